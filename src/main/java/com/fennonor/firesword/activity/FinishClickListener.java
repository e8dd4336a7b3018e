/*
 * Click handler that forwards each click to FireswordMainActivity_.onFinishClicked and ignores
 * which view was clicked.
 */
package com.fennonor.firesword.activity;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
    final FireswordMainActivity_ activity;

    FinishClickListener(FireswordMainActivity_ activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.onFinishClicked();
    }
}
