package com.welvaren.sdk.pay.purchase;

import android.util.Log;

import com.welvaren.billing.util.BillingResult;
import com.welvaren.billing.util.OrderLogListener;
import com.welvaren.billing.util.PurchaseRecord;

/**
 * Once the server has the order, the item is consumed so it can be bought again. A refused log
 * leaves it owned; the next inventory query reports it again.
 */
class OrderLogCallback implements OrderLogListener {
    final PurchaseManager owner;

    OrderLogCallback(PurchaseManager owner) {
        this.owner = owner;
    }

    @Override
    public void onOrderLogFinished(BillingResult result, PurchaseRecord purchase) {
        Log.i("google wallet", "order log finished: " + result);
        // The consume runs only after a successful log, so an item the server has not recorded
        // stays owned; a null helper also skips the consume.
        if (result.isSuccess() && owner.billingHelper != null) {
            owner.billingHelper.consumeAsync(purchase, owner.consumeFinishedListener);
        }
    }
}
