/*
 * Realm persists the private fields of this model, which needs the implicit public no-argument
 * constructor Realm relies on. Only productId and purchaseToken have getters, since they are what
 * lookups read back.
 */
package com.fennonor.firesword.model;

import io.realm.RealmObject;

/**
 * A purchase kept in Realm until the server confirms it; queries match purchaseToken and
 * productId by these field names.
 */
public class PremiumPurchase extends RealmObject {

    private String orderId;

    private String packageName;

    private String productId;

    private String purchaseToken;

    private long purchaseTime;

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public void setPurchaseToken(String purchaseToken) {
        this.purchaseToken = purchaseToken;
    }

    public void setPurchaseTime(long purchaseTime) {
        this.purchaseTime = purchaseTime;
    }
}
