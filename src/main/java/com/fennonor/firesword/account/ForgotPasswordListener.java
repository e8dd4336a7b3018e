/*
 * Opens the forgot-password screen on click. It casts the login fragment's host to SigninActivity
 * and calls showForgotPasswordFragment.
 */
package com.fennonor.firesword.account;

import android.view.View;

import com.fennonor.firesword.activity.SigninActivity;

class ForgotPasswordListener implements View.OnClickListener {

    final LoginFragment fragment;

    ForgotPasswordListener(LoginFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        ((SigninActivity)fragment.getActivity()).showForgotPasswordFragment();
    }
}
