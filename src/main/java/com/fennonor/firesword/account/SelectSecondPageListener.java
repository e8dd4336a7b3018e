/*
 * Switches the country pager to page 1, the premium-only list; the page listener then moves the
 * indicator.
 */
package com.fennonor.firesword.account;

import android.view.View;

class SelectSecondPageListener implements View.OnClickListener {

    final CountryWrapperFragment wrapper;

    SelectSecondPageListener(CountryWrapperFragment wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void onClick(View view) {
        wrapper.viewPager.setCurrentItem(1);
    }
}
