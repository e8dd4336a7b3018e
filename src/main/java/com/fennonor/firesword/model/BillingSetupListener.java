/*
 * Receives the result of the first connection started by BillingManager's constructor and stores
 * its code so isBillingReady reflects it. Only an OK result triggers onBillingReady, which
 * restores subscriptions and re-checks stored purchases.
 */
package com.fennonor.firesword.model;

import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;

class BillingSetupListener implements BillingClientStateListener {
    final BillingManager billingManager;

    BillingSetupListener(BillingManager billingManager) {
        this.billingManager = billingManager;
    }

    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        Log.i(billingManager.TAG, "onBillingSetupFinished() response: " + billingResult.getResponseCode());
        billingManager.responseCode = billingResult.getResponseCode();
        if (billingManager.responseCode == BillingClient.BillingResponseCode.OK) {
            billingManager.onBillingReady();
        }
    }
    @Override
    public void onBillingServiceDisconnected() {
        Log.w(billingManager.TAG, "onBillingServiceDisconnected()");
        billingManager.responseCode = BillingClient.BillingResponseCode.SERVICE_DISCONNECTED;
        try {
            // Blocks the callback thread for a second before reconnecting; the reconnect uses
            // BillingReconnectListener, so onBillingReady is not called again.
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            System.err.format("IOException: %s%n", e);
        }

        billingManager.reconnectBillingClient();
    }
}
