package com.fennonor.firesword.model;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's preferences, opened once when the app starts.
 */
public class UserPrefs {

    private final SharedPreferences prefs;

    public UserPrefs(Context context) {
        prefs = FiresswordUtils.getPrefs(context);
    }
}
