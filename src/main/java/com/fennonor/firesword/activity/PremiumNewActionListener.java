package com.fennonor.firesword.activity;

import android.view.View;

/**
 * Forwards every click on the attached view to closeScreen.
 */
class PremiumNewActionListener implements View.OnClickListener {
    final PremiumActivityNew_ activity;

    PremiumNewActionListener(PremiumActivityNew_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.closeScreen();
    }
}
