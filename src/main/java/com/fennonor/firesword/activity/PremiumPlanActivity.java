/*
 * Shows three fixed plan tiles (weekly, monthly, annual), lets the user highlight one and starts a
 * subscription purchase. loadPlans makes the weekly tile the default, applies fonts and runs
 * PremiumPlanLoadTask. That task fills in the prices and, on success, creates the BillingManager
 * that subscribe needs. The view fields must be assigned before loadPlans runs, because it and the
 * task use them. Lifecycle callbacks are registered in loadPlans and unregistered in onDestroy;
 * the callbacks themselves are empty.
 */
package com.fennonor.firesword.activity;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks2;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennonor.firesword.R;
import com.fennonor.firesword.model.BillingManager;
import com.fennonor.firesword.model.FiresswordUtils;
import com.fennonor.firesword.view.LoadingView;
import com.fennonor.firesword.view.Toaster;

/**
 * Plan screen with weekly, monthly and annual tiles; it registers for app-wide lifecycle
 * callbacks, which are all empty here, until it is destroyed.
 */
public class PremiumPlanActivity extends AppCompatActivity implements Application.ActivityLifecycleCallbacks, ComponentCallbacks2 {
    ImageView backButton;

    FrameLayout weeklyPlanLayout;
    FrameLayout monthlyPlanLayout;
    FrameLayout annualPlanLayout;

    TextView titleText;
    TextView weeklyTimeText;

    TextView weeklyPriceText;
    TextView monthlyTimeText;
    TextView monthlyPriceText;
    TextView annualTimeText;
    TextView annualPriceText;
    TextView featuresTitleText;

    TextView unlimitedBandwidthText;
    TextView fastConnectionText;
    TextView noLimitText;
    TextView pcFeatureText;

    LoadingView loadingView;
    Button subscribeButton;

    // currently selected plan
    private FrameLayout selectedPlanLayout;

    // billing model
    private BillingManager billingModel;

    // plan loading task
    private PremiumPlanLoadTask loadTask;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Relies on billingModel, which exists only after PremiumPlanLoadTask parses the plans
     * successfully. Unsupported subscriptions show the error hint, and an empty saved email opens
     * the sign-in screen instead of a purchase.
     */
    void subscribe(){
        if (!billingModel.areSubscriptionsSupported()) {
            Toaster.show(getApplicationContext(), getResources().getString(R.string.premium_plan_error_hint));
        } else {
            String currentEmail = FiresswordUtils.getSavedEmail(this);
            if (currentEmail.equals("")) {
                Intent i = new Intent(this, SigninActivity.class);
                startActivity(i);
            } else {
                // handle the purchase
                if(this.billingModel != null) {
                    // The tiles and the subscribe button are locked, and the spinner is shown,
                    // while the purchase query runs.
                    setPlanSelectable(false);
                    loadingView.setVisibility(View.VISIBLE);

                    String skuItem = "firesowrd_premium_test1";
                    // Uses a fixed product id and a null second argument, whichever tile is
                    // highlighted.
                    this.billingModel.queryPurchase(skuItem, null);
                }
            }
        }
    }

    void loadPlans(){
        // Undone in onDestroy. The weekly default set next gives the select methods a previous
        // tile to reset.
        this.getApplication().registerActivityLifecycleCallbacks(this);

        // Make the weekly plan selected as default
        selectedPlanLayout = weeklyPlanLayout;

        applyTypeface();
        // Passes this activity twice: the task makes its UI calls through the first and creates
        // the billing model through the second.
        loadTask = new PremiumPlanLoadTask(this, this, loadingView, weeklyPriceText, monthlyPriceText, annualPriceText);
        loadTask.execute();
    }

    final void initBillingModel() {
        // Called by PremiumPlanLoadTask.doInBackground on its worker thread, and only after all
        // three prices parse.
        this.billingModel = new BillingManager(this, false);
    }

    /**
     * Locks or unlocks the three tiles and the subscribe button together; the load task locks them
     * at start and unlocks them only on success.
     */
    void setPlanSelectable(Boolean selectable) {
        if (selectable) {
            weeklyPlanLayout.setClickable(true);
            monthlyPlanLayout.setClickable(true);
            annualPlanLayout.setClickable(true);
            subscribeButton.setEnabled(true);
        } else {
            weeklyPlanLayout.setClickable(false);
            monthlyPlanLayout.setClickable(false);
            annualPlanLayout.setClickable(false);
            subscribeButton.setEnabled(false);
        }
    }

    void selectWeeklyPlan(){
        // Order matters: the old tile is reset before the field moves, and then the new tile is
        // highlighted. Reselecting the same tile leaves it highlighted. loadPlans must have set
        // the default first, or selectedPlanLayout is null.
        this.selectedPlanLayout.setBackgroundResource(R.drawable.premium_plan_bg);
        this.selectedPlanLayout = this.weeklyPlanLayout;
        this.selectedPlanLayout.setBackgroundResource(R.drawable.premium_plan_select_bg);
    }

    void selectMonthlyPlan(){
        this.selectedPlanLayout.setBackgroundResource(R.drawable.premium_plan_bg);
        this.selectedPlanLayout = this.monthlyPlanLayout;
        this.selectedPlanLayout.setBackgroundResource(R.drawable.premium_plan_select_bg);
    }

    void selectAnnualPlan(){
        this.selectedPlanLayout.setBackgroundResource(R.drawable.premium_plan_bg);
        this.selectedPlanLayout = this.annualPlanLayout;
        this.selectedPlanLayout.setBackgroundResource(R.drawable.premium_plan_select_bg);
    }

    void closeScreen() {
        this.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the registration made in loadPlans, so the Application stops calling into this
        // destroyed activity.
        this.getApplication().unregisterActivityLifecycleCallbacks(this);
    }

    private void applyTypeface(){
        // Loads one font from the app assets on every call and applies it to the title, price and
        // feature labels.
        Typeface regular = Typeface.createFromAsset(this.getAssets(), "Montserrat-Medium.ttf");
        titleText.setTypeface(regular);
        weeklyTimeText.setTypeface(regular);

        weeklyPriceText.setTypeface(regular);
        monthlyTimeText.setTypeface(regular);
        monthlyPriceText.setTypeface(regular);
        annualTimeText.setTypeface(regular);
        annualPriceText.setTypeface(regular);
        featuresTitleText.setTypeface(regular);

        unlimitedBandwidthText.setTypeface(regular);
        fastConnectionText.setTypeface(regular);
        noLimitText.setTypeface(regular);

        pcFeatureText.setTypeface(regular);
    }

    /**
     * The lifecycle and memory callbacks are all empty and only satisfy the registered interfaces.
     */
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}
    public void onActivityStarted(Activity activity) {}

    @Override
    public void onActivityResumed(Activity activity) {}

    @Override
    public void onActivityPaused(Activity activity) {}

    @Override
    public void onActivityStopped(Activity activity) {}
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}
    public void onActivityDestroyed(Activity activity) {}
    public void onTrimMemory(int level) {}

}
