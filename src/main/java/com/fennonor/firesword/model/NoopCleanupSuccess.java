package com.fennonor.firesword.model;

import io.realm.Realm;

class NoopCleanupSuccess implements Realm.Transaction.OnSuccess {
    final BillingManager billingManager;

    NoopCleanupSuccess(BillingManager billingManager) {
        this.billingManager = billingManager;
    }

    /**
     * Nothing needs to happen after the stored-purchase pass commits.
     */
    @Override
    public void onSuccess() {
        // The new data has been committed to the local Database
    }
}
