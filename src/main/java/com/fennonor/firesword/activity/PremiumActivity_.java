/*
 * Binds the three-plan premium screen's views for PremiumPlanActivity and runs it full screen.
 * onCreate makes this instance's notifier current while init_ registers the activity and sets the
 * fullscreen flag. It then lets the parent's onCreate run with no views bound, restores the
 * previous notifier and inflates the layout. That inflation fires onViewChanged, which fills the
 * price, period, plan container, feature, title, loading and subscribe fields. It gives each plan
 * container, the subscribe button and the back button its own listener holding this activity, then
 * calls loadPlans.
 */
package com.fennonor.firesword.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennonor.firesword.R;
import com.fennonor.firesword.view.LoadingView;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PremiumActivity_
    extends PremiumPlanActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap routes the registration in init_ to onViewChangedNotifier_. Restoring
        // afterwards leaves the previously current notifier in place.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_premium);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Passing FULLSCREEN as both flags and mask turns that flag on and leaves all other window
        // flags as they are.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every content change triggers onViewChanged, which rebinds fields, attaches fresh
        // listeners and calls loadPlans again.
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
        // Below SDK 5, the first back press with repeat count 0 is routed to onBackPressed by
        // hand. The key event always continues to super.
        if (SdkVersionHelper.getSdkInt() < 5) {
            if (keyCode == KeyEvent.KEYCODE_BACK && (event.getRepeatCount() == 0)) {
                onBackPressed();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public View findViewById(int id) {
        // Required by HasViews, and it is plain delegation.
        return super.findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        noLimitText = ((TextView) hasViews.findViewById(R.id.premium_features_no_limit));
        featuresTitleText = ((TextView) hasViews.findViewById(R.id.premium_features_title));
        // Plan containers map by position: planOne is weekly, planTwo monthly and planThree
        // annual. The price and time texts follow the same numbering.
        monthlyPlanLayout = ((FrameLayout) hasViews.findViewById(R.id.planTwo));
        weeklyPriceText = ((TextView) hasViews.findViewById(R.id.planOne_price));
        weeklyPlanLayout = ((FrameLayout) hasViews.findViewById(R.id.planOne));
        pcFeatureText = ((TextView) hasViews.findViewById(R.id.premium_features_pc));
        backButton = ((ImageView) hasViews.findViewById(R.id.backBtn));
        monthlyPriceText = ((TextView) hasViews.findViewById(R.id.planTwo_price));
        unlimitedBandwidthText = ((TextView) hasViews.findViewById(R.id.premium_features_unlimited_bandwidth));
        annualPriceText = ((TextView) hasViews.findViewById(R.id.planThree_price));
        weeklyTimeText = ((TextView) hasViews.findViewById(R.id.planOne_time));
        annualTimeText = ((TextView) hasViews.findViewById(R.id.planThree_time));
        annualPlanLayout = ((FrameLayout) hasViews.findViewById(R.id.planThree));
        titleText = ((TextView) hasViews.findViewById(R.id.premiumTitle));
        loadingView = ((LoadingView) hasViews.findViewById(R.id.premium_loadingView));
        fastConnectionText = ((TextView) hasViews.findViewById(R.id.premium_features_fast_connection));
        subscribeButton = ((Button) hasViews.findViewById(R.id.premium_submit));
        monthlyTimeText = ((TextView) hasViews.findViewById(R.id.planTwo_time));
        // Each listener is attached only if its view was found, so a layout missing one of them
        // still binds the rest.
        if (weeklyPlanLayout!= null) {
            weeklyPlanLayout.setOnClickListener(new PremiumFirstClickListener(this));
        }
        if (monthlyPlanLayout!= null) {
            monthlyPlanLayout.setOnClickListener(new PremiumSecondClickListener(this));
        }
        if (subscribeButton!= null) {
            subscribeButton.setOnClickListener(new PremiumRestoreClickListener(this));
        }
        if (backButton!= null) {
            backButton.setOnClickListener(new PremiumCloseClickListener(this));
        }
        if (annualPlanLayout!= null) {
            annualPlanLayout.setOnClickListener(new PremiumThirdClickListener(this));
        }
        // This is called after all bindings and listeners, so plan loading sees every field set.
        loadPlans();
    }

}
