/*
 * Ends the updater screen with RESULT_OK and an empty intent, so the activity that started it
 * receives OK in onActivityResult.
 */
package com.fennonor.firesword.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class UpdateFinishListener implements View.OnClickListener {
    final UpdaterActivity activity;

    UpdateFinishListener(UpdaterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
