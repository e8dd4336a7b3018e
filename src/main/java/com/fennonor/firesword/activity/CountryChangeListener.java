/*
 * Reacts to a country pick by first pointing the app at that country's server and then showing the
 * country's name in the location label.
 */
package com.fennonor.firesword.activity;

import com.fennonor.firesword.model.Country;
import com.fennonor.firesword.model.CountrySelectListener;
import com.fennonor.firesword.model.FiresswordUtils;

import java.util.Locale;

class CountryChangeListener implements CountrySelectListener {
  final CountryActivity activity;

  CountryChangeListener(final CountryActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onCountrySelected(Country country, int position) {
    FiresswordUtils.setCountryServer(country.getId());
    // Pairs the current UI language with the country's code; getDisplayCountry names it in the
    // default display locale, so code "FR" under an English default shows "France".
    Locale locale = new Locale(this.activity.getResources().getConfiguration().locale.getLanguage(), country.getCountryCode());
    this.activity.locationText.setText(locale.getDisplayCountry());
  }
}
