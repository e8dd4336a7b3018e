/*
 * Holds one feedback row's title and whether its box is ticked.
 */
package com.fennonor.firesword.model;

/**
 * One feedback choice; checked follows its checkbox.
 */
public class FeedbackItem {

    private String title;

    /**
     * New items start unticked.
     */
    private boolean checked = false;

    public FeedbackItem(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
