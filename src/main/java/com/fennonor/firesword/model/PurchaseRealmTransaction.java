package com.fennonor.firesword.model;

class PurchaseRealmTransaction implements io.realm.aa {

    final BillingManager owner;

    final com.android.billingclient.api.al purchase;

    PurchaseRealmTransaction(BillingManager owner, com.android.billingclient.api.al purchase) {
        this.owner = owner;
        this.purchase = purchase;
    }

    /**
     * Creates one PremiumPurchase through realm, sets five of its fields from purchase, then
     * passes it to realm.b.
     */
    @Override
    public void a(io.realm.u realm) {
        PremiumPurchase premiumPurchase = realm.t(PremiumPurchase.class);
        premiumPurchase.setOrderId(purchase.lJ());
        premiumPurchase.setPackageName(purchase.li());
        premiumPurchase.setSku(purchase.lh());
        premiumPurchase.setPurchaseToken(purchase.lw());
        premiumPurchase.setPurchaseTime(purchase.lK());
        realm.b(premiumPurchase);
    }
}
