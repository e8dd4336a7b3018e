package com.fennonor.firesword.model;

import com.fennonor.firesword.R;

import io.realm.Realm;

class PurchaseRetrySaveTransaction implements Realm.Transaction {
    final PurchaseRetryErrorCallback retryCallback;

    PurchaseRetrySaveTransaction(PurchaseRetryErrorCallback retryCallback) {
        this.retryCallback = retryCallback;
    }

    @Override
    public void execute(Realm realm) {
        PremiumPurchase old = (PremiumPurchase) realm.where(PremiumPurchase.class).ah("purchaseToken",
                retryCallback.purchase.getPurchaseToken()).ah("productId", retryCallback.purchase.getSku()).EC();
        // The failed first write may have left no matching record, so a missing match is skipped.
        if (old != null) {
            old.Ey();
        }

        // The success hint is requested whether or not a record was found.
        if (retryCallback.notifyUser) {
            retryCallback.billingManager.showInfoMessage(R.string.premium_billing_succeed_hint);
        }
    }
}
