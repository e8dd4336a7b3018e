/*
 * Caches one row's name text view and its flag and signal image views. CountryAdapter stores it as
 * the row view's tag and reads it back when a row is reused, so the views are not looked up again.
 */
package com.fennonor.firesword.model;

import android.widget.ImageView;
import android.widget.TextView;

public class CountryViewHolder {

    private TextView nameView;

    private ImageView flagView;

    private ImageView signalView;

    public ImageView getFlagView() {
        return flagView;
    }

    public void setFlagView(ImageView flagView) {
        this.flagView = flagView;
    }

    public TextView getNameView() {
        return nameView;
    }

    public void setNameView(TextView nameView) {
        this.nameView = nameView;
    }

    public ImageView getSignalView() {
        return signalView;
    }

    public void setSignalView(ImageView signalView) {
        this.signalView = signalView;
    }
}
