// Stand-in for the in-app billing helper (Google Play Billing's IabHelper plus the SDK's order
// log). There is no Play Store here: setup succeeds only when the com.android.vending package is
// installed, a launched purchase ends unpaid (user cancelled) and the inventory holds only what was
// bought and not yet consumed. Only a test's call to setNextPurchasePaid makes a purchase go through.
package com.welvaren.billing.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.welvaren.sdk.ApiConfig;
import com.welvaren.xutils.HttpUtils;
import com.welvaren.xutils.exception.HttpException;
import com.welvaren.xutils.http.ResponseInfo;
import com.welvaren.xutils.http.RequestParams;
import com.welvaren.xutils.http.callback.RequestCallBack;
import com.welvaren.xutils.http.client.HttpMethod;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class BillingHelper {
    private static boolean nextPurchasePaid;
    private static int orderCount;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final Context context;
    private final String publicKey;
    private final List<PurchaseRecord> owned = new ArrayList<PurchaseRecord>();
    private boolean debug;
    private int requestCode;
    private String sku, payload;
    private PurchaseListener purchaseListener;

    /** Test only: the next purchase that ends goes through (paid) instead of being cancelled. */
    public static void setNextPurchasePaid(boolean paid) {
        nextPurchasePaid = paid;
    }

    public BillingHelper(Context context, String base64PublicKey) {
        this.context = context;
        this.publicKey = base64PublicKey;
    }

    public void enableDebugLogging(boolean enable) {
        debug = enable;
    }

    private void log(String msg) {
        if (debug) Log.d("BillingHelper", msg);
    }

    public void startSetup(final BillingSetupListener listener) {
        BillingResult result;
        try {
            context.getPackageManager().getPackageInfo("com.android.vending", 0);
            result = new BillingResult(BillingResult.OK, "Setup successful.");
        } catch (PackageManager.NameNotFoundException e) {
            result = new BillingResult(BillingResult.BILLING_UNAVAILABLE, "Billing service unavailable on device.");
        }
        log(result.toString());
        final BillingResult r = result;
        main.post(new Runnable() {
            public void run() {
                listener.onSetupFinished(r);
            }
        });
    }

    /** Remembers the request; with no Play Store screen it ends on the main looper unless handleActivityResult ends it first. */
    public void launchPurchaseFlow(Activity act, String sku, final int requestCode, PurchaseListener listener, String developerPayload) {
        this.requestCode = requestCode;
        this.sku = sku;
        this.payload = developerPayload;
        this.purchaseListener = listener;
        log("Launching purchase flow for " + sku);
        main.post(new Runnable() {
            public void run() {
                handleActivityResult(requestCode, Activity.RESULT_CANCELED, null);
            }
        });
    }

    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (purchaseListener == null || requestCode != this.requestCode) return false;
        PurchaseListener listener = purchaseListener;
        purchaseListener = null;
        if (!nextPurchasePaid) {
            listener.onPurchaseFinished(new BillingResult(BillingResult.USER_CANCELED, "User canceled."), null);
            return true;
        }
        nextPurchasePaid = false;
        PurchaseRecord p = new PurchaseRecord("GPA.0000-" + (++orderCount), sku, payload,
                Integer.toHexString((payload + publicKey).hashCode()));
        owned.add(p);
        listener.onPurchaseFinished(new BillingResult(BillingResult.OK, "Success"), p);
        return true;
    }

    public void queryInventory(final InventoryListener listener) {
        final List<PurchaseRecord> list = new ArrayList<PurchaseRecord>(owned);
        main.post(new Runnable() {
            public void run() {
                listener.onQueryInventoryFinished(new BillingResult(BillingResult.OK, "Inventory refresh successful."), list);
            }
        });
    }

    public void consumeAsync(final PurchaseRecord purchase, final ConsumeListener listener) {
        final BillingResult r = owned.remove(purchase) ? new BillingResult(BillingResult.OK, "Successful consume of sku " + purchase.getSku())
                : new BillingResult(BillingResult.ITEM_NOT_OWNED, "Item not owned");
        main.post(new Runnable() {
            public void run() {
                listener.onConsumeFinished(purchase, r);
            }
        });
    }

    /** Sends the order log (url null: base URL + pay/google/order_log) and reports the server's answer. */
    public void sendPurchaseOrderLog(Context ctx, String url, RequestParams params, final PurchaseRecord purchase, final OrderLogListener listener) {
        new HttpUtils().send(HttpMethod.GET, url != null ? url : ApiConfig.baseUrl + "pay/google/order_log", params, new RequestCallBack() {
            @Override
            public void onSuccess(ResponseInfo info) {
                String code = "", msg = "";
                try {
                    JSONObject o = new JSONObject((String) info.result);
                    code = o.optString("code");
                    msg = o.optString("result", o.optString("content"));
                } catch (Exception e) {
                    msg = "bad reply";
                }
                listener.onOrderLogFinished(new BillingResult("0".equals(code) ? BillingResult.OK : BillingResult.ERROR, msg), purchase);
            }

            @Override
            public void onFailure(HttpException e, String msg) {
                listener.onOrderLogFinished(new BillingResult(BillingResult.ERROR, msg), purchase);
            }
        });
    }

    public void dispose() {
        log("Disposing.");
        purchaseListener = null;
        owned.clear();
    }
}
