/*
 * Orders countries for the picker by name, using a collator for the device's configured locale.
 * Each comparison builds a Locale from the configured language and the country's code, then
 * compares the names getDisplayCountry() returns. The order therefore follows displayed names
 * rather than the codes.
 */
package com.fennonor.firesword.account;

import android.content.res.Configuration;

import com.fennonor.firesword.model.Country;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

class CountryNameComparator implements Comparator {

    final CountryPickerFragment fragment;

    CountryNameComparator(CountryPickerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int compare(Object country1, Object country2) {
        return compareCountries((Country) country1, (Country) country2);
    }

    public int compareCountries(Country country1, Country country2) {
        Configuration config = fragment.getContext().getResources().getConfiguration();
        Locale locale = config.locale;
        Collator collator = Collator.getInstance(locale);
        // PRIMARY ignores accents and case, so "Åland" and "Aland" compare equal.
        collator.setStrength(Collator.PRIMARY);
        // getDisplayCountry() without arguments names the country in the default display locale.
        // For example, "DE" and "AT" are ordered by their displayed names, not by the letters "DE"
        // and "AT".
        return collator.compare((new Locale(locale.getLanguage(), country1.getCountryCode())).getDisplayCountry(), (new Locale(locale.getLanguage(), country2.getCountryCode())).getDisplayCountry());
    }
}
