/*
 * Callback receiving a chosen Country together with its list index.
 */
package com.fennonor.firesword.model;

public interface CountrySelectListener {
    void onCountrySelected(Country c, int index);
}
