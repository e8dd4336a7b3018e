/*
 * Dialog button handler that clears the activity's installing flag and then cancels its progress
 * dialog; which button was pressed is ignored.
 */
package com.fennonor.firesword.activity;

import android.content.DialogInterface;

class UpdateCancelListener implements DialogInterface.OnClickListener {
    final UpdaterActivity activity;

    UpdateCancelListener(UpdaterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.installing = false;
        activity.progressDialog.cancel();
    }
}
