/*
 * Sends a CodaPay order as a GET to the pay center endpoint and passes the reply to
 * CodaPayCallback. One shared instance holds the client id, context and trade info. configure must
 * run before requestCodaPay, which reads all three.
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

/**
 * Coda Payment Manager
 *
 */
public class CodaPayManager {
	
	private String clientId;

	private WelvarenTradeInfo tradeInfo;
	
	ProgressDialog progressDialog;
	
	private static CodaPayManager instance;
	
	Context context;
	
	/**
	 * Static and written by CodaPayCallback when an order succeeds, so it holds the payment URL of
	 * the latest successful order.
	 */
	static String lastPayUrl; 
	
	public static CodaPayManager getInstance() {
		if (instance == null)
			instance = new CodaPayManager();
		return instance;
	}
	
	public void requestCodaPay(String paymentMethod) {
		
		// The dialog is indeterminate and not cancelable. CodaPayCallback is the only code here
		// that dismisses it, on every reply or failure.
		progressDialog = ProgressDialog.show(context, StringLocalizer.localize("请稍后"), StringLocalizer.localize("發送訂單中..."), true, false);
		
		String hostUrl = ApiConfig.baseUrl;
		String url = hostUrl + "pay/center/pay";
		
		RequestParams params = new RequestParams();
		params.c("pay_type_key", "codapay");
		LoginManager.getInstance().gameConfig.addCommonParams(params);
		String token = LoginManager.getInstance().getCurrentAccount().oauthToken;
		params.c("oauth_token", token);
		params.c("client_id", clientId);
		params.c("server_id", tradeInfo.serverId); 
		params.c("get_money", tradeInfo.money);
		params.c("currency_code", tradeInfo.curtype);
		params.c("pay_type", paymentMethod);
		params.c("callback_info", tradeInfo.callbackInfo); 
		
		HttpUtils httpUtils = new HttpUtils();
		// The callback gets this manager so it can reach the package-visible context and
		// progressDialog fields.
		httpUtils.send(HttpMethod.GET, url, params, new CodaPayCallback(this));		
		
	}
	
	public void configure(String clientId, Context context, WelvarenTradeInfo tradeInfo) {
		this.clientId = clientId;
		this.context = context;
		this.tradeInfo = tradeInfo;
	}
	
	
}
