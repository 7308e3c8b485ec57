// Stand-in for the in-app billing helper's purchase type (Google Play Billing's Purchase): one
// bought item, with the developer payload as its original data.
package com.welvaren.billing.util;

public class PurchaseRecord {
    final String orderId, sku, originalData, signature;

    public PurchaseRecord(String orderId, String sku, String originalData, String signature) {
        this.orderId = orderId;
        this.sku = sku;
        this.originalData = originalData;
        this.signature = signature;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getSku() {
        return sku;
    }

    public String getOriginalData() {
        return originalData;
    }

    public String getSignature() {
        return signature;
    }

    @Override
    public String toString() {
        return "PurchaseRecord(orderId:" + orderId + ", sku:" + sku + "):" + originalData;
    }
}
