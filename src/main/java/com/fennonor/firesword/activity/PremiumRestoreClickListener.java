package com.fennonor.firesword.activity;

import android.view.View;

/**
 * Forwards a click to subscribe. The clicked view is not used.
 */
class PremiumRestoreClickListener implements View.OnClickListener {
    final PremiumActivity_ activity;

    PremiumRestoreClickListener(PremiumActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.subscribe();
    }
}
