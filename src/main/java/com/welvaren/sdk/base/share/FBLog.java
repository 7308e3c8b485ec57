/*
 * Builds and posts a social-action event log. sendSocialLog gathers device, app and account fields
 * in getCommonJson, and appendSaveLog wraps them with the five social_* values into a data
 * envelope. sendLog posts that envelope to ApiConfig.logUrl with a time stamp and an MD5 flag
 * built by getEventRequestParams. The reply is not examined, and failures are not reported to the
 * caller.
 */
package com.welvaren.sdk.base.share;

import android.content.Context;

import com.welvaren.net.Utility;
import com.welvaren.sdk.ApiConfig;
import com.welvaren.sdk.Logger;
import com.welvaren.sdk.WelvarenSDK;
import com.welvaren.sdk.base.config.AppInfo;
import com.welvaren.sdk.base.data.UserAccount;
import com.welvaren.sdk.base.login.HttpHandler;
import com.welvaren.sdk.base.login.LoginManager;
import com.welvaren.sdk.base.util.StringUtil;
import com.welvaren.xutils.HttpUtils;
import com.welvaren.xutils.http.client.HttpMethod;
import com.welvaren.xutils.http.RequestParams;
import com.welvaren.xutils.exception.HttpException;
import com.welvaren.xutils.http.ResponseInfo;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FBLog {
	private static FBLog mFBLog = null;

	/**
	 * Only keys on the commonStr list are copied into "common", so getCommonJson's uid and ip are
	 * dropped while eventId, did and the rest are kept. The result has the shape
	 * {"data":{json_data:[{social fields}],"common":{...}}}.
	 */
	public static JSONObject appendSaveLog(Context context, JSONObject json,
			String json_data, String socialTool, String socialType,
			String socialClick, String socialSum, String socialResult) {
		String[] commonStr = new String[] { "client_secret", "client_id",
				"did", "device", "areaId", "redirect_uri", "eventId",
				"appVersion", "sdkVersion", "channelId", "serverId", "os",
				"response_type", "osVersion", "mac", "mno", "nm", "eventTime",
				"screen", "gameId", "deviceType", "device_id", "android_id",
				"advertising_id" };
		JSONObject rootJson = null;
		JSONObject commonJsonObjectTest = null;
		JSONArray jsonArrary = null;
		JSONObject dataJsonObject = null;
		try {
			if (rootJson == null) {
				rootJson = new JSONObject();
			}
			if (dataJsonObject == null) {
				dataJsonObject = new JSONObject();
			}
			if (commonJsonObjectTest == null) {
				commonJsonObjectTest = new JSONObject();
			}
			if (jsonArrary == null) {
				jsonArrary = new JSONArray();
			}
			Iterator<?> iterator = json.keys();
			JSONObject fbLogJsonObject = null;
			while (iterator.hasNext()) {
				String jsonKey = (String) iterator.next();
				// Each value is read with getString, so non-string values end up as strings in
				// common.
				String temp = json.getString(jsonKey);
				for (int i = 0; i < commonStr.length; i++) {
					if (jsonKey.equals(commonStr[i])) {
						commonJsonObjectTest.put(jsonKey, temp);
					}
				}
			}
			fbLogJsonObject = new JSONObject();
			try {
				fbLogJsonObject.put("social_tool", socialTool);
				fbLogJsonObject.put("social_type", socialType);
				fbLogJsonObject.put("social_click", socialClick);
				fbLogJsonObject.put("social_sum", socialSum);
				fbLogJsonObject.put("social_result", socialResult);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			jsonArrary.put(fbLogJsonObject);
			dataJsonObject.put(json_data, jsonArrary);
			dataJsonObject.put("common", commonJsonObjectTest);
			rootJson.put("data", dataJsonObject);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return rootJson;

	}

	/**
	 * eventTime is whole seconds since the epoch cast to an int. serverId falls back to "0" when
	 * empty, and uid falls back to "0" when no account is logged in.
	 */
	private static JSONObject getCommonJson(Context context) {
		AppInfo appInfo = AppInfo.getInstance(context);
		String eventTime = String.valueOf((int) (System.currentTimeMillis() / 1000));
		UserAccount userAccount = LoginManager.getInstance()
				.getCurrentAccount();
		JSONObject json = new JSONObject();
		try {
			json.put("eventId", "0");
			json.put("ip", "0");
			json.put("did", appInfo.deviceId);
			json.put("appVersion", appInfo.appVersion);
			json.put("sdkVersion", WelvarenSDK.SDK_VERSION);
			json.put("channelId", appInfo.channelId);
			json.put("gameId", appInfo.appId);
			json.put("os", "android");
			json.put("osVersion", appInfo.osVersion);
			json.put("device", appInfo.device);
			json.put("deviceType", "android");
			json.put("screen", appInfo.screen);
			json.put("mno", appInfo.operator);
			json.put("nm", appInfo.networkType);
			json.put("areaId", "0");
			json.put("android_id", appInfo.androidId);
			json.put("advertising_id", appInfo.advertisingId);
			json.put("serverId", StringUtil.isEmpty(appInfo.serverId) ? "0"
					: appInfo.serverId);
			json.put("uid", (userAccount == null) ? "0" : userAccount.uid);
			json.put("eventTime", eventTime);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	/**
	 * flag is the lowercase MD5 of the JSON text, the seconds timestamp and the key string
	 * concatenated in that order. time and flag are sent as their own parameters beside data, so
	 * the same time value feeds both.
	 */
	private static RequestParams getEventRequestParams(JSONObject json) {
		String time = String.valueOf((int) (System.currentTimeMillis() / 1000));
		String jsonString = json.toString();
		RequestParams params = new RequestParams();
		params.c("time", time);
		String keyString = "YOUR_LOG_SIGN_KEY";
		StringBuffer sb = new StringBuffer();
		sb.append(jsonString);
		sb.append(time);
		sb.append(keyString);
		String p1 = Utility.md5(sb.toString()).toLowerCase();
		params.c("flag", p1);
		params.d("data", jsonString);
		StringBuffer sb1 = new StringBuffer();
		sb1.append(jsonString);
		sb1.append(time);
		sb1.append(keyString);
		sb1.append("}");
		Logger.debug("social_share", "{\n" + jsonString + " \ntime:" + time
				+ " \nflag:" + Utility.md5(sb1.toString()).toLowerCase());
		return params;
	}

	/**
	 * Unsynchronized lazy creation; the instance holds no state, and only sendSocialLog needs it.
	 */
	public static FBLog getInstance() {
		if (mFBLog == null) {
			mFBLog = new FBLog();
		}
		return mFBLog;
	}

	/**
	 * A fire-and-forget POST: the handler only runs the HttpHandler defaults, so nothing is
	 * returned or retried.
	 */
	private static void sendLog(Context context, JSONObject json, String URL) {
		RequestParams eventRequestParams = getEventRequestParams(json);
		HttpHandler xHttpHandler = new HttpHandler() {
			@Override
			public void onFailure(HttpException error, String msg) {
				super.onFailure(error, msg);
			}

			@Override
			public void onSuccess(ResponseInfo result) {
				super.onSuccess(result);
			}
		};
		HttpUtils request = new HttpUtils();
		request.send(HttpMethod.POST, URL, eventRequestParams, xHttpHandler);
	}

	/**
	 * json_data names the array under data that holds this event, e.g. "abc" gives
	 * {"data":{"abc":[...],"common":{...}}}.
	 */
	public void sendSocialLog(Context context, String json_data,
			String socialTool, String socialType, String socialClick,
			String socialSum, String socialResult) {
		JSONObject commonJson = getCommonJson(context);
		JSONObject json = appendSaveLog(context, commonJson, json_data,
				socialTool, socialType, socialClick, socialSum, socialResult);
		String URL = ApiConfig.logUrl;
		sendLog(context, json, URL);
	}
}
