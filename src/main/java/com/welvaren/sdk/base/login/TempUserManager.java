/*
 * Runs a guest login against user/entry/direct_login and reports the outcome through an
 * OnTempUserLoginListener. The constructor only stores the listener as pending, and startLogin
 * copies it into the field the HTTP callbacks read. startLogin then checks the device id and asks
 * for READ_PHONE_STATE only when that id is the all-zero string. requestTempLogin finally sends a
 * 60 second GET carrying the common app parameters and a language cookie, and
 * WelvarenSDK.TempLogin is raised while the permission flow runs.
 */
package com.welvaren.sdk.base.login;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.welvaren.net.RequestPermissionListenter;
import com.welvaren.sdk.ApiConfig;
import com.welvaren.sdk.WelvarenSDK;
import com.welvaren.sdk.StringLocalizer;
import com.welvaren.sdk.base.config.AppInfo;
import com.welvaren.sdk.base.util.StringUtil;
import com.welvaren.xutils.HttpUtils;
import com.welvaren.xutils.http.client.HttpMethod;
import com.welvaren.xutils.http.RequestParams;
import com.welvaren.xutils.exception.HttpException;
import com.welvaren.xutils.http.ResponseInfo;

import org.json.JSONException;
import org.json.JSONObject;

import android.telephony.TelephonyManager;

/**
 * 游客
 *
 */
final class TempUserManager {

	final Context context;
	AppInfo appInfo;

	static String TAG = "temp";

	private final TempStore tempStore;

	/**
	 * Read by every callback below and null until startLogin copies pending in, so calling
	 * requestTempLogin first makes every result go nowhere.
	 */
	OnTempUserLoginListener listener = null;

	TempUserManager(Context context, OnTempUserLoginListener listener) {
		this.context = context;
		this.pending = listener;

		this.appInfo = AppInfo.getInstance(context);
		this.tempStore = new TempStore(context);
	}
	
	final void requestTempLogin() {
		LoginManager.getInstance().showLoadingHint(StringLocalizer.localize("游客登录..."));

		String url = ApiConfig.baseUrl + "user/entry/direct_login";
		RequestParams params = new RequestParams();
		appInfo.addCommonParams(params);

		SharedPreferences prefs = context.getSharedPreferences("language", Context.MODE_PRIVATE);
		String lang = prefs.getString("language","");
		String cookie = "";
		// Stored language "5" sends spec_lang=th and "6" sends spec_lang=en; any other or missing
		// value leaves the Cookie header empty.
		if("5".equals(lang)){
			cookie = "spec_lang=th";
		} else if("6".equals(lang)){
			cookie = "spec_lang=en";
		}
		
		HttpHandler xHttpHandler = new HttpHandler() {
			@Override
			public void onFailure(HttpException error, String msg) {
				super.onFailure(error, msg);
				log("temp", error, msg);

				if(hasCancel()) return;

				if(listener != null) {
					listener.onLoginFail(StringLocalizer.localize("获取数据错误，请检查网络！\n"));
				}
			}

			@Override
			public void onSuccess(ResponseInfo result) {
				super.onSuccess(result);
				log("temp", result);

				if(hasCancel()) return;

				// The body is cast to String; isError is checked before isValid, so an error body
				// goes to onLoginFail as it is.
				String data = (String) result.result;
				if (StringUtil.isError(data)) {
					if(listener != null) {
						listener.onLoginFail(data);
					}
				} else if (StringUtil.isValid(data)) {
					try {
						JSONObject json = new JSONObject(data);

						//处理新接口
						if(json.has("code")) {
							// Only codes 0 and -1 reach the listener. Code 0 parses content as a
							// nested JSON string, e.g. {"code":0,"content":"{\"uid\":1}"} passes
							// {"uid":1}, and any other code returns with no callback.
							switch (json.getInt("code")) {
							case 0:
								JSONObject jsonObject = new JSONObject(json.getString("content"));
								if(listener != null) {
									listener.onLoginSuccess(jsonObject);
								}
								break;
							case -1:
								String error = json.getString("content");
								if(listener != null) {
									listener.onLoginFail(error);
								}
								break;
							default:
								break;
							}
						} else {
							if(listener != null) {
								listener.onLoginFail("游客登录失败");
							}
						}

					} catch (JSONException e) {
						e.printStackTrace();
						if (StringUtil.isError(data)) {
							Log.w("", "" + data);
						}
					}
				} else {
					if(listener != null) {
						listener.onLoginFail("游客登录失败");
					}
				}
			}
		};
		int timeout = 60 * 1000;
		HttpUtils request = new HttpUtils(timeout);
		request.a(1L);
		params.a("Cookie", cookie);
		request.send(HttpMethod.GET, url, params, xHttpHandler);
	}

	/**
	 * 游客登录，需要权限
	 *
	 */
	private void loginWithPhonePermission() {

		WelvarenSDK.TempLogin = true;
		
		appInfo = AppInfo.getInstance(context);
		if("0000000000000".equals(appInfo.deviceId)) {//第一次获取
			
			WelvarenSDK.getInstance().checkPermissions(context, Manifest.permission.READ_PHONE_STATE, StringLocalizer.localize("游客试玩功能需要确保该设备是可识别的设备，如需使用该功能，请授予电话管理权限"), new RequestPermissionListenter() {
				
				@Override
				public void onGranted() {
					Log.i("sdk log", "onGranted");
					try {
						// If the lookup throws, the static deviceId keeps its previous value, null
						// on first use, and appInfo receives that value.
						deviceId = ((TelephonyManager)context.getSystemService(Activity.TELEPHONY_SERVICE)).getDeviceId();
					} catch (Exception e) {
					}
					
					appInfo.deviceId = deviceId;
					requestTempLogin();
					WelvarenSDK.TempLogin = false;
				}

				@Override
				public void onDenied() {
					Log.i("sdk log", "onDenied");
					// The flag lives in a preferences file named after the permission; when it is
					// true the denial is silent and no failure is reported.
					boolean openSetting = context.getSharedPreferences( Manifest.permission.READ_PHONE_STATE, Context.MODE_PRIVATE ).getBoolean("OPEN_SETTING", false);
			    	if(!openSetting){//是否设置
			    		if(listener != null) {
							listener.onLoginFail(StringLocalizer.localize("游客登录失败"));
						}
			    		
			    	}
			    	WelvarenSDK.TempLogin = false;
				}
			});
		} else {
			requestTempLogin();
		}
	}

    /**
     * Entry point for a login: it sets listener from pending before any request can call back.
     */
    protected void startLogin(){
    	this.listener = pending;

    	loginWithPhonePermission();
    }
    private OnTempUserLoginListener pending = null;
    static String deviceId = null;
}
