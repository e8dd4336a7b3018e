/*
 * Opens the sign-up screen when the sign-up link on the login screen is clicked, via the host
 * activity cast to SigninActivity.
 */
package com.fennonor.firesword.account;

import android.view.View;

import com.fennonor.firesword.activity.SigninActivity;

class SignUpLinkListener implements View.OnClickListener {

    final LoginFragment fragment;

    SignUpLinkListener(LoginFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        ((SigninActivity)fragment.getActivity()).showSignupFragment();
    }
}
