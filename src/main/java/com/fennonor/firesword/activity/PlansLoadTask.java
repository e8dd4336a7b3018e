/*
 * Loads the premium plan list in the background and builds the pager screen from it.
 * doInBackground parses the reply into subscriptionId and plansArray. onPostExecute then runs on
 * the UI thread: it inflates one page per plan into the activity's planViews, adds the indicator
 * dots, sets fonts and attaches a PlanPagerAdapter. It then fills each page's text, wires the
 * subscribe buttons and reports the outcome through showPlanError. Pages must exist before
 * applyTypeface and the adapter run, so inflation comes first.
 */
package com.fennonor.firesword.activity;

import android.graphics.Paint;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennonor.firesword.R;
import com.fennonor.firesword.model.FiresswordUtils;
import com.fennonor.firesword.view.LoadingView;

import go.firesword.Firesword;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class PlansLoadTask extends AsyncTask<Void, Void, Boolean> {
    final PremiumPlanPagerActivity activity;
    private LoadingView loadingView;

    /**
     * PremiumPlanPagerActivity.loadPlans passes its own planViews list here, so pages added
     * through activity.planViews are the ones filled through this field.
     */
    private ArrayList planViews;

    private JSONArray plansArray;

    /**
     * Placeholder until a successful parse replaces it; the plan whose subscriptionId equals it is
     * shown as the current subscription.
     */
    String  subscriptionId = "null";

    PremiumPlanPagerActivity planPagerActivity;

    PlansLoadTask(PremiumPlanPagerActivity activity,
                         PremiumPlanPagerActivity planPagerActivity,
                         LoadingView loadingView,
                         ArrayList planViews){
        this.activity = activity;
        this.loadingView = loadingView;
        this.planViews = planViews;
        this.planPagerActivity = planPagerActivity;
    }

    @Override
    protected void onPreExecute () {
        this.activity.setPagerEnabled(false);
        loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        Firesword.PostResult result = FiresswordUtils.fetchPremium();
        Boolean success = false;
        // A missing reply or activity leaves success false, so onPostExecute builds no pages and
        // shows the error hint.
        if(result != null && this.planPagerActivity != null){
            String resultStr = new String(result.getResult());

            if(resultStr == null){
                success = false;
            } else{
                // decode the json data
                try {
                    JSONObject jsonResult = new JSONObject(resultStr);
                    // Any status string other than "200" counts as failure; a missing key throws
                    // JSONException and also yields false.
                    if(!jsonResult.getString("status").equals("200")){
                        success = false;
                    } else{
                        // Both info and its plans entry are read as strings and parsed again as
                        // JSON.
                        JSONObject infoJson = new JSONObject(jsonResult.getString("info"));

                        this.subscriptionId = infoJson.getString("subscriptionId");
                        this.plansArray = new JSONArray(infoJson.getString("plans"));

                        success = true;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    success = false;
                }
            }
        }

        return success;
    }

    @Override
    protected void onPostExecute(Boolean result) {
        // Also runs when result is false; plansArray then stays null, no pages are added and the
        // error hint is shown.
        LayoutInflater inflater = this.activity.getLayoutInflater();

        for(int i = 0; (this.plansArray != null) && (i < this.plansArray.length()); i++){
            // One page per plan, appended in array order; three plans give three pages.
            View view = inflater.inflate(R.layout.plan_month_layout, null);
            TextView saveMoneyText = (TextView) view.findViewById(R.id.save_money);
            saveMoneyText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            this.activity.planViews.add(view);
        }

        // One dot per page, with dot_now at selectedPosition. Three pages with selectedPosition 0
        // give dot_now, dot, dot with left margins of 0, 20 and 20 pixels.
        for (int i = 0; i < this.activity.planViews.size(); i++) {
            ImageView dotView = new ImageView(planPagerActivity);
            if(i == this.activity.selectedPosition){
                dotView.setImageResource(R.drawable.dot_now);
            }else{
                dotView.setImageResource(R.drawable.dot);
            }

            LinearLayout.LayoutParams params =
                    new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);

            if (i > 0) {
                params.leftMargin = 20;
            }

            dotView.setLayoutParams(params);

            this.activity.dotsLayout.addView(dotView);
        }


        // Runs after inflation because applyTypeface walks planViews and sets fonts on each page's
        // text views.
        this.activity.applyTypeface();

        PlanPagerAdapter planAdapter = new PlanPagerAdapter(this);
        this.activity.planPager.setAdapter(planAdapter);
        this.activity.planPager.setCurrentItem(0);

        this.activity.planPager.addOnPageChangeListener(new IndicatorPageListener(this.activity));

        try {
            // Bounded by both the plan count and the page count. A JSONException stops the loop,
            // so earlier pages keep their text and later ones stay blank.
            for(int i = 0; (this.plansArray != null) && (i < this.plansArray.length()) && (i < this.planViews.size()); i++) {
                JSONObject planObject = (JSONObject) this.plansArray.get(i);
                ((TextView)((View)this.planViews.get(i)).findViewById(R.id.plan_name)).setText(planObject.get("Name").toString());
                ((TextView)((View)this.planViews.get(i)).findViewById(R.id.save_money)).setText(planObject.get("Save Money").toString());
                ((TextView)((View)this.planViews.get(i)).findViewById(R.id.plan_save_percentage)).setText(planObject.get("Save Percentage").toString());
                ((TextView)((View)this.planViews.get(i)).findViewById(R.id.total_price)).setText(planObject.get("Total Price").toString());

                // The first character goes to plan_month_price_pre and the rest to
                // plan_month_price; "$4.99" shows as "$" and "4.99".
                String priceString = planObject.get("Month Price").toString();
                ((TextView)((View)this.planViews.get(i)).findViewById(R.id.plan_month_price_pre)).setText(priceString.substring(0, 1));
                ((TextView)((View)this.planViews.get(i)).findViewById(R.id.plan_month_price)).setText(priceString.substring(1));

                // The plan matching the current subscription gets the selected button background
                // and no click listener; every other button gets a SubscribeClickListener holding
                // its plan object.
                if(planObject.get("subscriptionId").equals(this.subscriptionId)){
                    ((Button)((View)this.planViews.get(i)).findViewById(R.id.plan_subscribe)).setBackgroundResource(R.drawable.subscribe_button_select);
                } else {
                    ((Button) ((View) this.planViews.get(i)).findViewById(R.id.plan_subscribe)).setOnClickListener(new SubscribeClickListener(this, planObject));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // To showPlanError, zero means success: it hides the spinner and re-enables paging without
        // a toast.
        this.activity.showPlanError(result ? 0 : R.string.premium_plan_error_hint);
    }
}
