/*
 * Fires on the caller's looper once a purchase's Realm write commits, and asks the billing manager
 * for the success hint when the purchase callback's notifyUser is set.
 */
package com.fennonor.firesword.model;

import com.fennonor.firesword.R;

import io.realm.Realm;

class SuccessHintCallback implements Realm.Transaction.OnSuccess {
    /**
     * Supplies both notifyUser and the billingManager.
     */
    final PurchaseSuccessCallback purchaseCallback;

    SuccessHintCallback(PurchaseSuccessCallback purchaseCallback) {
        this.purchaseCallback = purchaseCallback;
    }

    /**
     * Runs on the caller's looper after the commit, so the success hint is requested here, and
     * only for purchases made in a user-started flow.
     */
    @Override
    public void onSuccess() {
        // The new data has been committed to the local Database
        if (purchaseCallback.notifyUser) {
            purchaseCallback.billingManager.showInfoMessage(R.string.premium_billing_succeed_hint);
        }
    }
}
