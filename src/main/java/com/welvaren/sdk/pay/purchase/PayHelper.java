/*
 * Singleton that sends the platform-currency HTTP requests: fetching pay config, converting
 * amounts to gold, and paying platform money into a game server. Each request adds the common game
 * parameters and the current account's oauth token. It then passes the reply to its own callback
 * class, which reports back through the caller's Handler. init must run before payPlatMoneyToGame,
 * which reads the stored client id, context and trade info.
 */
package com.welvaren.sdk.pay.purchase;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.welvaren.net.WelvarenTradeInfo;
import com.welvaren.sdk.ApiConfig;
import com.welvaren.sdk.StringLocalizer;
import com.welvaren.sdk.base.login.LoginManager;
import com.welvaren.xutils.HttpUtils;
import com.welvaren.xutils.http.client.HttpMethod;
import com.welvaren.xutils.http.RequestParams;

public class PayHelper {
	private String clientId;
	Context context;
	WelvarenTradeInfo tradeInfo;
	ProgressDialog progressDialog;
	static String defaultServerUrl;

    private static PayHelper instance;

    /**
     * Created lazily on the first call and reused afterwards.
     */
    public static PayHelper getInstance() {
        if (instance == null) instance = new PayHelper();
        return instance;
    }

	public void requestPayConfig(final Context context, final Handler uiHandler){
		String url = ApiConfig.baseUrl + "pay/util/config";

		RequestParams params = new RequestParams();
		LoginManager.getInstance().gameConfig.addCommonParams(params);
		params.c("oauth_token", LoginManager.getInstance().getCurrentAccount().oauthToken);
		
		HttpUtils httpUtils = new HttpUtils(10000);
		
		httpUtils.send(HttpMethod.GET, url, params, new PlatMoneyConfigCallback(this, context, uiHandler));
	}
	
	public void convertAmountToGold(final Context context, final Handler uiHandler,
                                    final String amountList, final String currencyCode){
		// A zero amount list skips the network. The handler gets the same codes as
		// AmountToGoldCallback (0 for PLAT_MONEY, 2 otherwise), but obj is the Integer 0 here,
		// while the network path supplies a String.
		if("0".equals(amountList)){
			Message msg = new Message();
			if("PLAT_MONEY".equals(currencyCode)){
				msg.what = 0;
			}
			else{
				msg.what = 2;
			}
			msg.obj = 0;
			if(null != uiHandler){
				uiHandler.handleMessage(msg);
			}

			return;
		}
		
		String url = ApiConfig.baseUrl + "pay/util/amount_to_gold";
		
		RequestParams params = new RequestParams();
		LoginManager.getInstance().gameConfig.addCommonParams(params);
		params.c("oauth_token", LoginManager.getInstance().getCurrentAccount().oauthToken);
		params.c("amount_list", amountList);
		params.c("currency_code", currencyCode);

		HttpUtils httpUtils = new HttpUtils();
		
		// currencyCode becomes the callback's payType, which decides the reply's message code.
		httpUtils.send(HttpMethod.GET, url, params, new AmountToGoldCallback(this, currencyCode, amountList, uiHandler, context));
	}
	
	
	public void payPlatMoneyToGame(final Handler uiHandler){
		// Shows an indeterminate dialog that cannot be cancelled, on the context stored by init.
		// The dialog is kept in a field that PayToGameCallback can reach through the helper it
		// receives.
		progressDialog = ProgressDialog.show(context, StringLocalizer.translate("请稍后"), StringLocalizer.translate("發送訂單中..."), true, false);
		
		String url = ApiConfig.baseUrl + "pay/platmoney/pay_to_game";

		RequestParams params = new RequestParams();
		LoginManager.getInstance().gameConfig.addCommonParams(params);
		params.c("oauth_token", LoginManager.getInstance().getCurrentAccount().oauthToken);
		//client_id
		params.c("client_id", clientId);
		//serverId
		
		params.c("server_id", tradeInfo.serverId);
		// server_id, plat_money and callback_info all come from the trade info stored by init.
		params.c("plat_money", tradeInfo.money);
		params.c("callback_info", tradeInfo.callbackInfo);

		HttpUtils httpUtils = new HttpUtils();
		
		httpUtils.send(HttpMethod.GET, url, params, new PayToGameCallback(this, uiHandler));
	}
	
	/**
	 * Only stores state for payPlatMoneyToGame; it sends no request itself.
	 */
	public void init(String clientId, Context context, WelvarenTradeInfo tradeInfo){
		this.clientId = clientId;
		this.context = context;
		this.tradeInfo = tradeInfo;
	}
    
}
