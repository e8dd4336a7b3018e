/*
 * Keeps the indicator dots of PremiumPlanPagerActivity in step with its ViewPager. Only page
 * selection is handled; the scroll callbacks are left empty.
 */
package com.fennonor.firesword.activity;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.fennonor.firesword.R;

public class IndicatorPageListener implements ViewPager.OnPageChangeListener {

    final PremiumPlanPagerActivity activity;

    public IndicatorPageListener(PremiumPlanPagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Stores the position in the activity, then gives dot_now to the child at that index and
        // dot to all others. For example, with 3 dots and position 1, only the middle dot is
        // highlighted.
        activity.selectedPosition = position;
        // highlight the dot of the selected page
        for (int j = 0; j < activity.dotsLayout.getChildCount(); j++) {
            ImageView currentDot = (ImageView) activity.dotsLayout.getChildAt(j);
            if (j == position) {
                currentDot.setImageResource(R.drawable.dot_now);
            } else {
                currentDot.setImageResource(R.drawable.dot);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
