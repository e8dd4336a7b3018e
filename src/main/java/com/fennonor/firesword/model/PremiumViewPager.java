/*
 * Stops swipes from changing pages while canScroll is false, by blocking both the intercept and
 * the touch path.
 */
package com.fennonor.firesword.model;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager that ignores swipes while setCanScroll(false) is in force, so pages cannot change
 * while a plan is loading or being bought.
 */
public class PremiumViewPager extends ViewPager {

    /**
     * Starts as true, so the pager scrolls normally until told otherwise.
     */
    private boolean canScroll = true;

    public PremiumViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false lets child views keep touches that would otherwise start a page drag.
        return canScroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false means the pager never consumes a drag while blocked.
        return canScroll && super.onTouchEvent(ev);
    }
}
