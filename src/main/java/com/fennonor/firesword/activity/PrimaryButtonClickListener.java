package com.fennonor.firesword.activity;

import android.view.View;

/**
 * Forwards any click to onPrimaryButtonClicked; the clicked view is ignored.
 */
class PrimaryButtonClickListener implements View.OnClickListener{
    final FireswordMainActivity_ activity;

    PrimaryButtonClickListener(FireswordMainActivity_ activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.onPrimaryButtonClicked();
    }
}
