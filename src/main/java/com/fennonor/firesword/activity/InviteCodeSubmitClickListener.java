/*
 * Click handler that opens the main screen through InviteCodeInputActivity.openMainActivity; it
 * neither reads nor submits the entered code.
 */
package com.fennonor.firesword.activity;

import android.view.View;

class InviteCodeSubmitClickListener implements View.OnClickListener {
    final InviteCodeInputActivity activity;

    InviteCodeSubmitClickListener(InviteCodeInputActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.openMainActivity();
    }
}
