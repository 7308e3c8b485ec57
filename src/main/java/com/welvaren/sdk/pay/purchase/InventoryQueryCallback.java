package com.welvaren.sdk.pay.purchase;

import android.util.Log;

import com.welvaren.billing.util.BillingResult;
import com.welvaren.billing.util.InventoryListener;
import com.welvaren.billing.util.PurchaseRecord;
import com.welvaren.sdk.base.login.LoginManager;
import com.welvaren.xutils.http.RequestParams;

import java.util.List;

/**
 * Reports each owned item to the order log, as a finished purchase is, so an item bought but never
 * reported or consumed is delivered and then consumed.
 */
class InventoryQueryCallback implements InventoryListener {
    final PurchaseManager owner;

    InventoryQueryCallback(PurchaseManager owner) {
        this.owner = owner;
    }

    @Override
    public void onQueryInventoryFinished(BillingResult result, List<PurchaseRecord> owned) {
        Log.d("ssjjSdkLog", "Query inventory finished: " + result);
        // A failed query or a null billingHelper stops here, before any item is reported.
        if (result.isFailure() || owner.billingHelper == null) {
            return;
        }
        // Each owned item gets its own order log; an empty list sends nothing.
        for (PurchaseRecord p : owned) {
            // Fresh params for each item, so no field from one item carries into the next.
            RequestParams params = new RequestParams();
            LoginManager.getInstance().gameConfig.addCommonParams(params);
            owner.addPurchaseParams(params, p);
            owner.billingHelper.sendPurchaseOrderLog(owner.context, null, params, p, owner.orderLogCallback);
        }
    }
}
