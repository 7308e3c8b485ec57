/*
 * Sends a MOL card payment to the server. pay stores the caller's context and trade info, then
 * requestMolPay shows a progress dialog, maps the numeric pay id to a MOL channel name, and POSTs
 * the card serial and PIN with the account token and trade details; MolPayCallback receives the
 * reply. The client id comes from setClientInfo. The single instance is created lazily with no
 * locking.
 */
package com.welvaren.sdk.pay.dialog;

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

public class MolPayManager {
	private static MolPayManager instance;
	Handler handler = new Handler();
	Context context;
	ProgressDialog progressDialog;
	private String clientId;
	private String clientSecret;
	private WelvarenTradeInfo tradeInfo;
	
	public static MolPayManager getInstance(){
		if(instance == null){
			instance = new MolPayManager();
		}
		return instance;
	}
	
	public void requestMolPay(int payId, String serialNo, String pinNo){
		// context is set only by pay, so calling requestMolPay before pay shows the dialog with a
		// null context. The dialog is indeterminate and cannot be cancelled by the user.
		progressDialog = ProgressDialog.show(context, StringLocalizer.localize("请稍后"), StringLocalizer.localize("發送訂單中..."), true, false);
		
		
		String url = ApiConfig.baseUrl + "pay/mol/pay";
		String channelId = "";
		
		// Ids 1, 2, 3, 4 and 7 map to 12call, truemoney, molpoint, zest and dtachappy. Any other
		// id leaves channelId empty, and the request is still sent with an empty
		// payment_channel_id.
		switch (payId) {
		case 1:
			channelId = "12call";
			break;
		case 2:
			channelId = "truemoney";
			break;
		case 3:
			channelId = "molpoint";
			break;
		case 4:
			channelId = "zest";
			break;
		default:
			break;
		case 7:
			channelId = "dtachappy";
			break;
		}
		RequestParams params = new RequestParams();
		LoginManager.getInstance().gameConfig.addCommonParams(params);
		// The token, card serial and PIN go in the POST body, so they stay out of URLs and logs.
		params.d("oauth_token", LoginManager.getInstance().getCurrentAccount().oauthToken);
		params.c("client_id", this.clientId);
		params.c("server_id", tradeInfo.serverId);
		params.c("payment_channel_id", channelId);
		params.d("serial_no", serialNo);
		params.d("pin_no", pinNo);
		params.c("callback_info", tradeInfo.callbackInfo);
		
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpMethod.POST, url, params,new MolPayCallback(this));
	}
	
	public void pay(Context context, int payId, String serialNo, String pinNo, WelvarenTradeInfo tradeInfo, SsjjPurchaseCallBackListener listener){
		this.context = context;
		this.tradeInfo = tradeInfo;
		
		requestMolPay(payId, serialNo, pinNo);
	}
	
	public void setClientInfo(String clientId, String clientSecret){
		this.clientId = clientId;
		this.clientSecret = clientSecret;
	}
}
