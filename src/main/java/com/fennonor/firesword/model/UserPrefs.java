/*
 * Is created once at app start with the context, but keeps no state; preferences are read through
 * FiresswordUtils.getPrefs.
 */
package com.fennonor.firesword.model;

import android.content.Context;

/**
 * The app's preferences, made once when the app starts; the values themselves are read through
 * FiresswordUtils.getPrefs.
 */
public class UserPrefs {

    public UserPrefs(Context context) {
    }
}
