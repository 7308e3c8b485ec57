/*
 * Sends the payhub pay request for the current trade and shows a loading dialog while it runs. One
 * shared instance is used, and init must be called before startPayRequest to supply the context,
 * trade and handler; the response callback is given this instance.
 */
package com.welvaren.sdk.pay.dialog2;

import android.content.Context;
import android.os.Handler;

import com.welvaren.net.WelvarenTradeInfo;
import com.welvaren.sdk.ApiConfig;
import com.welvaren.sdk.base.login.LoginManager;
import com.welvaren.xutils.HttpUtils;
import com.welvaren.xutils.http.client.HttpMethod;
import com.welvaren.xutils.http.RequestParams;

/**
 * @ClassName: Main payment interface that interacts with the servers
 * 
 */
public class PayService {

	private static PayService instance;

	public static PayService getInstance() {
		if (PayService.instance == null)
			PayService.instance = new PayService();
		return PayService.instance;
	}

	Context context;
	private WelvarenTradeInfo tradeInfo;
	Handler handler = null;

	public void init(Context context, WelvarenTradeInfo tradeInfo, Handler handler) {
		this.context = context;
		this.tradeInfo = tradeInfo;
		this.handler = handler;
	}

	public static LoadingDialog loadingDialog = null;

	public void startPayRequest() {

		// Any earlier loading dialog is dismissed first so repeated requests don't stack dialogs.
		if (loadingDialog != null) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}

		loadingDialog = new LoadingDialog(context);
		if (loadingDialog != null) {
			loadingDialog.show("");// 加载中
		}

		String api = ApiConfig.baseUrl + "pay/center/pay";

		RequestParams params = new RequestParams();
		
		// The pay type is fixed to payhub; role and store fields come from the trade passed to
		// init.
		params.c("pay_type_key", "payhub");
		params.c("role_id", tradeInfo.roleId);
		params.c("role_name", tradeInfo.roleName);
		params.c("store_type", tradeInfo.storeType);
		params.c("callback_info", tradeInfo.callbackInfo);

		LoginManager.getInstance();
		// Common params come from LoginManager's static gameConfig, and the OAuth token needs a
		// current account.
		LoginManager.gameConfig.addCommonParams(params);
		params.c("oauth_token",
				LoginManager.getInstance().getCurrentAccount().oauthToken);
		HttpUtils http = new HttpUtils();

		http.send(HttpMethod.GET, api, params, new PayRequestCallback(this));

	}

	static String pendingOrder;

}
