/*
 * Swipeable plan screen: each plan is a page in planPager, and a row of dots in dotsLayout marks
 * the selected page. loadPlans attaches the app-wide BillingManager to this activity, creates
 * planViews and runs PlansLoadTask. That task fills the list and the pager, then calls
 * showPlanError. The view fields must be set before loadPlans runs. The billing model's activity
 * is cleared in onStop and set back whenever any app activity resumes.
 */
package com.fennonor.firesword.activity;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks2;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennonor.firesword.FireswordApp;
import com.fennonor.firesword.R;
import com.fennonor.firesword.model.BillingManager;
import com.fennonor.firesword.model.PremiumViewPager;
import com.fennonor.firesword.view.LoadingView;
import com.fennonor.firesword.view.Toaster;

import java.util.ArrayList;

public class PremiumPlanPagerActivity extends AppCompatActivity implements Application.ActivityLifecycleCallbacks, ComponentCallbacks2 {
    ImageView backButton;

    TextView titleText;

    PremiumViewPager planPager;
    LinearLayout dotsLayout;
    /**
     * Index into planViews of the page that setPagerEnabled toggles and whose dot is drawn as
     * current; it must stay below planViews.size().
     */
    int selectedPosition = 0;

    TextView featuresTitleText;
    TextView unlimitedBandwidthText;
    TextView fastConnectionText;
    TextView noLimitText;

    TextView freeTrialPreHintText;
    TextView pcFeatureText;
    TextView freeTrialPostHintText;
    FrameLayout planPagerLayout;

    LoadingView loadingView;

    // billing model
    BillingManager billingModel;

    // plan loading task
    private PlansLoadTask loadTask;

    /**
     * Raw list of page views, shared with PlansLoadTask and read by PlanPagerAdapter; each element
     * is cast to View.
     */
    ArrayList planViews;
    private PremiumPlanPagerActivity planActivity;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    void loadPlans(){
        this.getApplication().registerActivityLifecycleCallbacks(this);

        // The BillingManager comes from the application rather than a new instance, so setActivity
        // points shared state at this screen.
        this.billingModel = FireswordApp.getAppModel();
        this.billingModel.setActivity(this);

        this.planActivity = this;

        // A fresh list on each call; the task receives this same object and adds the inflated
        // pages to it.
        planViews = new ArrayList();
        loadTask = new PlansLoadTask(this, this, loadingView, planViews);
        loadTask.execute();
    }

    /**
     * Zero means success: the spinner hides and paging is re-enabled without a toast. Nothing
     * happens while loadingView is null.
     */
    public void showPlanError(int messageId){
        if(this.loadingView != null) {
            this.loadingView.setVisibility(View.GONE);

            if(messageId != 0) {
                // show error messages
                Toaster.show(getApplicationContext(), getResources().getString(messageId));
            }
            this.setPagerEnabled(true);
        }
    }

    public void showPlanErrorOrVpnHint(int messageId){
        if(this.loadingView != null) {
            this.loadingView.setVisibility(View.GONE);

            // Unlike showPlanError, zero here shows the premium_open_vpn_hint string instead of
            // staying silent.
            if(messageId == 0) {
                // show the vpn hint
                Toaster.show(getApplicationContext(), getResources().getString(R.string.premium_open_vpn_hint));
            } else{
                Toaster.show(getApplicationContext(), getResources().getString(messageId));
            }

            this.setPagerEnabled(true);
        }
    }

    void setPagerEnabled(Boolean enabled){
        // Does nothing until the pager exists and at least one page is loaded; only the page at
        // selectedPosition is enabled or disabled.
        if(this.planPager != null && this.planViews != null && this.selectedPosition >= 0) {
            if (this.planViews.size() != 0) {
                this.planPager.setCanScroll(enabled);
                ((View) this.planViews.get(this.selectedPosition)).setEnabled(enabled);
            }
        }
    }

    void closeScreen() {
        this.finish();
    }

    /**
     * Expects every page in planViews to contain plan_name, plan_month_price, plan_save_percentage
     * and total_price text views.
     */
    final void applyTypeface() {
        Typeface regular = Typeface.createFromAsset(this.getAssets(), "Montserrat-Medium.ttf");
        titleText.setTypeface(regular);

        for (int i = 0; i < this.planViews.size(); i++) {
            View currentPlan = (View) this.planViews.get(i);
            TextView planName = (TextView) currentPlan.findViewById(R.id.plan_name);
            planName.setTypeface(regular);

            TextView planPrice = (TextView) currentPlan.findViewById(R.id.plan_month_price);
            planPrice.setTypeface(regular);

            TextView planSave = (TextView) currentPlan.findViewById(R.id.plan_save_percentage);
            planSave.setTypeface(regular);

            TextView totalPrice = (TextView) currentPlan.findViewById(R.id.total_price);
            totalPrice.setTypeface(regular);
        }

        featuresTitleText.setTypeface(regular);
    }

    @Override
    protected void onStop () {
        super.onStop();
        // Detaches this screen from the shared billing model while it is stopped.
        this.billingModel.setActivity(null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.getApplication().unregisterActivityLifecycleCallbacks(this);
    }

    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}
    public void onActivityStarted(Activity activity) {}

    @Override
    public void onActivityResumed(Activity activity) {
        // Because the callbacks are registered on the Application, this runs whenever any app
        // activity resumes and points the shared billing model back at this screen.
        this.billingModel.setActivity(this);
    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {}
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}
    public void onActivityDestroyed(Activity activity) {}
    public void onTrimMemory(int level) {}

}
