package com.fennonor.firesword.activity;

import android.view.View;

/**
 * Forwards any click to onSecondaryButtonClicked; the clicked view is ignored.
 */
class SecondaryButtonClickListener implements View.OnClickListener{
    final FireswordMainActivity_ activity;

    SecondaryButtonClickListener(FireswordMainActivity_ activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.onSecondaryButtonClicked();
    }
}
