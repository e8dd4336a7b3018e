/*
 * Serves the wrapper's page fragments to the view pager, reading the count and items live from
 * wrapper.pages, which must be filled before this adapter is set.
 */
package com.fennonor.firesword.account;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

class CountryPagerAdapter extends FragmentPagerAdapter {

    final CountryWrapperFragment wrapper;

    CountryPagerAdapter(CountryWrapperFragment wrapper, FragmentManager fragmentManager) {
        super(fragmentManager);
        this.wrapper = wrapper;
    }

    @Override
    public int getCount() {
        // FragmentPagerAdapter asks getItem only for pages not yet in the fragment manager, then
        // reuses those.
        return wrapper.pages.size();
    }

    @Override
    public Fragment getItem(int position) {
        return (Fragment) wrapper.pages.get(position);
    }
}
