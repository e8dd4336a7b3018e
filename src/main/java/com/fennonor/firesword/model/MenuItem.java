/*
 * Holds one drawer entry's title and icon resource id; the main screen also uses the title to look
 * up the entry's action.
 */
package com.fennonor.firesword.model;

/**
 * One drawer entry: its title and icon drawable.
 */
public class MenuItem {

    private String title;

    private int icon;

    public MenuItem(String title, int icon) {
        this.title = title;
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public int getIcon() {
        return icon;
    }
}
