/*
 * Starts an Easy2Pay purchase for one trade. easy2Pay reads the merchant id and secret key from
 * PayConfigManager, shows a progress dialog, builds an Easy2Pay client whose listener wraps the
 * caller's listener, and then calls getPtxid. getPtxid asks the server for an order id and, when
 * the reply's code is "0", passes that id, the current account's uid and the trade amount to
 * Easy2Pay.purchase. One shared instance holds the context, trade, client and dialog between these
 * calls, so init should run first or mClientId is still null when the request is built.
 */
package com.welvaren.sdk.pay.specialway;

import android.app.ProgressDialog;
import android.content.Context;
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
import com.welvaren.sdk.pay.dialog.PayConfigManager;
import com.welvaren.xutils.HttpUtils;
import com.welvaren.xutils.exception.HttpException;
import com.welvaren.xutils.http.RequestParams;
import com.welvaren.xutils.http.ResponseInfo;
import com.welvaren.xutils.http.callback.RequestCallBack;
import com.welvaren.xutils.http.client.HttpMethod;

import org.json.JSONObject;

public class SsjjThaiSsjjEasy2Pay {
	private static SsjjThaiSsjjEasy2Pay mInstance;
	Context mContext;
	private String mClientId, mClientKey;
	WelvarenTradeInfo welvarenInfo;
	Easy2Pay e2p;
	ProgressDialog progressDialog;
	/**
	 * The no-argument Handler binds to the looper of the thread that constructs the instance; the
	 * server-error alert is posted through it.
	 */
	Handler handler = new Handler();
	String ptxid;
	public static SsjjThaiSsjjEasy2Pay getInstance() {
		if (mInstance == null) {
			mInstance = new SsjjThaiSsjjEasy2Pay();
		}
		return mInstance;
	}

	public void easy2Pay(Context mContext, WelvarenTradeInfo info,
			SsjjPurchaseCallBackListener listener) {
		this.mContext = mContext;
		welvarenInfo = info;
		String merchantId = PayConfigManager.e2pMerchantId;
		String secretKey = PayConfigManager.e2pSecretKey;
		// The payment starts only when both credentials are non-empty strings; otherwise an alert
		// is shown and no request is sent.
		if (!"".equals(merchantId) && !"".equals(secretKey)) {
			// Indeterminate and not cancelable, so the dialog stays until a request callback
			// dismisses it.
			progressDialog = ProgressDialog.show(mContext,
					StringLocalizer.localize("请稍后"),
					StringLocalizer.localize("發送訂單中..."), true, false);
			// A new client replaces any earlier one on every call, and its listener is set before
			// getPtxid so results of purchase reach the caller's listener.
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

	public void getPtxid() {
    	String url = ApiConfig.baseUrl + "pay/easy2pay/get_order_info";
		RequestParams params = new RequestParams();
		LoginManager.getInstance().gameConfig.addCommonParams(params);
		params.c("oauth_token", LoginManager
				.getInstance().getCurrentAccount().oauthToken);
		params.c("client_id", mClientId);
		params.c("server_id", welvarenInfo.serverId);
		params.c("get_money", welvarenInfo.money);
		params.c("callback_info", welvarenInfo.callbackInfo);
		HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpMethod.GET, url, params, new RequestCallBack() {
            @Override
            public void onSuccess(ResponseInfo responseInfo) {
                String responseString = (String) responseInfo.result;
                try {
                    // Dismissed before parsing so the dialog closes even when the JSON is bad; the
                    // catch dismisses it again in that case.
                    if(progressDialog != null){
                		progressDialog.dismiss();
                	}
                    JSONObject jo = new JSONObject(responseString);
                    // If either key is missing, nothing more happens: no purchase and no alert.
                    if(jo.has("content") && jo.has("code")){
                    	 // For example {"code":"0","content":"abc"} starts a purchase with order
                    	 // id "abc"; any other code shows the server-error alert.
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
               // A network failure shows the library's message as a toast and closes the dialog,
               // without calling purchase.
               Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
               if(progressDialog != null){
            		progressDialog.dismiss();
            	}
            }
        });

    
	}

	/**
	 * The client id is sent as client_id by getPtxid; the client key is only stored.
	 */
	public void init(String clientId, String clientKey) {
		mClientId = clientId;
		mClientKey = clientKey;
	}
}
