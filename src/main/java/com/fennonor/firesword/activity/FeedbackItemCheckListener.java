/*
 * Copies each checkbox change into the matching FeedbackItem's checked flag, which
 * FeedbackSubmitListener later reads when building the submission. The view and position are not
 * used.
 */
package com.fennonor.firesword.activity;

import android.view.View;

import com.fennonor.firesword.model.FeedbackCheckListener;
import com.fennonor.firesword.model.FeedbackItem;

class FeedbackItemCheckListener implements FeedbackCheckListener {
    final FeedbackActivity activity;

    FeedbackItemCheckListener(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckChanged(
            View v, boolean isChecked, int position, FeedbackItem item
    ) {
        item.setChecked(isChecked);
    }
}
