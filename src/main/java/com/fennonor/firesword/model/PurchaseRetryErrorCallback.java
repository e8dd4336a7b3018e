/*
 * Runs when the Realm write from verifyAndSavePurchase fails. It confirms the purchase with a
 * blocking server call. Only on success does it start PurchaseRetrySaveTransaction to remove the
 * record matching the token and SKU, reporting through RetrySuccessHint. A failed confirm ends the
 * flow.
 */
package com.fennonor.firesword.model;

import com.android.billingclient.api.Purchase;

import io.realm.Realm;

class PurchaseRetryErrorCallback implements Realm.Transaction.OnError {
    final BillingManager billingManager;
    final boolean notifyUser;
    final Purchase purchase;

    PurchaseRetryErrorCallback(BillingManager billingManager, Purchase purchase,
                               boolean notifyUser) {
        this.billingManager = billingManager;
        this.purchase = purchase;
        this.notifyUser = notifyUser;
    }

    @Override
    public void onError(Throwable error) {
        if (true == FiresswordUtils.confirmPremium(purchase.getSku(), purchase.getPurchaseToken())) {
            billingManager.realm.executeTransactionAsync(new PurchaseRetrySaveTransaction(this),
                    new RetrySuccessHint(this), new IgnoreRetryError(this));
        }
    }
}
