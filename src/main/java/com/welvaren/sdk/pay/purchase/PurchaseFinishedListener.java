/*
 * Receives the store's purchase result. A failed result goes to the global purchase listener with
 * code 1 and stops there. Otherwise the payload check runs and success goes to the listener with
 * code 0. An event and the trade amount are then recorded, and the purchase details are sent as an
 * order log through the billing helper, whose reply goes to the manager's OrderLogCallback.
 */
package com.welvaren.sdk.pay.purchase;

import android.util.Log;

import com.welvaren.billing.util.BillingResult;
import com.welvaren.billing.util.PurchaseListener;
import com.welvaren.billing.util.PurchaseRecord;
import com.welvaren.sdk.EventLogger;
import com.welvaren.sdk.PayRecorder;
import com.welvaren.sdk.base.login.LoginManager;
import com.welvaren.xutils.http.RequestParams;

class PurchaseFinishedListener implements PurchaseListener {
    final PurchaseManager owner;

    PurchaseFinishedListener(PurchaseManager owner) {
        this.owner = owner;

    }

    @Override
    public void onPurchaseFinished(BillingResult result, PurchaseRecord purchase) {
        Log.d("ssjjSdkLog", "Purchase finished1: " + result + ", purchase: " + purchase);

        // On failure nothing is recorded or sent to the server; the listener only gets the
        // result's text.
        if (result.isFailure()) {
            Log.i("google wallet", "result" + result);
            if (PurchaseManager.purchaseListener != null) PurchaseManager.purchaseListener.onCallBack(1, result.toString());

            return;
        }

        Log.i("google wallet", "verifyDeveloperPayload(purchase)");
        if (!PurchaseManager.verifyPayload(purchase)) {
            Log.i("google wallet", "verifyDeveloperPayload faild");

            return;
        }
        Log.i("google wallet", "verifyDeveloperPayload pass");

        Log.d("ssjjSdkLog", "Purchase successful.");
        // The listener is told before the order log is sent, so code 0 means the store purchase
        // succeeded, not that the server has accepted it.
        if (PurchaseManager.purchaseListener != null) PurchaseManager.purchaseListener.onCallBack(0, result.toString());
        String orderId = purchase == null ? "null" : purchase.getOrderId();
        // The event message is the local time from getTimestamp followed by "---1001".
        String msg = PurchaseManager.getTimestamp() + "---1001";
        EventLogger.log(owner.context, msg, "购买成功", orderId, true);

        // Records the money of the trade stored by startPurchase.
        PayRecorder.getInstance().record(owner.context, owner.tradeInfo.money);

        RequestParams params = new RequestParams();
        // Common game parameters come first; addPurchaseParams then adds the token, uid, order id,
        // SKU, original data and signature.
        LoginManager.getInstance().gameConfig.addCommonParams(params);
        owner.addPurchaseParams(params, purchase);
        Log.i("google wallet", "start sendPurchaseOrderLog");

        owner.billingHelper.sendPurchaseOrderLog(owner.context, null, params, purchase, owner.orderLogCallback);
    }
}
