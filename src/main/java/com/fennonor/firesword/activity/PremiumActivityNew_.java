/*
 * Binds the paged premium plan screen's views for PremiumPlanPagerActivity and runs it full
 * screen. onCreate points the static notifier at this instance while init_ registers the activity
 * and sets the fullscreen flag. It then lets the parent's onCreate run, restores the previous
 * notifier and inflates the layout. Inflation fires onViewChanged, which fills the pager, dot
 * container, title, trial hint, feature and loading fields. It then attaches the back listener and
 * calls loadPlans, so plans are loaded only once the views exist.
 */
package com.fennonor.firesword.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennonor.firesword.R;
import com.fennonor.firesword.model.PremiumViewPager;
import com.fennonor.firesword.view.LoadingView;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PremiumActivityNew_
    extends PremiumPlanPagerActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registration in init_ goes to whichever notifier is current, so this instance's own
        // notifier is made current first. The previous one is restored after the parent's
        // onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_premium_new);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // FULLSCREEN is both the flags and the mask, so no other window flag changes.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // onViewChanged runs after each content change, so a later setContentView rebinds every
        // field and calls loadPlans again.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Below SDK 5, the first, non-repeated back press is turned into onBackPressed. The event
        // is then passed to super on every level.
        if (SdkVersionHelper.getSdkInt() < 5) {
            if (keyCode == KeyEvent.KEYCODE_BACK && (event.getRepeatCount() == 0)) {
                onBackPressed();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public View findViewById(int id) {
        // This only delegates, and it is present because HasViews declares it.
        return super.findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // planPagerLayout is bound to the planThree container.
        planPagerLayout = ((FrameLayout) hasViews.findViewById(R.id.planThree));
        titleText = ((TextView) hasViews.findViewById(R.id.premiumTitle));
        dotsLayout = ((LinearLayout) hasViews.findViewById(R.id.dot_container));
        planPager = ((PremiumViewPager) hasViews.findViewById(R.id.plan_viewPager));
        featuresTitleText = ((TextView) hasViews.findViewById(R.id.premium_features_title));
        loadingView = ((LoadingView) hasViews.findViewById(R.id.premium_loadingView));
        freeTrialPreHintText = ((TextView) hasViews.findViewById(R.id.premium_free_trial_pre_hint));
        freeTrialPostHintText = ((TextView) hasViews.findViewById(R.id.premium_free_trial_post_hint));
        backButton = ((ImageView) hasViews.findViewById(R.id.backBtn));
        pcFeatureText = ((TextView) hasViews.findViewById(R.id.premium_features_pc));
        unlimitedBandwidthText = ((TextView) hasViews.findViewById(R.id.premium_features_unlimited_bandwidth));
        noLimitText = ((TextView) hasViews.findViewById(R.id.premium_features_no_limit));
        fastConnectionText = ((TextView) hasViews.findViewById(R.id.premium_features_fast_connection));
        // Only the back button gets a listener here, and it is skipped if the layout lacks that
        // view.
        if (backButton!= null) {
            backButton.setOnClickListener(new PremiumNewActionListener(this));
        }
        // This is called last, so plan loading finds every field already bound.
        loadPlans();
    }

}
