/*
 * Returns from the reset-password form to the sign-in screen; the fragment must be hosted by
 * SigninActivity, or the cast fails.
 */
package com.fennonor.firesword.account;

import android.view.View;

import com.fennonor.firesword.activity.SigninActivity;

class ResetLoginListener implements View.OnClickListener {

    final ResetPasswordFragment resetFragment;

    ResetLoginListener(ResetPasswordFragment resetFragment) {
        this.resetFragment = resetFragment;
    }

    @Override
    public void onClick(View view) {
        ((SigninActivity) resetFragment.getActivity()).showSigninFragment();
    }
}
