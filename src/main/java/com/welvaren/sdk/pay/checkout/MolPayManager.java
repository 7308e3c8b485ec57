/*
 * Sends a MOL card payment. pay stores the context and trade info on the shared instance, then
 * calls requestMolPayment. That method maps the card type to a channel name and POSTs common
 * params, the token, card serial, PIN and trade data with a language cookie. The reply goes to
 * MolPayCallback. context and progressDialog are not declared here and come from the
 * MolPointsPayManager superclass. setAppCredentials must run before any payment so client_id is
 * set.
 */
package com.welvaren.sdk.pay.checkout;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;

import com.welvaren.net.SsjjPurchaseCallBackListener;
import com.welvaren.net.WelvarenTradeInfo;
import com.welvaren.sdk.ApiConfig;
import com.welvaren.sdk.StringLocalizer;
import com.welvaren.sdk.base.login.LoginManager;
import com.welvaren.xutils.HttpUtils;
import com.welvaren.xutils.http.client.HttpMethod;
import com.welvaren.xutils.http.RequestParams;

/**
 * MOL Payment Manager
 *
 */
public class MolPayManager extends MolPointsPayManager {
	
	private String appId;
	
	private String appKey;
	
	private WelvarenTradeInfo tradeInfo;
	
	/**
	 * Handler() binds to the Looper of the thread that first calls getInstance, so that thread
	 * must have one.
	 */
	Handler handler = new Handler();
	
	private static MolPayManager instance;
	
	public static MolPayManager getInstance() {
		if (instance == null)
			instance = new MolPayManager();
		return instance;
	}
	
	/**
	 * Public, but it relies on the context and tradeInfo stored by pay. Called first, tradeInfo is
	 * still null and the server_id line throws NullPointerException.
	 */
	public void requestMolPayment(int payType, String serialNo, String pinNo) {
		
		progressDialog = ProgressDialog.show(context, StringLocalizer.localize("请稍后"), StringLocalizer.localize("發送訂單中..."), true, false);
		
		String url = ApiConfig.baseUrl + "pay/mol/pay";
		
		String payMethod = "";
		// 9 maps to 12call, 10 to truemoney, 11 to molpoint, 12 to zest and 13 to dtachappy. Any
		// other value leaves payment_channel_id empty, and the request is still sent.
		switch (payType) {
		case 11: payMethod = "molpoint"; break;
		case 10: payMethod = "truemoney"; break;
		case 13: payMethod = "dtachappy"; break;
		case 9: payMethod = "12call"; break;
		case 12: payMethod = "zest"; break;
		}
		
		RequestParams myParams = new RequestParams();
		LoginManager.getInstance().gameConfig.addCommonParams(myParams);
		String token = LoginManager.getInstance().getCurrentAccount().oauthToken;
		// The token, card serial and PIN go in the POST body, so they stay out of URLs and logs.
		myParams.d("oauth_token", token);	
		
		myParams.c("client_id", appId);
		myParams.c("server_id", tradeInfo.serverId); 
		myParams.c("payment_channel_id", payMethod); //truemoney dtachappy 12call molpoint zest 
		myParams.d("serial_no", serialNo);
		myParams.d("pin_no", pinNo);
		myParams.c("callback_info", tradeInfo.callbackInfo);
		
		String language = context.getSharedPreferences("language", Context.MODE_PRIVATE).getString("language", "");
		String cookie = "";
		// Only "5" selects Thai. Every other value, including the empty default, falls back to
		// English, unlike Easy2PayManager.
		if("5".equals(language)) {
			cookie = "spec_lang=th";
		}else {
			cookie = "spec_lang=en";
		}
		myParams.a("Cookie", cookie);

		new HttpUtils().send(HttpMethod.POST, url, myParams, new MolPayCallback(this));
						
	}
	
	public void pay(Context context, int payType, String serialNo, String pinNo, WelvarenTradeInfo tradeInfo, SsjjPurchaseCallBackListener payCallback) {
		this.context = context;
		this.tradeInfo = tradeInfo;
		
		requestMolPayment(payType, serialNo, pinNo);
	}

	public void setAppCredentials(String appId, String appKey) {
		this.appId = appId;
		this.appKey = appKey;
	}
	

}
