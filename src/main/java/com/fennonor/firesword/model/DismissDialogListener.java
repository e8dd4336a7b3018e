/*
 * Serves as the handler for the single OK button in FiresswordUtils.showAlertDialog and ignores
 * which button index it receives.
 */
package com.fennonor.firesword.model;

import android.content.DialogInterface;

/**
 * A DialogInterface.OnClickListener that simply calls dialog.dismiss().
 */
final class DismissDialogListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
    }
}
