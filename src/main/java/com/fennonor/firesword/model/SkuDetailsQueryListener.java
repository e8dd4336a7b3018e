/*
 * Receives the SKU details query result and starts the purchase flow for the SKU that exactly
 * matches subscriptionId. Otherwise it falls through to one error hint.
 */
package com.fennonor.firesword.model;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.fennonor.firesword.R;

import java.util.List;

/**
 * Launches the purchase flow with the details of the requested subscription, passing googleToken
 * on as the account id; without them it reports the billing error.
 */
class SkuDetailsQueryListener implements SkuDetailsResponseListener {
    final BillingManager billingManager;
    final String subscriptionId;
    final String googleToken;

    SkuDetailsQueryListener(BillingManager billingManager, String subscriptionId, String googleToken) {
        this.billingManager = billingManager;
        this.subscriptionId = subscriptionId;
        this.googleToken = googleToken;
    }

    @Override
    public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
        // A non-OK response and a null list both skip to the error hint.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && skuDetailsList != null) {
            for (SkuDetails skuDetails : skuDetailsList) {
                // An exact string match is required; the first match wins.
                if (skuDetails.getSku().equals(subscriptionId)) {
                    billingManager.launchPurchaseFlow(skuDetails, googleToken);
                    // Returns so the error hint below is not shown after a launch.
                    return;
                }
            }
        }
        // Reached on failure, or when the list lacks the requested SKU.
        billingManager.showErrorMessage(R.string.premium_billing_erro_hint);
    }
}
