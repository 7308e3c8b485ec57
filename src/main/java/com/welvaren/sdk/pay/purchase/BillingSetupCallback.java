/*
 * Runs after billing setup succeeds, when SetupFinishedListener calls it. It builds a payload
 * string from the current trade, the logged-in account and the app id. It then starts the store
 * purchase flow for the trade's SKU with request code 10001, and the result goes to the manager's
 * PurchaseFinishedListener.
 */
package com.welvaren.sdk.pay.purchase;

import android.app.Activity;

import com.welvaren.sdk.base.config.AppInfo;
import com.welvaren.sdk.base.login.LoginManager;

class BillingSetupCallback implements SetupCallback {
    final PurchaseManager owner;

    BillingSetupCallback(PurchaseManager owner) {
        this.owner = owner;
    }

    @Override
    public void launchPurchase() {
        String callbackInfo = "";
        String oauth_token = LoginManager.getInstance().getCurrentAccount().oauthToken;
        String uid = LoginManager.getInstance().getCurrentAccount().uid;

        // get callback info
        if (owner.tradeInfo != null) {
            // Fields are joined with "_SSJJ_" separators. The current time in milliseconds makes
            // each payload distinct even for repeated purchases of the same SKU.
            callbackInfo = "ssjj_order_payload_" + owner.tradeInfo.sku + "_" + System.currentTimeMillis()
                    + "_SSJJ_" + owner.tradeInfo.callbackInfo + "_SSJJ_" + oauth_token + "_SSJJ_" + uid + "_SSJJ_"
                    + AppInfo.getInstance(owner.context).appId + "_SSJJ_" + owner.tradeInfo.roleLevel;
        }

        // The purchase flow needs an Activity; with any other Context nothing is launched and no
        // purchase callback fires.
        if (owner.context instanceof Activity) {
            owner.billingHelper.launchPurchaseFlow((Activity) owner.context, owner.tradeInfo.sku, 10001, owner.purchaseFinishedListener, callbackInfo);
        }
    }

    /**
     * SetupFinishedListener calls this after a failed setup; it does nothing, so that failure is
     * reported only by the alert shown there.
     */
    @Override
    public void onCancel() {

    }

}
