/*
 * Carries a purchase and its isShow flag from BillingManager.handlePurchase to the acknowledgement
 * result. Only an OK response goes on, by posting PurchaseAcknowledgeTask to the manager's
 * main-thread handler. Any other response ends the flow with no message and no Realm write.
 */
package com.fennonor.firesword.model;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

class PurchaseAcknowledgeListener implements AcknowledgePurchaseResponseListener {
    final BillingManager billingManager;
    final boolean notifyUser;
    final Purchase purchase;

    PurchaseAcknowledgeListener(BillingManager billingManager, Purchase purchase,
                                boolean notifyUser) {
        this.billingManager = billingManager;
        this.purchase = purchase;
        this.notifyUser = notifyUser;
    }

    @Override
    public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
        // Once acknowledged, record the purchase on the main thread.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            billingManager.mainHandler.post(new PurchaseAcknowledgeTask(this));
        }
    }
}
