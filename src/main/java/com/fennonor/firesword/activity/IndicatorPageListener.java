package com.fennonor.firesword.activity;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.fennonor.firesword.R;

/**
 * Keeps the indicator dots and the activity's selectedPosition in step with the pager.
 */
public class IndicatorPageListener implements ViewPager.OnPageChangeListener {

    final PremiumPlanPagerActivity activity;

    public IndicatorPageListener(PremiumPlanPagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int i, float v, int i2) {

    }

    @Override
    public void onPageSelected(int i) {
        // Dots are matched to pages by index, so child j of dotsLayout stands for page j.
        activity.selectedPosition = i;
        // highlight the dot of the selected page
        for (int j = 0; j < activity.dotsLayout.getChildCount(); j++) {
            ImageView currentDot = (ImageView) activity.dotsLayout.getChildAt(j);
            if (j == i) {
                currentDot.setImageResource(R.drawable.dot_now);
            } else {
                currentDot.setImageResource(R.drawable.dot);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }
}
