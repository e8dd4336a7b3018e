package com.fennonor.firesword.activity;

import android.view.View;

/**
 * Forwards a click to selectWeeklyPlan. The clicked view is not used.
 */
class PremiumFirstClickListener implements View.OnClickListener {
    final PremiumActivity_ activity;

    PremiumFirstClickListener(PremiumActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.selectWeeklyPlan();
    }
}
