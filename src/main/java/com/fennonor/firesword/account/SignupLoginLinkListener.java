/*
 * Returns to the sign-in screen when the login link on the sign-up page is clicked, through the
 * host activity cast to SigninActivity.
 */
package com.fennonor.firesword.account;

import android.view.View;

import com.fennonor.firesword.activity.SigninActivity;

class SignupLoginLinkListener implements View.OnClickListener {

    final SignupFragment fragment;

    SignupLoginLinkListener(SignupFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        ((SigninActivity)fragment.getActivity()).showSigninFragment();
    }
}
