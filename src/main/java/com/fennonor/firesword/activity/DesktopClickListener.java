/*
 * Forwards every click on the attached view to the desktop activity's onButtonClick; which view
 * was clicked is ignored.
 */
package com.fennonor.firesword.activity;

import android.view.View;

class DesktopClickListener implements View.OnClickListener {
    final DesktopActivity_ desktopActivity;

    DesktopClickListener(DesktopActivity_ desktopActivity) {
        this.desktopActivity = desktopActivity;
    }

    @Override
    public void onClick(View v) {
        desktopActivity.onButtonClick();
    }
}
