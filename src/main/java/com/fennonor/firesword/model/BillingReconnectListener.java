/*
 * Handles the result of connections started by BillingManager.reconnectBillingClient. Each setup
 * result is copied into the manager's responseCode, which isBillingReady reads, but unlike
 * BillingSetupListener an OK result does not rerun onBillingReady. A disconnect marks the manager
 * disconnected, blocks the callback thread for one second and reconnects, so repeated disconnects
 * keep looping through this listener.
 */
package com.fennonor.firesword.model;

import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;

class BillingReconnectListener implements BillingClientStateListener {
    final BillingManager billingManager;

    BillingReconnectListener(BillingManager billingManager) {
        this.billingManager = billingManager;
    }

    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        Log.i(billingManager.TAG, "restart onBillingSetupFinished() response: " + billingResult.getResponseCode());
        billingManager.responseCode = billingResult.getResponseCode();
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            // Nothing more to do once the connection is restored.
        }
    }

    @Override
    public void onBillingServiceDisconnected() {
        Log.w(billingManager.TAG, "restart onBillingServiceDisconnected()");
        billingManager.responseCode = BillingClient.BillingResponseCode.SERVICE_DISCONNECTED;
        try {
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            System.err.format("IOException: %s%n", e);
        }

        billingManager.reconnectBillingClient();
    }
}
