package com.fennonor.firesword.activity;

import android.content.DialogInterface;

/**
 * Dialog button handler that dismisses the dialog first and then asks the holder's activity to
 * cancel the update.
 */
class UpdateDialogClickListener implements DialogInterface.OnClickListener {
    final UpdateDialogHolder parent;

    UpdateDialogClickListener(UpdateDialogHolder parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        parent.activity.cancelUpdate();
    }
}
