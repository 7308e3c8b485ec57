/*
 * Holds the pay configuration shared by the pay dialogs and fetches it from the server.
 * startPolling cancels any running Timer and schedules ConfigPollTask at once and then every 10
 * seconds. loadConfig sends a GET to pay/util/config with a 10-second timeout, and ConfigCallback
 * writes the reply into the static fields and the product arrays, cancels the timer and calls
 * callback. Channel statuses start at 8 until ConfigCallback overwrites them.
 */
package com.welvaren.sdk.pay.dialog;

import android.content.Context;

import com.welvaren.sdk.ApiConfig;
import com.welvaren.sdk.CompletionListener;
import com.welvaren.sdk.base.config.AppInfo;
import com.welvaren.sdk.base.login.LoginManager;
import com.welvaren.xutils.HttpUtils;
import com.welvaren.xutils.http.client.HttpMethod;
import com.welvaren.xutils.http.RequestParams;

import java.util.Timer;

public class PayConfigManager {

	public static int googleStatus = 8;
	public static int easy2payStatus = 8;
	public static int newE2pStatus = 8;
	public static int call12Status = 8;
	public static int molpointStatus = 8;
	public static int zestStatus = 8;
	public static int truemoneyStatus = 8;
	public static int dtachappyStatus = 8;
	public static int unusedStatus = 8;
	public static int molStatus = 8;
	public static int platMoneyStatus = 8;
	
	public static String currency;
	public static String productName;
	public static String areaCode;
	
	public static String e2pMerchantId = "";
	public static String e2pSecretKey = "";
	
	public static String platMoney = "";
	public static String minPlatMoney = "99";

	Context context;
	private static PayConfigManager instance;
	ProductItem[] googleProducts;
	ProductItem[] molpointProducts;
	ProductItem[] call12Products;
	ProductItem[] zestProducts;
	ProductItem[] dtachappyProducts;
	ProductItem[] truemoneyProducts;
	ProductItem[] easy2payProducts;
	ProductItem[] newE2pProducts;
	ProductItem[] dcardProducts;
	static Timer timer = null;
	static int retryCount = 3;
	
	//获取实例对象
	public static PayConfigManager getInstance(){
		if( instance == null ){
			instance = new PayConfigManager();
		}
		return instance;
	}
	
	/**
	 *  开启Timer
	 */
	public void startPolling(Context context){
		this.context = context;
		try {
			// Cancelling the earlier timer first keeps two pollers from running at the same time.
			if( timer != null ){
				timer.cancel();
				timer = null;
			}
			
			retryCount = 3;
			
			timer = new Timer();
			// The first run happens at once, then every 10000 ms. If creating or scheduling the
			// timer throws, a single loadConfig runs instead.
			timer.schedule(new ConfigPollTask(this, context), 0, 10000);
		} catch (Exception e) {
			e.printStackTrace();
			loadConfig(context);
		}
		
	}
	
	//请求Server获取配置数据
	public void loadConfig( Context context ){
		String url = ApiConfig.baseUrl + "pay/util/config";
		RequestParams params = new RequestParams();
		// gameConfig is filled in here so addCommonParams below does not run on a null config.
		if( LoginManager.getInstance().gameConfig == null ){
			LoginManager.getInstance().gameConfig = AppInfo.getInstance(context);
		}
		LoginManager.getInstance().gameConfig.addCommonParams(params);
		params.c("oauth_token", LoginManager.getInstance().getCurrentAccount().oauthToken);
		
		// 10*1000 is the timeout in milliseconds.
		HttpUtils httpUtils = new HttpUtils(10*1000);
		httpUtils.send(HttpMethod.GET, url, params,new ConfigCallback(this, context));
	}
	
	/**
	 * callback runs after every config response, success or failure, and clears and reloads the
	 * login info.
	 */
	CompletionListener callback = new ConfigRefreshListener(this);
	
}
