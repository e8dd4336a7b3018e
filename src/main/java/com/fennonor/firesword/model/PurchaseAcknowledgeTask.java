/*
 * Calls BillingManager.verifyAndSavePurchase on the main thread with the purchase and notifyUser
 * flag held by its listener.
 */
package com.fennonor.firesword.model;

class PurchaseAcknowledgeTask implements Runnable {
    final PurchaseAcknowledgeListener owner;

    PurchaseAcknowledgeTask(PurchaseAcknowledgeListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.billingManager.verifyAndSavePurchase(owner.purchase, owner.notifyUser);
    }
}
