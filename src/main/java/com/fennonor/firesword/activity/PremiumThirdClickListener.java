package com.fennonor.firesword.activity;

import android.view.View;

/**
 * Forwards a click to selectAnnualPlan. The clicked view is not used.
 */
class PremiumThirdClickListener implements View.OnClickListener {
    final PremiumActivity_ activity;

    PremiumThirdClickListener(PremiumActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.selectAnnualPlan();
    }
}
