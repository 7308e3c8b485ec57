package com.welvaren.sdk.pay.purchase;

import com.welvaren.billing.util.BillingResult;
import com.welvaren.billing.util.InventoryListener;
import com.welvaren.billing.util.PurchaseRecord;

import java.util.List;

/**
 * Restores owned items after startPurchaseWithKey: they are handled as any inventory query is.
 */
class RestoreCallback implements InventoryListener {
    final PurchaseManager owner;

    RestoreCallback(PurchaseManager owner) {
        this.owner = owner;
    }

    @Override
    public void onQueryInventoryFinished(BillingResult result, List<PurchaseRecord> owned) {
        // Delegates wholly, so the failure check and the null-helper check are the inventory
        // listener's; that listener must be set before the restore finishes.
        owner.queryInventoryListener.onQueryInventoryFinished(result, owned);
    }
}
