package com.fennonor.firesword.activity;

import android.view.View;

/**
 * Forwards a click to closeScreen. The clicked button is not used.
 */
class PremiumCloseClickListener implements View.OnClickListener {
    final PremiumActivity_ activity;

    PremiumCloseClickListener(PremiumActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View button) {
        activity.closeScreen();
    }
}
