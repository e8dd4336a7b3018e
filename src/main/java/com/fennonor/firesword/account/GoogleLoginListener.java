/*
 * Starts Google sign-in on click through the login fragment's host cast to SigninActivity. Any
 * other host activity makes the cast fail.
 */
package com.fennonor.firesword.account;

import android.view.View;

import com.fennonor.firesword.activity.SigninActivity;

class GoogleLoginListener implements View.OnClickListener {

    final LoginFragment fragment;

    GoogleLoginListener(LoginFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        ((SigninActivity)fragment.getActivity()).signInWithGoogle();
    }
}
