package com.welvaren.sdk.pay.checkout;

import android.app.ProgressDialog;
import android.content.Context;

import com.welvaren.net.SsjjPurchaseCallBackListener;
import com.welvaren.net.WelvarenTradeInfo;
import com.welvaren.sdk.ApiConfig;
import com.welvaren.sdk.StringLocalizer;
import com.welvaren.sdk.base.login.LoginManager;
import com.welvaren.xutils.HttpUtils;
import com.welvaren.xutils.http.client.HttpMethod;
import com.welvaren.xutils.http.RequestParams;

/**
 * The new Easy2Pay order for the currencies other than THB (MYR, PHP, IDR): the same request as
 * Easy2PayManager.requestEasy2Pay, with the caller's channel and the trade's currency. The caller
 * sets tradeInfo.money and tradeInfo.curtype first; the listener is not used, as in MolPayManager.
 */
public class SmsPayManager extends Easy2PayManager {

	private static SmsPayManager instance;

	/**
	 * Created on the first call and then reused, so every order goes through one manager and its
	 * progressDialog field.
	 */
	public static SmsPayManager getInstance() {
		if (instance == null)
			instance = new SmsPayManager();
		return instance;
	}

	public void pay(Context context, WelvarenTradeInfo tradeInfo, String channelId, SsjjPurchaseCallBackListener payCallback) {
		// The dialog is indeterminate and cannot be cancelled by the user; it stays up until
		// something dismisses it.
		progressDialog = ProgressDialog.show(context, StringLocalizer.localize("请稍后"),
				StringLocalizer.localize("發送訂單中..."), true, false);

		RequestParams params = new RequestParams();
		LoginManager.gameConfig.addCommonParams(params);
		params.c("client_id", appId);
		params.c("server_id", tradeInfo.serverId);
		// A logged-in account is required: with no current account this throws after the progress
		// dialog is already showing.
		params.c("oauth_token", LoginManager.getInstance().getCurrentAccount().oauthToken);
		params.c("channel_id", channelId);
		params.c("currency_code", tradeInfo.curtype);
		params.c("get_money", tradeInfo.money);
		params.c("callback_info", tradeInfo.callbackInfo);
		params.a("Cookie", LoginManager.getInstance().getLanguageCookie());
		// The reply goes to Easy2PayCallback with this manager and the context of this call.
		new HttpUtils().send(HttpMethod.GET, ApiConfig.baseUrl + "pay/easy2pay/new_pay", params, new Easy2PayCallback(this, context));
	}
}
