/*
 * Starts a subscription purchase for one plan when its button is clicked. If billing is not ready,
 * a toast is shown. If no e-mail is saved, the sign-in screen opens. Otherwise the pager is locked
 * and the loader is shown before queryPurchase is called.
 */
package com.fennonor.firesword.activity;

import android.content.Intent;
import android.view.View;

import com.fennonor.firesword.R;
import com.fennonor.firesword.model.FiresswordUtils;
import com.fennonor.firesword.view.Toaster;

import org.json.JSONException;
import org.json.JSONObject;

class SubscribeClickListener implements View.OnClickListener {
    final PlansLoadTask host;
    final JSONObject subscription;

    SubscribeClickListener(PlansLoadTask host, JSONObject subscription) {
        this.host = host;
        this.subscription = subscription;
    }

    @Override
    public void onClick(View v) {
        if (!host.activity.billingModel.isBillingReady()) {
            Toaster.show(
                    host.activity.getApplicationContext(),
                    host.activity.getResources().getString(R.string.premium_plan_error_hint)
            );
        } else if (FiresswordUtils.getSavedEmail(host.planPagerActivity).equals("")) {
            // not signed in yet
            host.activity.startActivity(new Intent(host.planPagerActivity, SigninActivity.class));
        } else if (host.activity.billingModel != null) {
            host.activity.setPagerEnabled(false);
            host.activity.loadingView.setVisibility(View.VISIBLE);
            try {
                // Passes the plan's own "subscriptionId" from its JSON together with the
                // subscriptionId of the host task.
                host.activity.billingModel.queryPurchase(subscription.get("subscriptionId").toString(), host.subscriptionId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
