package com.fennonor.firesword.model;

import io.realm.Realm;

class IgnoreErrorCallback implements Realm.Transaction.OnError {
    final PurchaseSuccessCallback purchaseCallback;

    IgnoreErrorCallback(PurchaseSuccessCallback purchaseCallback) {
        this.purchaseCallback = purchaseCallback;
    }

    /**
     * Write failures are dropped here, with no retry and no message to the user.
     */
    @Override
    public void onError(Throwable error) {
        // There was an error during the write. Ignore it.
    }
}
