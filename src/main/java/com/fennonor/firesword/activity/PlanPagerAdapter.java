package com.fennonor.firesword.activity;

import android.support.v4.view.PagerAdapter;
import android.view.View;

import com.fennonor.firesword.model.PremiumViewPager;

/**
 * Serves pages straight from the activity's planViews, so the page count follows that list.
 */
class PlanPagerAdapter extends PagerAdapter {
    final PlansLoadTask loadTask;

    PlanPagerAdapter(PlansLoadTask loadTask){
        this.loadTask = loadTask;
    }

    @Override
    public int getCount() {
        return this.loadTask.activity.planViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page is its own key, since instantiateItem returns the view it adds.
        return view == object;
    }

    // removes the page view of the given position
    @Override
    public void destroyItem(View container, int position, Object object) {
        ((PremiumViewPager) container).removeView((View) this.loadTask.activity.planViews.get(position));
    }

    // adds the page view of the given position
    @Override
    public Object instantiateItem(View container, int position){
        ((PremiumViewPager) container).addView((View) this.loadTask.activity.planViews.get(position));
        // Returns the added view so that isViewFromObject can compare it by identity.
        return this.loadTask.activity.planViews.get(position);
    }
}
