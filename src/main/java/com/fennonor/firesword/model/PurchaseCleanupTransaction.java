package com.fennonor.firesword.model;

import io.realm.Realm;
import io.realm.aw;

class PurchaseCleanupTransaction implements Realm.Transaction {
    final BillingManager billingManager;

    PurchaseCleanupTransaction(BillingManager billingManager) {
        this.billingManager = billingManager;
    }

    @Override
    public void execute(Realm realm) {
        // Walks every stored purchase inside one transaction. Each confirmPremium call runs while
        // the write is still open.
        aw items = realm.where(PremiumPurchase.class).EA();
        for (int i = 0; i < items.size(); i++) {
            PremiumPurchase purchase = (PremiumPurchase) items.eI(i);
            if (purchase != null) {
                if (true == FiresswordUtils.confirmPremium(purchase.getProductId(), purchase.getPurchaseToken())) {
                    purchase.Ey();
                }
            }
        }
    }
}
