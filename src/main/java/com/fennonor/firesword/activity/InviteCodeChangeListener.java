/*
 * Stores each completed invite code in the activity's inputCode field, where
 * ApplyInviteClickListener reads it when the apply button is clicked.
 */
package com.fennonor.firesword.activity;

import com.fennonor.firesword.view.CodeCompleteListener;

class InviteCodeChangeListener implements CodeCompleteListener {
    final InviteCodeInputActivity activity;

    InviteCodeChangeListener(InviteCodeInputActivity activity){
        this.activity = activity;
    }


    @Override
    public void onCodeComplete(String inviteCode) {
        this.activity.inputCode = inviteCode;
    }
}
