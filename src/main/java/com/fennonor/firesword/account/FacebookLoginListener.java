/*
 * Starts Facebook sign-in when its button is clicked. It casts the fragment's host to
 * SigninActivity, which throws for any other host.
 */
package com.fennonor.firesword.account;

import android.view.View;

import com.fennonor.firesword.activity.SigninActivity;

class FacebookLoginListener implements View.OnClickListener {

    final LoginFragment fragment;

    FacebookLoginListener(LoginFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        ((SigninActivity)fragment.getActivity()).signInWithFacebook();
    }
}
