/*
 * Shows one page of the country picker: a list of countries, optionally premium-only, sorted by
 * localized name, with the current country scrolled into view. Once the view exists, onViewCreated
 * loads the list, sorts it, binds an adapter and attaches CountryItemClickListener. That listener
 * reads this fragment's package-visible context, callback, list, list view and premiumOnly fields,
 * and calls refreshList after a selection changes. The pager listener also calls refreshList when
 * this page becomes current.
 */
package com.fennonor.firesword.account;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.fennonor.firesword.R;
import com.fennonor.firesword.model.Country;
import com.fennonor.firesword.model.CountryAdapter;
import com.fennonor.firesword.model.CountrySelectListener;
import com.fennonor.firesword.model.FiresswordUtils;

import java.util.Collections;
import java.util.List;

public class CountryPickerFragment extends AppCompatDialogFragment {

    Context mContext;
    CountrySelectListener countryCallback;
    ListView countryListView;
    private String selectedCountryCode;
    private boolean showFlags;
    /**
     * Restricts the loaded list to premium countries and makes each tap require a premium
     * subscription.
     */
    boolean premiumOnly = false;
    /**
     * Sorted in place after loading; the click listener indexes it by row position.
     */
    List countries;
	
	public CountryPickerFragment(Context context, CountrySelectListener countryCallback, boolean premiumOnly) {
		this(context, countryCallback, premiumOnly, null, false);
	}
	
	public CountryPickerFragment(Context context, CountrySelectListener countryCallback, boolean premiumOnly, String selectedCountryCode, boolean showFlags) {
		this.countryCallback = countryCallback;
		this.selectedCountryCode = selectedCountryCode;
		this.showFlags = showFlags;
        this.mContext = context;
        this.premiumOnly = premiumOnly;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.country_picker, null);
		return view;
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		countries = FiresswordUtils.getCountryList(premiumOnly);
		// Sorting has to come before the adapter is built, so displayed rows and this list share
		// one order.
		Collections.sort(countries, new CountryNameComparator(this));
		countryListView = (ListView)view.findViewById(R.id.country_picker_listview);
		CountryAdapter adapter = new CountryAdapter(getContext(), countries, showFlags, premiumOnly);
		countryListView.setAdapter(adapter);
		countryListView.setOnItemClickListener(new CountryItemClickListener(this));
		selectCurrentCountry();
	}

	/**
	 * Scrolls to the row whose code matches selectedCountryCode, ignoring case. With no code it
	 * does nothing, and if several rows match, the last one wins.
	 */
	private void selectCurrentCountry() {
        if (selectedCountryCode != null) {
            for (int i = 0; i < countryListView.getCount(); i++) {
                if (((Country) countryListView.getItemAtPosition(i))
                        .getCountryCode().toLowerCase()
                        .equals(selectedCountryCode.toLowerCase())) {
                    countryListView.setSelection(i);
                }
            }
        }
    }
	
	/**
	 * Needs onViewCreated to have run first, because the list view is assigned there.
	 */
	public void refreshList() {
		((CountryAdapter)countryListView.getAdapter()).notifyDataSetChanged();
	}
	
}
