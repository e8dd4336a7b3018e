/*
 * Runs after the Realm write from verifyAndSavePurchase commits and confirms the purchase with a
 * blocking server call. Only if confirmed does it start PurchaseSaveTransaction to delete the
 * matching record, and IgnoreErrorCallback drops that write's errors. An unconfirmed purchase
 * stays for PurchaseCleanupTransaction.
 */
package com.fennonor.firesword.model;

import com.android.billingclient.api.Purchase;

import io.realm.Realm;

class PurchaseSuccessCallback implements Realm.Transaction.OnSuccess {
    final BillingManager billingManager;
    final boolean notifyUser;
    final Purchase purchase;

    PurchaseSuccessCallback(BillingManager billingManager, Purchase purchase,
                            boolean notifyUser) {
        this.billingManager = billingManager;
        this.purchase = purchase;
        this.notifyUser = notifyUser;
    }

    @Override
    public void onSuccess() {
        if (true == FiresswordUtils.confirmPremium(purchase.getSku(), purchase.getPurchaseToken())) {
            billingManager.realm.executeTransactionAsync(new PurchaseSaveTransaction(this),
                    new SuccessHintCallback(this), new IgnoreErrorCallback(this));
        }
    }
}
