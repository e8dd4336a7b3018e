/*
 * Dismisses the alert whose OK button was tapped, acting on the DialogInterface passed to onClick.
 */
package com.fennonor.firesword.account;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {

    final MessageDialogFragment dialog;

    DismissDialogListener(MessageDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
