/*
 * Tapping the back control on the reset-password form finishes the whole host activity, not just
 * the fragment.
 */
package com.fennonor.firesword.account;

import android.view.View;

class BackClickListener implements View.OnClickListener {

    final ResetPasswordFragment resetFragment;

    BackClickListener(ResetPasswordFragment resetFragment) {
        this.resetFragment = resetFragment;
    }

    @Override
    public void onClick(View view) {
        resetFragment.getActivity().finish();
    }
}
