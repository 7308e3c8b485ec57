/*
 * Consume listener that only writes the purchase and billing result to the debug log; a failed
 * consumption is neither retried nor reported to the user here.
 */
package com.welvaren.sdk.pay.purchase;

import android.util.Log;

import com.welvaren.billing.util.BillingResult;
import com.welvaren.billing.util.ConsumeListener;
import com.welvaren.billing.util.PurchaseRecord;

class ConsumeFinishedCallback implements ConsumeListener {
    final PurchaseManager owner;

    ConsumeFinishedCallback(PurchaseManager owner) {
        this.owner = owner;
    }

    @Override
    public void onConsumeFinished(PurchaseRecord purchase, BillingResult result) {
        Log.d("ssjjSdkLog", "Consumption finished. Purchase: " + purchase + ", result: " + result);
    }
}
