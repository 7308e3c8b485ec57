package com.welvaren.sdk.pay.checkout;

import android.app.ProgressDialog;
import android.content.Context;
import android.widget.Toast;

import com.welvaren.net.SsjjPurchaseCallBackListener;
import com.welvaren.net.WelvarenTradeInfo;
import com.welvaren.sdk.ApiConfig;
import com.welvaren.sdk.StringLocalizer;
import com.welvaren.sdk.base.login.LoginManager;
import com.welvaren.xutils.HttpUtils;
import com.welvaren.xutils.http.client.HttpMethod;
import com.welvaren.xutils.http.RequestParams;

/**
 * Redeems a MyCard card number and PIN (pay/mycard/pay). The reply is handled by MolPayCallback
 * like the MOL card orders: its page opens in a web dialog. The listener is not used.
 */
public class VoucherPayManager extends MolPointsPayManager {

	private static VoucherPayManager instance;

	private String appId;

	private WelvarenTradeInfo tradeInfo;

	public static VoucherPayManager getInstance() {
		if (instance == null)
			instance = new VoucherPayManager();
		return instance;
	}

	/**
	 * Must run before pay, which uses this context for its toasts and the progress dialog.
	 */
	public void setup(Context context) {
		this.context = context;
		this.channelName = "MyCard";
	}

	/**
	 * Must be called before pay: pay reads tradeInfo.serverId and callbackInfo, and a null
	 * tradeInfo throws there.
	 */
	public void configure(String appId, WelvarenTradeInfo tradeInfo) {
		this.appId = appId;
		this.tradeInfo = tradeInfo;
	}

	/**
	 * An empty card number or PIN shows its prompt and sends nothing.
	 */
	public void pay(String serialNo, String pinNo, SsjjPurchaseCallBackListener payCallback) {
		// Only the empty string is caught here; a null number or PIN is not equal to "" and goes
		// on to the request.
		if ("".equals(serialNo) || "".equals(pinNo)) {
			// When both are empty, the card number prompt is the one shown.
			Toast.makeText(context, StringLocalizer.localize("".equals(serialNo) ? "请输入卡号" : "请输入充值卡密码"),
					Toast.LENGTH_SHORT).show();
			return;
		}
		// Shown only after the check, so the early return never leaves a dialog open.
		progressDialog = ProgressDialog.show(context, StringLocalizer.localize("请稍后"),
				StringLocalizer.localize("發送訂單中..."), true, false);

		RequestParams params = new RequestParams();
		LoginManager.gameConfig.addCommonParams(params);
		// The token, card number and PIN go in the POST body, so they stay out of URLs and logs.
		params.d("oauth_token", LoginManager.getInstance().getCurrentAccount().oauthToken);
		params.c("client_id", appId);
		params.c("server_id", tradeInfo.serverId);
		params.d("serial_no", serialNo);
		params.d("pin_no", pinNo);
		params.c("callback_info", tradeInfo.callbackInfo);
		params.a("Cookie", LoginManager.getInstance().getLanguageCookie());
		new HttpUtils().send(HttpMethod.POST, ApiConfig.baseUrl + "pay/mycard/pay", params, new MolPayCallback(this));
	}
}
