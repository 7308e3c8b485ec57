/*
 * Starts a New Easy2Pay payment over the psms channel in THB. payWithEasy2Pay shows a
 * non-cancelable progress dialog, logs an event, and sends a GET with the common parameters,
 * client id, server id, account token, trade amount and callback info. NewEasy2PayCallback, given
 * the same context, handles the reply. The client id must come from setClientInfo before the first
 * payment.
 */
package com.welvaren.sdk.pay.dialog;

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

public class NewEasy2PayManager {
	String payUrl;
	ProgressDialog progressDialog;
	private static NewEasy2PayManager instance;
	private String clientId;
	private String clientSecret;
	
	public static NewEasy2PayManager getInstance(){
		if( instance == null ){
			instance = new NewEasy2PayManager();
		}
		return instance;
	}
	
	public void payWithEasy2Pay(Context context, WelvarenTradeInfo tradeInfo, final SsjjPurchaseCallBackListener listener){
		progressDialog = ProgressDialog.show(context, StringLocalizer.localize("请稍后"), StringLocalizer.localize("發送訂單中..."), true, false);
		
		String url = ApiConfig.baseUrl + "pay/easy2pay/new_pay";
		com.welvaren.sdk.EventLogger.log(context, "0001", "NewEasy2pay_1初始化完成",url, true);
		RequestParams params = new RequestParams();
		LoginManager.getInstance().gameConfig.addCommonParams(params);
		params.c("client_id", this.clientId);
		params.c("server_id", tradeInfo.serverId);
		params.c("oauth_token", LoginManager.getInstance().getCurrentAccount().oauthToken);
		params.c("channel_id", "psms");
		params.c("currency_code","THB");
		// The trade's money value is sent exactly as given, with no check against minPlatMoney
		// here.
		params.c("get_money", tradeInfo.money);
		params.c("callback_info", tradeInfo.callbackInfo);
		
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpMethod.GET, url, params,new NewEasy2PayCallback(this, context));
	}

	public void setClientInfo(String clientId,String clientSecret){
		this.clientId = clientId;
		this.clientSecret = clientSecret;
	}
}
