/*
 * Switches the country pager to page 0, the all-countries list; the page listener then moves the
 * indicator.
 */
package com.fennonor.firesword.account;

import android.view.View;

class SelectFirstPageListener implements View.OnClickListener {

    final CountryWrapperFragment wrapper;

    SelectFirstPageListener(CountryWrapperFragment wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void onClick(View view) {
        wrapper.viewPager.setCurrentItem(0);
    }
}
