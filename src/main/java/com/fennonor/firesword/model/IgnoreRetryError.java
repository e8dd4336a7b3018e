package com.fennonor.firesword.model;

import io.realm.Realm;

class IgnoreRetryError implements Realm.Transaction.OnError {
    final PurchaseRetryErrorCallback retryCallback;

    IgnoreRetryError(PurchaseRetryErrorCallback retryCallback) {
        this.retryCallback = retryCallback;
    }

    /**
     * A failed retry is final, and no further attempt is made.
     */
    @Override
    public void onError(Throwable error) {
        // There was an error during the write. Ignore it.
    }
}
