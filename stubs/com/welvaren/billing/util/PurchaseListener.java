// Stand-in for Google Play Billing's OnIabPurchaseFinishedListener: told when a launched purchase ends.
package com.welvaren.billing.util;

public interface PurchaseListener {
    void onPurchaseFinished(BillingResult result, PurchaseRecord purchase);
}
