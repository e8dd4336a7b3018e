/*
 * Plain data holder pairing a country code with an id; both are set only through the two-argument
 * constructor.
 */
package com.fennonor.firesword.model;

public class Country {

    private String countryCode;

    private String id;

    public Country() {

    }

    public Country(String countryCode, String id) {
        this.countryCode = countryCode;
        this.id = id;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getId() {
        return id;
    }
}
