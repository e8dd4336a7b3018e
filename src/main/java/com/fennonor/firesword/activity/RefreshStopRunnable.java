package com.fennonor.firesword.activity;

class RefreshStopRunnable implements Runnable {
    final FeedbackRefreshListener listener;

    RefreshStopRunnable(FeedbackRefreshListener listener) {
        this.listener = listener;
    }

    /**
     * Stops the spinner only if it is still shown, so a refresh that has already ended is left
     * alone.
     */
    @Override
    public void run() {
        // This method will be executed once the timer is over
        if (listener.activity.swipeRefresh.isRefreshing())
            listener.activity.swipeRefresh.setRefreshing(false);
    }
}
