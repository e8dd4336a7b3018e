/*
 * Handles a tap on a row of a country list. On a premium-only list it first requires the host
 * activity to report a premium subscription, and otherwise shows a hint toast. An accepted tap on
 * a country that is not already selected, while no selection is pending, is logged, sent to the
 * picker's callback with a flag drawable id, recorded on the activity and saved. The fragment's
 * context is cast to CountryActivity throughout, so the host must be that activity.
 */
package com.fennonor.firesword.account;

import android.view.View;
import android.widget.AdapterView;

import com.fennonor.firesword.R;
import com.fennonor.firesword.activity.CountryActivity;
import com.fennonor.firesword.model.Country;
import com.fennonor.firesword.model.FiresswordUtils;
import com.fennonor.firesword.view.Toaster;

import java.util.Locale;

class CountryItemClickListener implements AdapterView.OnItemClickListener {
    final CountryPickerFragment fragment;
    CountryItemClickListener(CountryPickerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // Free lists accept every tap; premium-only lists accept one only when hasPremium() is
        // true.
        if (!fragment.premiumOnly || ((CountryActivity) fragment.mContext).hasPremium()) {
            // The position indexes the same sorted list the adapter was built with, so row and
            // country line up.
            Country selectedCountry = (Country) fragment.countries.get(position);

            // Tapping the country that is already selected does nothing.
            if (!selectedCountry.getId().equals(((CountryActivity) fragment.mContext).getSelectedCountryId())) {
                // A non-null pending selection also turns the tap into a no-op.
                if (((CountryActivity) fragment.mContext).getPendingSelection() == null) {
                    FiresswordUtils.logSelectCountry(selectedCountry.getCountryCode());
                    // The flag resource name is the lower-cased country code plus "_flag", so "DE"
                    // gives "de_flag". Locale.ENGLISH keeps the lower-casing independent of device
                    // language rules such as Turkish dotted i.
                    fragment.countryCallback.onCountrySelected(selectedCountry, FiresswordUtils.getDrawableId(fragment.getContext(), selectedCountry.getCountryCode().toLowerCase(Locale.ENGLISH) + "_flag"));

                    // The selected id is updated and rows re-bound only when context and adapter
                    // exist; the save below runs either way.
                    if ((fragment.mContext != null) && (fragment.countryListView.getAdapter() != null)) {
                        ((CountryActivity) fragment.mContext).setSelectedCountryId(selectedCountry.getId());
                        fragment.refreshList();
                    }
                    FiresswordUtils.saveCountry(fragment.mContext, selectedCountry.getId());
                }
            }
        } else {
            Toaster.show(fragment.mContext.getApplicationContext(), fragment.mContext.getResources().getString(R.string.premium_subscription_start_hint));
        }
    }
}
