/*
 * Closes the soft keyboard when the logo on the reset-password form is tapped.
 */
package com.fennonor.firesword.account;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class HideKeyboardOnLogoListener implements View.OnClickListener {

    final ResetPasswordFragment resetFragment;

    HideKeyboardOnLogoListener(ResetPasswordFragment resetFragment) {
        this.resetFragment = resetFragment;
    }

    @Override
    public void onClick(View view) {
        InputMethodManager imm = (InputMethodManager) resetFragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The decor view's window token covers the whole window, so the keyboard closes whichever
        // field has focus; flags 0 add no hiding conditions.
        imm.hideSoftInputFromWindow(resetFragment.getActivity().getWindow().getDecorView().getWindowToken(), 0);
    }
}
