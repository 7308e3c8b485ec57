/*
 * Continues the setup started by PurchaseManager.setupBilling. On failure it shows an alert and
 * calls the setup callback's onCancel. On success it launches the purchase, then queries inventory
 * with the manager's InventoryQueryCallback.
 */
package com.welvaren.sdk.pay.purchase;

import android.util.Log;

import com.welvaren.billing.util.BillingResult;
import com.welvaren.billing.util.BillingSetupListener;
import com.welvaren.sdk.AlertHelper;

class SetupFinishedListener implements BillingSetupListener {
    final PurchaseManager owner;

    SetupFinishedListener(PurchaseManager owner) {
        this.owner = owner;
    }

    @Override
    public void onSetupFinished(BillingResult result) {
        Log.d("ssjjSdkLog", "Setup finished.");

        if (!result.isSuccess()) {
            // Oh noes, there was a problem.
            AlertHelper.showAlert(owner.context, "Message", "Problem setting up in-app billing: " + result);
            owner.setupCallback.onCancel();
            return;
        }
        // The purchase launch comes before the inventory query, and both use the same helper.
        owner.setupCallback.launchPurchase();
        owner.billingHelper.queryInventory(owner.queryInventoryListener);
    }
}
