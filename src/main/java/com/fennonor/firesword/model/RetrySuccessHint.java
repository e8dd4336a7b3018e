/*
 * Fires on the caller's looper once a purchase-retry Realm write commits, and asks the billing
 * manager for the success hint when the retry callback is meant to notify the user.
 */
package com.fennonor.firesword.model;

import com.fennonor.firesword.R;

import io.realm.Realm;

class RetrySuccessHint implements Realm.Transaction.OnSuccess {
    /**
     * Supplies both notifyUser and the billingManager used to show the hint.
     */
    final PurchaseRetryErrorCallback retryCallback;

    RetrySuccessHint(PurchaseRetryErrorCallback retryCallback) {
        this.retryCallback = retryCallback;
    }

    /**
     * Runs on the caller's looper after the retry write is committed; the success hint is
     * requested whether or not a record was found.
     */
    @Override
    public void onSuccess() {
        // The new data has been committed to the local Database
        if (retryCallback.notifyUser) {
            retryCallback.billingManager.showInfoMessage(R.string.premium_billing_succeed_hint);
        }
    }
}
