package com.fennonor.firesword.model;

import io.realm.Realm;

class NoopSuccessCallback implements Realm.Transaction.OnSuccess {
    final PurchaseSuccessCallback purchaseCallback;

    NoopSuccessCallback(PurchaseSuccessCallback purchaseCallback) {
        this.purchaseCallback = purchaseCallback;
    }

    /**
     * Nothing follows the commit, because the hint was already requested.
     */
    @Override
    public void onSuccess() {
        // The new data has been committed to the local Database
    }
}
