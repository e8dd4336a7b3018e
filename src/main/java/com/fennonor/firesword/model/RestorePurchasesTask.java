/*
 * Posted by onBillingReady so checkStoredPurchases starts its Realm transaction from the main
 * thread.
 */
package com.fennonor.firesword.model;

class RestorePurchasesTask implements Runnable {
    final BillingManager billingManager;

    RestorePurchasesTask(BillingManager billingManager) {
        this.billingManager = billingManager;
    }

    @Override
    public void run() {
        billingManager.checkStoredPurchases();
    }
}
