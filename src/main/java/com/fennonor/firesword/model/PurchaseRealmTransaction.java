/*
 * Writes a Google Play billing Purchase into Realm as a PremiumPurchase inside a Realm
 * transaction, so when it is run through executeTransaction the writes commit together or not at
 * all.
 */
package com.fennonor.firesword.model;

import com.android.billingclient.api.Purchase;

import io.realm.Realm;

class PurchaseRealmTransaction implements Realm.Transaction {

    final BillingManager owner;

    final Purchase purchase;

    PurchaseRealmTransaction(BillingManager owner, Purchase purchase) {
        this.owner = owner;
        this.purchase = purchase;
    }

    /**
     * Creates one PremiumPurchase through realm, sets five of its fields from purchase, then
     * passes it to realm.copyToRealm.
     */
    @Override
    public void execute(Realm realm) {
        PremiumPurchase premiumPurchase = realm.createObject(PremiumPurchase.class);
        premiumPurchase.setOrderId(purchase.getOrderId());
        premiumPurchase.setPackageName(purchase.getPackageName());
        // The purchase's sku is stored in the productId field.
        premiumPurchase.setProductId(purchase.getSku());
        premiumPurchase.setPurchaseToken(purchase.getPurchaseToken());
        premiumPurchase.setPurchaseTime(purchase.getPurchaseTime());
        realm.copyToRealm(premiumPurchase);
    }
}
