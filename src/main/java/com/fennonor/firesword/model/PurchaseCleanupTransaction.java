/*
 * Runs inside the asynchronous Realm write started by checkStoredPurchases, so its blocking server
 * calls happen on Realm's background thread. Each stored PremiumPurchase is confirmed by product
 * id and token, and only confirmed records are deleted.
 */
package com.fennonor.firesword.model;

import io.realm.Realm;
import io.realm.RealmResults;

class PurchaseCleanupTransaction implements Realm.Transaction {
    final BillingManager billingManager;

    PurchaseCleanupTransaction(BillingManager billingManager) {
        this.billingManager = billingManager;
    }

    @Override
    public void execute(Realm realm) {
        RealmResults<PremiumPurchase> items = realm.where(PremiumPurchase.class).findAll();
        for (int i = 0; i < items.size(); i++) {
            PremiumPurchase purchase = items.get(i);
            if (purchase != null) {
                if (true == FiresswordUtils.confirmPremium(purchase.getProductId(), purchase.getPurchaseToken())) {
                    purchase.deleteFromRealm();
                }
            }
        }
    }
}
