package com.fennonor.firesword.activity;

import android.view.View;

/**
 * Forwards a click to selectMonthlyPlan. The clicked view is not used.
 */
class PremiumSecondClickListener implements View.OnClickListener {
    final PremiumActivity_ activity;

    PremiumSecondClickListener(PremiumActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.selectMonthlyPlan();
    }
}
