/*
 * Holds the state for one points payment and sends the payment request. init records the context,
 * trade info and channel id and derives a display name. pay then shows a non-cancelable progress
 * dialog and issues a GET to pay/gmol/pay with the account token and trade fields. MolPayCallback
 * reads this object's package-private fields, so init must run before pay. getInstance hands out
 * one shared instance, and each init overwrites the previous payment's state.
 */
package com.welvaren.sdk.pay.checkout;

import android.app.ProgressDialog;
import android.content.Context;

import com.welvaren.net.WelvarenTradeInfo;
import com.welvaren.sdk.ApiConfig;
import com.welvaren.sdk.StringLocalizer;
import com.welvaren.sdk.base.login.LoginManager;
import com.welvaren.xutils.HttpUtils;
import com.welvaren.xutils.http.RequestParams;
import com.welvaren.xutils.http.client.HttpMethod;

public class MolPointsPayManager {

	private static MolPointsPayManager instance;
	
	public static MolPointsPayManager getInstance() {
		if (instance == null) {
			instance = new MolPointsPayManager();
		}
		return instance;
	}
	
	Context context;
	
	ProgressDialog progressDialog;
	
	private WelvarenTradeInfo tradeInfo;
	
	String channelId = "";
	
	String channelName = "";
	
	static String payUrl;
	
	/**
	 * Ids other than "1", "2" or "3" leave channelName unchanged: empty on a fresh instance, or
	 * otherwise the previous channel's name.
	 */
	private void resolveChannelName(String channelId) {
		if ("1".equals(channelId)) {
			channelName = "MOLPoints Cash In Cyberspace";
		} else if ("2".equals(channelId)) {
			channelName = "MOLPoints Rixty";
		} else if ("3".equals(channelId)) {
			channelName = "MOLPoints Direct Top Up";
		}
	}
	
	public void init(final Context context, WelvarenTradeInfo tradeInfo, String channelId) {
		this.context = context;
		this.tradeInfo = tradeInfo;
		this.channelId = channelId;
		resolveChannelName(channelId);
	}
	
	public void pay() {
		progressDialog = ProgressDialog.show(context,
				StringLocalizer.translate("请稍后"), StringLocalizer.translate("發送訂單中..."), true,
				false);
		String url = ApiConfig.baseUrl + "pay/gmol/pay";
		RequestParams params = new RequestParams();
		LoginManager.getInstance();
		// Common game parameters go in first, then the token and the order fields taken from the
		// tradeInfo stored by init.
		LoginManager.gameConfig.addCommonParams(params);
		params.c("oauth_token", LoginManager.getInstance().getCurrentAccount().oauthToken);
		params.c("payment_channel_id", channelId);
		params.c("amount", tradeInfo.money);
		params.c("currencyCode", tradeInfo.curtype);
		params.c("callback_info", tradeInfo.callbackInfo); // 游戏自定义参数
		new HttpUtils().send(HttpMethod.GET, url, params, new MolPayCallback(this));
	}
}
