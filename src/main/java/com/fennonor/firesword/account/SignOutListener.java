/*
 * Handles sign-out on the account screen. It clears the saved email through FiresswordUtils, and
 * only then asks SigninActivity to show the sign-in fragment.
 */
package com.fennonor.firesword.account;

import android.view.View;

import com.fennonor.firesword.activity.SigninActivity;
import com.fennonor.firesword.model.FiresswordUtils;

class SignOutListener implements View.OnClickListener {

    final AccountFragment fragment;
    final SigninActivity activity;

    SignOutListener(AccountFragment fragment, SigninActivity activity){
        this.fragment = fragment;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        FiresswordUtils.clearEmail(activity);
        activity.showSigninFragment();
    }
}
