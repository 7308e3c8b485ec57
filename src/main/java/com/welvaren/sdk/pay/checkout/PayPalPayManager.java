/*
 * Starts a PayPal payment by sending the current order to the server. init must run before
 * startPayPalPay, which reads the stored context, client id and trade info. startPayPalPay shows a
 * blocking progress dialog and sends a GET request. PayPalOrderCallback handles the reply through
 * this object's context and progressDialog fields.
 */
package com.welvaren.sdk.pay.checkout;

import android.app.ProgressDialog;
import android.content.Context;

import com.welvaren.net.WelvarenTradeInfo;
import com.welvaren.sdk.ApiConfig;
import com.welvaren.sdk.StringLocalizer;
import com.welvaren.sdk.base.login.LoginManager;
import com.welvaren.xutils.HttpUtils;
import com.welvaren.xutils.http.client.HttpMethod;
import com.welvaren.xutils.http.RequestParams;

public class PayPalPayManager {
    static String payUrl;
    private static PayPalPayManager instance;
    Context context;
    ProgressDialog progressDialog;
    private String clientId;
    private WelvarenTradeInfo tradeInfo;

    /**
     * One shared instance, created on the first call; each init overwrites its fields for the next
     * order.
     */
    public static PayPalPayManager getInstance() {
        if (instance == null) {
            instance = new PayPalPayManager();
        }
        return instance;
    }

    public void init(String clientId, Context ctx, WelvarenTradeInfo tradeInfo) {
        this.clientId = clientId;
        this.context = ctx;
        this.tradeInfo = tradeInfo;
    }

    public void startPayPalPay() {
        // Indeterminate and not cancelable, so it stays on screen until PayPalOrderCallback
        // dismisses it.
        this.progressDialog = ProgressDialog.show(this.context, StringLocalizer.localize("请稍后"), StringLocalizer.localize("發送訂單中..."), true, false);
        String url = ApiConfig.baseUrl + "pay/paypal/pay";
        RequestParams params = new RequestParams();
        LoginManager.getInstance();
        LoginManager.gameConfig.addCommonParams(params);
        // Requires a logged-in current account, whose OAuth token goes with the request.
        params.c("oauth_token", LoginManager.getInstance().getCurrentAccount().oauthToken);
        params.c("client_id", this.clientId);
        params.c("server_id", this.tradeInfo.serverId);
        params.c("amount", this.tradeInfo.money);
        params.c("callback_info", this.tradeInfo.callbackInfo);
        new HttpUtils().send(HttpMethod.GET, url, params, new PayPalOrderCallback(this));
    }
}
