/*
 * Deletes the stored PremiumPurchase whose purchaseToken and productId both match the retried
 * purchase. With no match the transaction commits unchanged. It runs in the async write started by
 * PurchaseRetryErrorCallback.
 */
package com.fennonor.firesword.model;

import io.realm.Realm;

class PurchaseRetrySaveTransaction implements Realm.Transaction {
    final PurchaseRetryErrorCallback retryCallback;

    PurchaseRetrySaveTransaction(PurchaseRetryErrorCallback retryCallback) {
        this.retryCallback = retryCallback;
    }

    @Override
    public void execute(Realm realm) {
        PremiumPurchase old = realm.where(PremiumPurchase.class).equalTo("purchaseToken",
                retryCallback.purchase.getPurchaseToken()).equalTo("productId", retryCallback.purchase.getSku()).findFirst();
        if (old != null) {
            old.deleteFromRealm();
        }
    }
}
