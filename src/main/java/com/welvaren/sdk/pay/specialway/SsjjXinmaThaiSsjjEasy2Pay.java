/*
 * Starts an Easy2Pay purchase for one trade, using the merchant id and secret key held by
 * ProductManager. easy2Pay checks those credentials, shows a progress dialog, builds an Easy2Pay
 * client whose listener wraps the caller's listener, and calls getPtxid. getPtxid sends a GET with
 * the account token, client id, trade fields, the fixed currency THB and a language cookie, then
 * calls Easy2Pay.purchase with the returned order id when the reply's code is "0". A single shared
 * instance carries the context, trade, client and dialog between these steps.
 */
package com.welvaren.sdk.pay.specialway;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.widget.Toast;

import com.android.easy2pay.Easy2Pay;
import com.welvaren.net.SsjjPurchaseCallBackListener;
import com.welvaren.net.WelvarenTradeInfo;
import com.welvaren.sdk.AlertHelper;
import com.welvaren.sdk.ApiConfig;
import com.welvaren.sdk.ErrorReporter;
import com.welvaren.sdk.StringLocalizer;
import com.welvaren.sdk.base.login.LoginManager;
import com.welvaren.sdk.pay.checkout.ProductManager;
import com.welvaren.xutils.HttpUtils;
import com.welvaren.xutils.exception.HttpException;
import com.welvaren.xutils.http.RequestParams;
import com.welvaren.xutils.http.ResponseInfo;
import com.welvaren.xutils.http.callback.RequestCallBack;
import com.welvaren.xutils.http.client.HttpMethod;

import org.json.JSONObject;

public class SsjjXinmaThaiSsjjEasy2Pay {
	private static SsjjXinmaThaiSsjjEasy2Pay mInstance;
	Context mContext;
	private String mClientId, mClientKey;
	WelvarenTradeInfo welvarenInfo;
	Easy2Pay e2p;
	ProgressDialog progressDialog;
	/**
	 * Created with the instance, so it posts to the looper of whichever thread first calls
	 * getInstance.
	 */
	Handler handler = new Handler();
	String ptxid;
	public static SsjjXinmaThaiSsjjEasy2Pay getInstance() {
		if (mInstance == null) {
			mInstance = new SsjjXinmaThaiSsjjEasy2Pay();
		}
		return mInstance;
	}

	public void easy2Pay(Context mContext, WelvarenTradeInfo info,
			SsjjPurchaseCallBackListener listener) {
		this.mContext = mContext;
		welvarenInfo = info;
		String merchantId = ProductManager.e2pMerchantId;
		String secretKey = ProductManager.e2pSecretKey;
		// Payment starts only when both credentials are non-empty strings; otherwise only an alert
		// is shown.
		if (!"".equals(merchantId) && !"".equals(secretKey)) {
			// Not cancelable, so it stays visible until onSuccess or onFailure dismisses it.
			progressDialog = ProgressDialog.show(mContext,
					StringLocalizer.localize("请稍后"),
					StringLocalizer.localize("發送訂單中..."), true, false);
			// Rebuilt on each call, replacing the previous client, and its listener is attached
			// before getPtxid can trigger purchase.
			e2p = new Easy2Pay(mContext, merchantId, secretKey, 60, true,
					Easy2Pay.Language.TH);
			SsjjEasy2PayListener myListener = new SsjjEasy2PayListener(
					mContext, listener);
			e2p.setEasy2PayListener(myListener);
			getPtxid();
		}else{
			AlertHelper.showAlert(mContext, "警告提示",
	                "没有获取到所需的充值信息，请联系技术支持");
		}
	}

	/**
	 * Relies on easy2Pay having set mContext and welvarenInfo; calling it first throws a
	 * NullPointerException when the parameters are built.
	 */
	public void getPtxid() {
    	String url = ApiConfig.baseUrl + "pay/easy2pay/get_order_info";
		RequestParams params = new RequestParams();
		// The game config's common parameters go in first, followed by the account token and trade
		// fields.
		LoginManager.getInstance().gameConfig.addCommonParams(params);
		params.c("oauth_token", LoginManager
				.getInstance().getCurrentAccount().oauthToken);
		params.c("client_id", mClientId);
		params.c("server_id", welvarenInfo.serverId);
		params.c("get_money", welvarenInfo.money);
		// The currency is fixed to THB whatever the trade holds.
		params.c("currency_code", "THB");
		params.c("callback_info", welvarenInfo.callbackInfo);
		// Tell the server which language the user picked, via a cookie
		SharedPreferences sp = mContext.getSharedPreferences("language", Context.MODE_PRIVATE);
		// Reads the stored language code from the private "language" preferences file; a missing
		// entry gives "".
		String language = sp.getString("language", "");
		String cookie = "";
		// "5" yields spec_lang=th and "6" yields spec_lang=en; any other value, including the
		// empty default, leaves the cookie empty.
		if("5".equals(language)){
			cookie="spec_lang=th";
		}else if("6".equals(language)){
			cookie="spec_lang=en";
		}
		// The header is added even when the cookie is empty.
		params.a("Cookie", cookie);
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpMethod.GET, url, params, new RequestCallBack() {
            @Override
            public void onSuccess(ResponseInfo responseInfo) {
                String responseString = (String) responseInfo.result;
                try {
                    // Closed before parsing, so a malformed reply still removes the dialog; the
                    // catch closes it too.
                    if(progressDialog != null){
                		progressDialog.dismiss();
                	}
                    JSONObject jo = new JSONObject(responseString);
                    // A reply lacking code or content ends here with no purchase and no alert.
                    if(jo.has("content") && jo.has("code")){
                    	 // For example {"code":"0","content":"abc"} buys with order id "abc"; any
                    	 // other code shows the server-error alert.
                    	 if("0".equals(jo.getString("code"))){
	                        	ptxid = jo.getString("content");
	                        	if (ptxid != null) {
									e2p.purchase(ptxid, LoginManager.getInstance().getCurrentAccount().uid,
											welvarenInfo.money);
								}
                        
                    	 }else {
							handler.post(new Runnable() {
								@Override
								public void run() {
									AlertHelper.showAlert(
											mContext,
											StringLocalizer.localize("警告提示"),
											StringLocalizer.localize("服务器返回异常"));
								}
							});
						}
                    }
                } catch (Exception e) {
                	e.printStackTrace();
                	ErrorReporter.report(e);
                	if(progressDialog != null){
                		progressDialog.dismiss();
                	}
                }
                
            }

            @Override
            public void onFailure(HttpException error, String msg) {
               // Network failures show the library's message as a toast and close the dialog; no
               // purchase is attempted.
               Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
               if(progressDialog != null){
            		progressDialog.dismiss();
            	}
            }
        });
	}

	/**
	 * getPtxid sends the client id as client_id; the key is kept but not read here.
	 */
	public void init(String clientId, String clientKey) {
		mClientId = clientId;
		mClientKey = clientKey;
	}
}
