/*
 * Lets a screen hear when a feedback row is chosen, with its view, position and item.
 */
package com.fennonor.firesword.model;

import android.view.View;

/**
 * Told when a feedback row is chosen.
 */
public interface FeedbackSelectListener {
    void onItemSelected(View view, int position, FeedbackItem item);
}
