// Stand-in for Google Play Billing's OnConsumeFinishedListener: told when an item was consumed.
package com.welvaren.billing.util;

public interface ConsumeListener {
    void onConsumeFinished(PurchaseRecord purchase, BillingResult result);
}
