/*
 * On a swipe-to-refresh, schedules RefreshStopRunnable to run 5000 ms later on this thread's
 * looper, where it stops the spinner. Nothing is reloaded here.
 */
package com.fennonor.firesword.activity;

import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;

class FeedbackRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final FeedbackActivity activity;

    FeedbackRefreshListener(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        new Handler().postDelayed(new RefreshStopRunnable(
                this
        ), 5000);
    }
}
