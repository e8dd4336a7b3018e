/*
 * Posted by CountryAdapter three seconds after a row starts the spin animation; it stops the
 * activity's rotate view, hides it and clears the activity's reference to it.
 */
package com.fennonor.firesword.model;

import android.view.View;

import com.fennonor.firesword.activity.CountryActivity;

class HideRotateRunnable implements Runnable {

    final CountryAdapter adapter;

    HideRotateRunnable(CountryAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        ((CountryActivity) adapter.mContext).getRotateView().clearAnimation();
        ((CountryActivity) adapter.mContext).getRotateView().setVisibility(View.GONE);

        ((CountryActivity) adapter.mContext).setRotateView(null);
    }
}
