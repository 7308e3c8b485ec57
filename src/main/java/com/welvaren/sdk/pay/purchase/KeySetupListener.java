package com.welvaren.sdk.pay.purchase;

import android.util.Log;

import com.welvaren.billing.util.BillingResult;
import com.welvaren.billing.util.BillingSetupListener;

/**
 * Setup from startPurchaseWithKey has no trade to buy, so it only restores the owned items.
 */
class KeySetupListener implements BillingSetupListener {
    final PurchaseManager owner;

    KeySetupListener(PurchaseManager owner) {
        this.owner = owner;
    }

    @Override
    public void onSetupFinished(BillingResult result) {
        // On failure nothing is queried, and the outcome is only logged.
        if (!result.isSuccess()) {
            Log.d("ssjjSdkLog", "Problem setting up in-app billing: " + result);
            return;
        }
        // billingHelper is read after setup and must still be set at this point.
        owner.billingHelper.queryInventory(owner.restoreListener);
    }
}
