/*
 * Fetches the three plan prices for PremiumPlanActivity in the background. onPreExecute locks the
 * tiles and shows the spinner. doInBackground parses the weekly, monthly and annual prices into
 * fields and creates the activity's billing model. onPostExecute either writes the prices and
 * unlocks the tiles or shows a toast, and hides the spinner in both cases.
 */
package com.fennonor.firesword.activity;

import android.os.AsyncTask;
import android.view.View;
import android.widget.TextView;

import com.fennonor.firesword.R;
import com.fennonor.firesword.model.FiresswordUtils;
import com.fennonor.firesword.view.LoadingView;
import com.fennonor.firesword.view.Toaster;

import go.firesword.Firesword;

import org.json.JSONException;
import org.json.JSONObject;

class PremiumPlanLoadTask extends AsyncTask<Void, Void, Boolean> {
    final PremiumPlanActivity activity;
    private LoadingView loadingView;
    private TextView weeklyPriceView;
    private TextView monthlyPriceView;
    private TextView annualPriceView;

    /**
     * Written on the worker thread and read only in onPostExecute, after doInBackground has
     * returned.
     */
    private String weeklyPrice;
    private String monthlyPrice;
    private String annualPrice;

    private PremiumPlanActivity planActivity;

    PremiumPlanLoadTask(PremiumPlanActivity activity,
                        PremiumPlanActivity planActivity,
                        LoadingView loadingView,
                        TextView weeklyPriceView,
                        TextView monthlyPriceView,
                        TextView annualPriceView){
        this.activity = activity;

        this.loadingView = loadingView;
        this.weeklyPriceView = weeklyPriceView;
        this.monthlyPriceView = monthlyPriceView;
        this.annualPriceView = annualPriceView;

        this.planActivity = planActivity;
    }

    @Override
    protected void onPreExecute () {
        this.activity.setPlanSelectable(false);
        loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        Firesword.PostResult result = FiresswordUtils.fetchPremium();
        Boolean success = false;
        // A missing reply or activity leaves success false, and onPostExecute then shows the error
        // hint.
        if(result != null && this.planActivity != null){
            String resultStr = new String(result.getResult());

            if(resultStr == null){
                success = false;
            } else{
                // decode the json data
                try {
                    JSONObject jsonResult = new JSONObject(resultStr);
                    // Any status string other than "200" is treated as failure, and info is then
                    // not read.
                    if(!jsonResult.getString("status").equals("200")){
                        success = false;
                    } else{
                        // info holds a JSON string, so it is read as text and parsed again before
                        // its plan object is read.
                        JSONObject planJson = new JSONObject(jsonResult.getString("info"));

                        // read the premium plan
                        JSONObject planObject = planJson.getJSONObject("plan");
                        this.weeklyPrice = planObject.getString("Weekly Plan");
                        this.monthlyPrice = planObject.getString("Monthly Plan");
                        this.annualPrice = planObject.getString("Annually Plan");

                        // initialize the billing
                        this.planActivity.initBillingModel();

                        success = true;
                    }
                } catch (JSONException e) {
                    // Malformed text or a missing key ends up here, and the task reports failure.
                    e.printStackTrace();
                    success = false;
                }
            }
        }

        return success;
    }

    @Override
    protected void onPostExecute(Boolean result) {
        // On failure a toast is shown; on success the prices are set and the plans unlocked. The
        // spinner is hidden either way.
        if(result){
            // show the premium plan prices
            weeklyPriceView.setText(this.weeklyPrice);
            monthlyPriceView.setText(this.monthlyPrice);
            annualPriceView.setText(this.annualPrice);
            // The tiles are unlocked only on success; after a failure they stay locked.
            this.activity.setPlanSelectable(true);
        } else{
            // show error messages
            Toaster.show(activity.getApplicationContext(), activity.getResources().getString(R.string.premium_plan_error_hint));
        }
        loadingView.setVisibility(View.GONE);
    }
}
