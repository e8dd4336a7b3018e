/*
 * Holds one server's signal level as text; the id passed to the constructor is not stored.
 */
package com.fennonor.firesword.model;

/**
 * One server's status from the Firesword core: its signal level, 1 weakest to 4
 * strongest, kept as the text the core sent.
 */
public class ServerStatus {

    /**
     * Kept as the core's text, so callers convert it before comparing it as a number.
     */
    private String signal;

    public ServerStatus(String id, String signal) {
        this.signal = signal;
    }

    public String getSignal() {
        return signal;
    }
}
