/*
 * Returns from the forgot-password form to the sign-in screen; the fragment must be hosted by
 * SigninActivity, or the cast fails.
 */
package com.fennonor.firesword.account;

import android.view.View;

import com.fennonor.firesword.activity.SigninActivity;

class ForgotLoginListener implements View.OnClickListener {

    final ForgotPasswordFragment fragment;

    ForgotLoginListener(ForgotPasswordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        ((SigninActivity) fragment.getActivity()).showSigninFragment();
    }
}
