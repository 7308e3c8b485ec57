/*
 * Singleton that runs a store purchase. startPurchase stores the context and trade, then
 * setupBilling skips repeat calls and replaces the billing helper with one built from the trade's
 * public key. If the Play Store package is present, it starts setup, after which
 * SetupFinishedListener launches the flow and queries inventory. The owning Activity must forward
 * onActivityResult to handleActivityResult so the helper can finish the flow. The listener objects
 * are created once per instance and read the shared context, tradeInfo and billingHelper fields
 * when they fire.
 */
package com.welvaren.sdk.pay.purchase;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.text.format.Time;
import android.util.Log;

import com.welvaren.billing.util.BillingHelper;
import com.welvaren.billing.util.ConsumeListener;
import com.welvaren.billing.util.InventoryListener;
import com.welvaren.billing.util.OrderLogListener;
import com.welvaren.billing.util.PurchaseListener;
import com.welvaren.billing.util.PurchaseRecord;
import com.welvaren.net.SsjjPurchaseCallBackListener;
import com.welvaren.net.WelvarenTradeInfo;
import com.welvaren.sdk.base.login.LoginManager;
import com.welvaren.sdk.base.ui.UiHelper;
import com.welvaren.xutils.http.RequestParams;

public class PurchaseManager {
    public static PurchaseManager instance = null;
	public static SsjjPurchaseCallBackListener purchaseListener;
	/**
	 * Shared by isRecentPurchase and handleActivityResult to space out purchase attempts.
	 */
	private static long lastPurchaseTime;

    public static PurchaseManager getInstance() {
        if (instance == null) instance = new PurchaseManager();
        return instance;
    }

	static Handler handler = new PurchaseHandler();
	BillingHelper billingHelper = null;
	Context context;
	WelvarenTradeInfo tradeInfo;
    private UiHelper uiHelper = null;
    SetupCallback setupCallback;
	
	InventoryListener restoreListener = new RestoreCallback(this);
	PurchaseListener purchaseFinishedListener = new PurchaseFinishedListener(this);
	ConsumeListener consumeFinishedListener = new ConsumeFinishedCallback(this);
	OrderLogListener orderLogCallback = new OrderLogCallback(this);
	InventoryListener queryInventoryListener = new InventoryQueryCallback(this);
	
	/**
	 * callback_info and roleLevel are added only when a trade is set. A missing record gives the
	 * order id as the text "null".
	 */
	void addPurchaseParams(RequestParams params, PurchaseRecord purchase){
		params.c("oauth_token", LoginManager.getInstance().getCurrentAccount().oauthToken);
		params.c("ip", "0");
		if(null != tradeInfo){
			params.c("callback_info", tradeInfo.callbackInfo);
			params.c("roleLevel", tradeInfo.roleLevel);
		}
		params.c("uid", LoginManager.getInstance().getCurrentAccount().uid);
		params.c("orderId", (purchase == null)?"null":purchase.getOrderId());
		params.c("productId", purchase.getSku());
		params.c("originalData", purchase.getOriginalData());
		params.c("signature", purchase.getSignature());
	}
	
	/**
	 * Returns true if the last accepted call was less than 4000 ms ago, without moving the mark.
	 * Otherwise it records now and returns false. For example, calls at t=0, 3000 and 4500: the
	 * second is refused and the third is accepted, since 4500-0 is at least 4000. An interval of
	 * zero or less also counts as not recent.
	 */
	public static boolean isRecentPurchase() {
        long current_time = System.currentTimeMillis();
        long current_time_interval = current_time - lastPurchaseTime;
        if (0 < current_time_interval && current_time_interval < 4000) {
            return true;
        } else {
            lastPurchaseTime = current_time;
            return false;
        }
    }
	
    static boolean verifyPayload(PurchaseRecord p) {
        // The developer payload is not checked; every purchase is accepted.
    	return true;
    }
    
    /**
     * Formats local time as year-month-day hour:minute:second without zero padding, adding 1
     * because Time months start at 0. For example, 9:05:03 becomes "9:5:3". It returns an empty
     * string if anything throws.
     */
    public static String getTimestamp(){
    	String result = "";
    	
		try{
			Time t = new Time();
			t.setToNow();
			result = String.valueOf(t.year) + "-" + String.valueOf(t.month + 1) + "-" + String.valueOf(t.monthDay) + " " + 
					String.valueOf(t.hour) + ":" + String.valueOf(t.minute) + ":" + String.valueOf(t.second);
		}
		catch(Exception e){
			e.printStackTrace();
		}

    	return result;
    }

	/**
	 * Ignored within 4000 ms of the last accepted call. Otherwise the old helper is disposed
	 * before a new one is built.
	 */
	public void setupBilling(Context context) {
        if (!isRecentPurchase()) {
            // Clean
            dispose();
            this.context = context;

            if (tradeInfo != null) {
                Log.i("google wallet", tradeInfo.GWPublicKey);
                billingHelper = new BillingHelper(this.context, tradeInfo.GWPublicKey);
            }

            billingHelper.enableDebugLogging(true);

            Log.d("ssjjSdkLog", "Starting setup.");

            // Must be assigned before startSetup, because SetupFinishedListener calls it.
            setupCallback = new BillingSetupCallback(this);

            Log.d("ssjjSdkLog", "Setup successful. Querying initGoogleWallet.");
            try {
                // Throws NameNotFoundException when the Play Store package is absent. Setup is
                // then skipped, only the stack trace is printed, and no callback runs.
                context.getPackageManager().getApplicationInfo("com.android.vending", PackageManager.GET_UNINSTALLED_PACKAGES);

                // The Google Play Store is installed.
                billingHelper.startSetup(new SetupFinishedListener(this));
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }

	}
	
    public void startPurchase(Context context, WelvarenTradeInfo tradeInfo) {
		this.context = context;
		this.tradeInfo = tradeInfo;
		setupBilling(context);
	}
	
	/**
	 * Starts setup with the given key and KeySetupListener. It skips the recent-call check, and
	 * tradeInfo keeps its previous value.
	 */
	public void startPurchaseWithKey(Context context, String googleWalletPublicKey) {
		this.context = context;
        billingHelper = new BillingHelper(context, googleWalletPublicKey);
        billingHelper.startSetup(new KeySetupListener(this));
	}
	
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (billingHelper != null) {
            if (resultCode == Activity.RESULT_CANCELED) {
                // On cancel the mark is set 5000 ms back, past the 4000 ms window, so the user can
                // retry at once.
                lastPurchaseTime = System.currentTimeMillis() - 5000;
            }

            return billingHelper.handleActivityResult(requestCode, resultCode, data);
        }

        return false;
    }

    /**
     * Works when no helper exists; the field is cleared either way.
     */
    public void dispose() {
        if (billingHelper != null) {
            billingHelper.dispose();
        }
        billingHelper = null;
    }
}
