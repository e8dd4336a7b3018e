/*
 * Lets a screen hear each feedback checkbox change, with the row's position and item.
 */
package com.fennonor.firesword.model;

import android.view.View;

/**
 * Told when a feedback row's checkbox changes.
 */
public interface FeedbackCheckListener {
    void onCheckChanged(View v, boolean isChecked, int position, FeedbackItem item);
}
