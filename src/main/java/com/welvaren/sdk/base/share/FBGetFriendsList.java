/*
 * Fetches the Facebook invitable-friends list through the Graph API and hands the raw JSON reply
 * to a FBGetFriendsListCallback. The shared instance must first receive the activity,
 * CallbackManager and callback via setActivity. getFriendsList then calls sendRequest at once, or,
 * without an access token, starts a read-permission login whose success triggers the same request.
 * The data array of the last parsed reply is kept in userinfo.
 */
package com.welvaren.sdk.base.share;

import android.app.Activity;
import android.os.Bundle;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.welvaren.facebook.FBGetFriendsListCallback;

import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取可直接邀请的的好友列表
 *
 */
public class FBGetFriendsList {
	public static FBGetFriendsList mGetFriendsList = null;

	public Activity activity;
	public JSONArray userinfo;
	public FBGetFriendsListCallback mFriendsCallback;

	private CallbackManager callbackManager;

	/**
	 * Lazily creates the shared instance; synchronized so concurrent first calls get the same
	 * object.
	 */
	public static synchronized FBGetFriendsList getInstance() {
		if (mGetFriendsList == null) {
			mGetFriendsList = new FBGetFriendsList();
		}
		return mGetFriendsList;
	}

	public void getFriendsList() {
		// 判断是否存在AccessToken
		if (AccessToken.getCurrentAccessToken() == null) {
			// 没有AccessToken就获取权限
			LoginManager.getInstance().registerCallback(callbackManager,
					new FacebookCallback<LoginResult>() {
						@Override
						public void onSuccess(
								LoginResult loginResult) {
							sendRequest(activity,mFriendsCallback);
						}

						@Override
						public void onCancel() {

						}

						@Override
						public void onError(FacebookException exception) {

						}
					});
			// ("user_friends") 获取好友列表需要申请的权限
			LoginManager.getInstance().logInWithReadPermissions(activity, Arrays.asList(new String[]{"public_profile", "user_friends"}));
		} else {
			// 有直接获取
			sendRequest(activity,mFriendsCallback);
		}
	}

	/**
	 * 发请求获取好友列表
	 *
	 * @param activity 当前Activity
	 * @param callback 回调方法
	 */
	public void sendRequest(Activity activity,final FBGetFriendsListCallback callback ) {

		// Without a current token nothing is sent and no callback fires.
		if(AccessToken.getCurrentAccessToken() != null){
			Bundle parameters = new Bundle();
			// 此处我们传递Graph Api方法需要的字段,若有多个用','分隔
			parameters.putString("fields", "id,name,picture");
			// 此处"me/invitable_friends"即获取可邀请好友列表
			GraphRequest graphRequest = new GraphRequest(
					AccessToken.getCurrentAccessToken(),
					"/me/invitable_friends",
					parameters,
					HttpMethod.GET,
					new GraphRequest.Callback() {
						@Override
						public void onCompleted(
								GraphResponse response) {
							try {
								// The callback gets the whole reply before data is read, so a
								// reply lacking data reaches onCompleted and then onError, and
								// userinfo keeps its old value.
								JSONObject jsonObject = new JSONObject(response.getRawResponse());
								if(callback!=null)
									callback.onCompleted(jsonObject);
								userinfo=jsonObject.getJSONArray("data");

							} catch (Exception e) {
								e.printStackTrace();
								if(callback!=null)
									callback.onError(e);
							}
						}
					});
			//请求执行
			graphRequest.executeAsync();
		}
	}

	/**
	 * Must run before getFriendsList, whose login path and request both read these fields.
	 */
	public void setActivity(Activity paramActivity,
			CallbackManager paramCallbackManager,
			FBGetFriendsListCallback friendsCallback) {
		
		this.activity = paramActivity;
		callbackManager = paramCallbackManager;
		mFriendsCallback = friendsCallback;
	}

}
