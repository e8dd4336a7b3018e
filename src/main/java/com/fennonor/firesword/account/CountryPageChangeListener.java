/*
 * Keeps the wrapper's indicator in step with the pager. When a page is selected, the slider moves,
 * that page's title is enlarged and the page's list re-binds its rows. Scroll progress and scroll
 * state changes cause no visible change.
 */
package com.fennonor.firesword.account;

import android.support.v4.view.ViewPager;

class CountryPageChangeListener implements ViewPager.OnPageChangeListener {

    final CountryWrapperFragment wrapper;

    CountryPageChangeListener(CountryWrapperFragment wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void onPageSelected(int position) {
        // The position also indexes wrapper.pages, the list the adapter serves, so 0 is the
        // all-countries page and 1 the premium-only page.
        wrapper.slideToPage(position);
        ((CountryPickerFragment) wrapper.pages.get(position)).refreshList();
    }

    @Override
    public void onPageScrolled(int pagerNum, float offset, int offsetPx) {
        float slideDraw = (pagerNum * wrapper.sliderWidth) + (offsetPx / wrapper.pages.size());
    }

    @Override
    public void onPageScrollStateChanged(int state) {}
}
