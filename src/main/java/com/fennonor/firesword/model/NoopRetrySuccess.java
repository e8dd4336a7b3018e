package com.fennonor.firesword.model;

import io.realm.Realm;

class NoopRetrySuccess implements Realm.Transaction.OnSuccess {
    final PurchaseRetryErrorCallback retryCallback;

    NoopRetrySuccess(PurchaseRetryErrorCallback retryCallback) {
        this.retryCallback = retryCallback;
    }

    /**
     * The retry write is committed and nothing else follows.
     */
    @Override
    public void onSuccess() {
        // The new data has been committed to the local Database
    }
}
