// Stand-in for the Play billing client, for running the app off a device.
package com.android.billingclient.api;

import java.util.List;

/**
 * Callers get copies, so one they hold does not change when the purchase is acknowledged later.
 */
public class Purchase {
    private final String orderId;
    private final String packageName;
    private final String sku;
    final String skuType;
    private final String purchaseToken;
    private final long purchaseTime;
    boolean acknowledged;

    Purchase(String orderId, String packageName, String sku, String skuType, String purchaseToken,
             long purchaseTime) {
        this.orderId = orderId;
        this.packageName = packageName;
        this.sku = sku;
        this.skuType = skuType;
        this.purchaseToken = purchaseToken;
        this.purchaseTime = purchaseTime;
    }

    Purchase copy() {
        Purchase copy = new Purchase(orderId, packageName, sku, skuType, purchaseToken, purchaseTime);
        copy.acknowledged = acknowledged;
        return copy;
    }

    /** Every purchase the stand-in makes is PURCHASED. */
    public int getPurchaseState() {
        // Play billing can also report PENDING or UNSPECIFIED_STATE here.
        return PurchaseState.PURCHASED;
    }

    public String getSku() {
        return sku;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public boolean isAcknowledged() {
        return acknowledged;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getPackageName() {
        return packageName;
    }

    public long getPurchaseTime() {
        return purchaseTime;
    }

    public interface PurchaseState {
        int PURCHASED = 1;
        int PENDING = 2;
    }

    public static class PurchasesResult {
        private final int responseCode;
        private final List<Purchase> purchasesList;

        PurchasesResult(int responseCode, List<Purchase> purchasesList) {
            this.responseCode = responseCode;
            this.purchasesList = purchasesList;
        }

        public int getResponseCode() {
            return responseCode;
        }

        public List<Purchase> getPurchasesList() {
            return purchasesList;
        }
    }
}
