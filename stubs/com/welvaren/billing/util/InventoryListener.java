// Stand-in for Google Play Billing's QueryInventoryFinishedListener: told the owned items.
package com.welvaren.billing.util;

public interface InventoryListener {
    void onQueryInventoryFinished(BillingResult result, java.util.List<PurchaseRecord> owned);
}
