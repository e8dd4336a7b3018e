/*
 * Deletes the stored PremiumPurchase matching both the purchase token and SKU.
 * PurchaseSuccessCallback starts it only after confirmPremium succeeds, with SuccessHintCallback
 * and IgnoreErrorCallback handling the outcome.
 */
package com.fennonor.firesword.model;

import io.realm.Realm;

class PurchaseSaveTransaction implements Realm.Transaction {
    final PurchaseSuccessCallback successCallback;

    PurchaseSaveTransaction(PurchaseSuccessCallback successCallback) {
        this.successCallback = successCallback;
    }

    @Override
    public void execute(Realm realm) {
        PremiumPurchase old = realm.where(PremiumPurchase.class).equalTo("purchaseToken",
                successCallback.purchase.getPurchaseToken()).equalTo("productId",
                successCallback.purchase.getSku()).findFirst();
        old.deleteFromRealm();
    }
}
