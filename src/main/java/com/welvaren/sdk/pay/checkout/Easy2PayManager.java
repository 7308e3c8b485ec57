/*
 * Places an Easy2Pay order. It shows a blocking progress dialog, logs the start and sends a GET
 * with common params, the account token and trade data. The reply goes to Easy2PayCallback along
 * with this manager and the context. setAppCredentials must run first, or client_id is sent as
 * null. The dialog and pendingUrl fields are package-visible for the callback.
 */
package com.welvaren.sdk.pay.checkout;

import android.app.ProgressDialog;
import android.content.Context;

import com.welvaren.net.SsjjPurchaseCallBackListener;
import com.welvaren.net.WelvarenTradeInfo;
import com.welvaren.sdk.ApiConfig;
import com.welvaren.sdk.EventLogger;
import com.welvaren.sdk.StringLocalizer;
import com.welvaren.sdk.base.login.LoginManager;
import com.welvaren.xutils.HttpUtils;
import com.welvaren.xutils.http.client.HttpMethod;
import com.welvaren.xutils.http.RequestParams;

public class Easy2PayManager {
	
	String appId;
	
	private String appKey;
	
	ProgressDialog progressDialog;
	
	private static Easy2PayManager instance;
	
	String pendingUrl;
	
	public static Easy2PayManager getInstance() {
		if (instance == null)
			instance = new Easy2PayManager();
		return instance;
	}
	
	public void requestEasy2Pay(final Context context, WelvarenTradeInfo tradeInfo, SsjjPurchaseCallBackListener payCallback) {
		
		progressDialog = ProgressDialog.show(
					context, StringLocalizer.localize("请稍后"), 
					StringLocalizer.localize("發送訂單中..."), true, false);
		
		String hostUrl = ApiConfig.baseUrl;
		String url = hostUrl + "pay/easy2pay/new_pay";
		
		EventLogger.log(context,"0001","NewEasy2pay_1初始化完成", url, true);

		
		RequestParams myParams = new RequestParams();
		LoginManager.getInstance().gameConfig.addCommonParams(myParams);
		myParams.c("client_id", appId);
  		myParams.c("server_id", tradeInfo.serverId); 
		myParams.c("oauth_token", LoginManager.getInstance().getCurrentAccount().oauthToken);
		
		// Channel and currency are fixed, so a trade in another currency is still sent as THB.
		myParams.c("channel_id", "psms");
		myParams.c("currency_code", "THB");
		myParams.c("get_money", tradeInfo.money);
		myParams.c("callback_info", tradeInfo.callbackInfo);
		
		// Language "5" gives "spec_lang=th" and "6" gives "spec_lang=en". Any other value,
		// including the empty default, leaves the cookie an empty string.
		String language = context.getSharedPreferences("language", Context.MODE_PRIVATE).getString("language", "");
		String cookie = "";
		if("5".equals(language)) {
			cookie = "spec_lang=th";
		}else if("6".equals(language)) {
			cookie = "spec_lang=en";
		}
		
        myParams.a("Cookie", cookie);
		new HttpUtils().send(HttpMethod.GET, url, myParams, new Easy2PayCallback(this, context));		
	}

	public void setAppCredentials(String appId, String appKey) {
		this.appId = appId;
		this.appKey = appKey;
	}

}
