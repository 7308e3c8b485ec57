/*
 * Holds payment configuration fetched from the server: static fields that ConfigCallback fills and
 * PayView reads when building its tabs, plus a shared instance that owns the product array, the
 * polling timer and the completion listener. startPolling should run first, since it stores the
 * Context that ConfigCallback and RetryHandler use.
 */
package com.welvaren.sdk.pay.dialog2;

import android.content.Context;
import android.view.View;

import com.welvaren.sdk.ApiConfig;
import com.welvaren.sdk.CompletionListener;
import com.welvaren.sdk.base.config.AppInfo;
import com.welvaren.sdk.base.login.LoginManager;
import com.welvaren.xutils.HttpUtils;
import com.welvaren.xutils.http.client.HttpMethod;
import com.welvaren.xutils.http.RequestParams;

import java.util.Timer;

/**
 * @ClassName: Pay Configuration
 * 
 */
public class PayConfig {
	public static String areaCode;
	public static String platCurrency;
	public static String productName;
	private static PayConfig instance;
	ProductInfo[] products;
	/**
	 * Both tabs start hidden until a response lists the matching channel.
	 */
	public static int googleWalletVisibility = View.GONE;
	public static int payhubVisibility = View.GONE;

	static Timer retryTimer = null;
	static int retryCount = 3;

	public static String googleWalletName = "";
	public static String payhubName = "";

	public static PayConfig getInstance() {
		if (instance == null)
			instance = new PayConfig();
		return instance;
	}

	CompletionListener finishListener = new RetryHandler(this);

	Context context;

	/**
	 * Start polling to fetch payment configuration
	 * 
	 * @param cx
	 */
	public void startPolling(Context cx) {
		this.context = cx;

		try {
			if (retryTimer != null) {
				retryTimer.cancel();
				retryTimer = null;
			}
			retryCount = 3;
			retryTimer = new Timer();
			// Runs ConfigPollTask at once and then every 10000 ms; any earlier timer was cancelled
			// above so only one poll loop exists.
			retryTimer.schedule(new ConfigPollTask(this, cx), 0, 10000);

		} catch (Exception e) {
			e.printStackTrace();
			
			// If the timer can't be set up, one direct fetch is made instead.
			fetchConfig(cx);
		}

	}

	public void fetchConfig(Context cx) {
		String api = ApiConfig.baseUrl + "pay/util/config";
		AppInfo info = AppInfo.getInstance(cx);
		RequestParams params = new RequestParams();
		info.addCommonParams(params);
		// Requires LoginManager to have a current account.
		params.c("oauth_token",
				LoginManager.getInstance().getCurrentAccount().oauthToken);
		params.c("pack_name", cx.getPackageName());
		params.c("version_code", "" + info.versionCode);

		HttpUtils http = new HttpUtils(10000);

		http.send(HttpMethod.GET, api, params, new ConfigCallback(this));
	}

}
