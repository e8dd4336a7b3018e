/*
 * Handles the change-password link on the account screen. A click asks the SigninActivity given at
 * construction to switch to its change-password fragment.
 */
package com.fennonor.firesword.account;

import android.view.View;

import com.fennonor.firesword.activity.SigninActivity;

class ChangePasswordListener implements View.OnClickListener {

    final AccountFragment fragment;
    final SigninActivity activity;

    ChangePasswordListener(AccountFragment fragment, SigninActivity activity){
        this.fragment = fragment;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.showChangePasswordFragment();

    }
}
