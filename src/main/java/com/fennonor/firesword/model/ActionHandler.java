/*
 * Starts SigninActivity from the main screen, with no extras, each time handleAction runs.
 */
package com.fennonor.firesword.model;

import android.content.Intent;

import com.fennonor.firesword.activity.CountryActivity;
import com.fennonor.firesword.activity.SigninActivity;

/**
 * Opens the account entry; SigninActivity shows the account screen once an e-mail is saved.
 */
public class ActionHandler {

    private final CountryActivity activity;

    public ActionHandler(CountryActivity activity) {
        this.activity = activity;
    }

    public void handleAction() {
        activity.startActivity(new Intent(activity, SigninActivity.class));
    }
}
