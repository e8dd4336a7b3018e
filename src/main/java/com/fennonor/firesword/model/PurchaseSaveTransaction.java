package com.fennonor.firesword.model;

import com.fennonor.firesword.R;

import io.realm.Realm;

class PurchaseSaveTransaction implements Realm.Transaction {
    final PurchaseSuccessCallback successCallback;

    PurchaseSaveTransaction(PurchaseSuccessCallback successCallback) {
        this.successCallback = successCallback;
    }

    @Override
    public void execute(Realm realm) {
        // The record is matched on both the purchase token and the product id.
        PremiumPurchase old = (PremiumPurchase) realm.where(PremiumPurchase.class).equalTo("purchaseToken",
                successCallback.purchase.getPurchaseToken()).equalTo("productId",
                successCallback.purchase.getSku()).findFirst();
        old.deleteFromRealm();

        // The success hint is requested inside the transaction, and only for purchases made in a
        // user-started flow.
        if (successCallback.notifyUser) {
            successCallback.billingManager.showInfoMessage(R.string.premium_billing_succeed_hint);
        }
    }
}
