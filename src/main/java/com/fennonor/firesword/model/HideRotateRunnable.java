package com.fennonor.firesword.model;

import android.view.View;
import android.widget.ImageView;

/**
 * Undoes the rotation started in getView; the activity must still hold a non-null rotate view, and
 * it is set to null afterwards.
 */
class HideRotateRunnable implements Runnable {

    final CountryAdapter adapter;

    HideRotateRunnable(CountryAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        ((com.fennonor.firesword.activity.CountryActivity) adapter.mContext).getRotateView().clearAnimation();
        ((com.fennonor.firesword.activity.CountryActivity) adapter.mContext).getRotateView().setVisibility(View.GONE);

        ((com.fennonor.firesword.activity.CountryActivity) adapter.mContext).setRotateView((ImageView) null);
    }
}
