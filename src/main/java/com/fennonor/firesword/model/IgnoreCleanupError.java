package com.fennonor.firesword.model;

import io.realm.Realm;

class IgnoreCleanupError implements Realm.Transaction.OnError {
    final BillingManager billingManager;

    IgnoreCleanupError(BillingManager billingManager) {
        this.billingManager = billingManager;
    }

    /**
     * On failure the stored purchases stay as they were, and there is no retry.
     */
    @Override
    public void onError(Throwable error) {
        // There was an error during the write. Ignore it.
    }
}
