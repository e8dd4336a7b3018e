/*
 * Click handler that locks the invite code field, then submits the code that
 * InviteCodeChangeListener last stored on the activity.
 */
package com.fennonor.firesword.activity;

import android.view.View;

class ApplyInviteClickListener implements View.OnClickListener {
    final InviteCodeInputActivity activity;

    ApplyInviteClickListener(InviteCodeInputActivity activity){
        this.activity = activity;
    }


    @Override
    public void onClick(View v) {
        this.activity.codeInput.setEnabled(false);
        this.activity.useInviteCode(this.activity.inputCode);
    }
}
