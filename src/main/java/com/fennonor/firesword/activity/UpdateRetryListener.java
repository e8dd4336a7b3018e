/*
 * Any click restarts the update by calling the activity's startUpdate again.
 */
package com.fennonor.firesword.activity;

import android.view.View;

class UpdateRetryListener implements View.OnClickListener {
    final UpdaterActivity activity;

    UpdateRetryListener(UpdaterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startUpdate();
    }
}
