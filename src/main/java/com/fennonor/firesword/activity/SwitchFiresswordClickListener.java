package com.fennonor.firesword.activity;

import android.view.View;

/**
 * Passes the clicked view on to switchFiresword.
 */
class SwitchFiresswordClickListener implements View.OnClickListener{
    final FireswordMainActivity_ activity;

    SwitchFiresswordClickListener(FireswordMainActivity_ activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.switchFiresword(v);
    }
}
