/*
 * Hides the soft keyboard when a feedback item is selected; the view, position and item passed in
 * are ignored.
 */
package com.fennonor.firesword.activity;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.fennonor.firesword.model.FeedbackItem;
import com.fennonor.firesword.model.FeedbackSelectListener;

class KeyboardHideListener implements FeedbackSelectListener {
    final FeedbackActivity activity;

    KeyboardHideListener(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(View view, int position, FeedbackItem item) {
        InputMethodManager imm = (InputMethodManager)
                activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The token of the window's decor view closes the keyboard whichever field opened it.
        imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
    }
}
