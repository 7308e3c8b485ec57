/*
 * Maps the current user's Facebook friends to platform accounts and records the user's business
 * token on the platform server. After setActivity supplies the activity, CallbackManager and
 * callback, getFriendsList logs in for public_profile and user_friends when no access token
 * exists. sendRequest then fires two Graph requests side by side: one for the business token,
 * forwarded by recordBusinessToken, and one for /me/friends, whose ids plus the user's own go to
 * getPlatformUsers. Both server calls are signed GETs run on their own threads, so callbacks
 * arrive off the calling thread.
 */
package com.welvaren.sdk.base.share;

import android.app.Activity;
import android.content.pm.PackageManager;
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
import com.welvaren.facebook.FBLeaderBoardsFriendsCallback;
import com.welvaren.net.Welvaren;
import com.welvaren.net.WelvarenParameters;
import com.welvaren.net.Utility;
import com.welvaren.sdk.ApiConfig;
import com.welvaren.sdk.ErrorReporter;
import com.welvaren.sdk.Logger;
import com.welvaren.sdk.StringLocalizer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class FBLeaderBoardsFriends {
    public Activity activity;
    private CallbackManager callbackManager;
    public GraphRequest leaderBoardFriendsRequest;

    public String id;

    public FBLeaderBoardsFriendsCallback mFriendsCallback;
    public JSONArray mdataArray;
    public static FBLeaderBoardsFriends mleaderBoardFriends = null;
    public JSONArray userinfo;
    public List idsToInvite = new ArrayList();
    public JSONArray dataArray = null;
    ArrayList<String> fbFriendList = new ArrayList<>();

    /**
     * Lazily creates the one shared instance; synchronized so racing first calls agree.
     */
    public static synchronized FBLeaderBoardsFriends getInstance() {
        if (mleaderBoardFriends == null) {
            mleaderBoardFriends = new FBLeaderBoardsFriends();
        }
        return mleaderBoardFriends;
    }

    /**
     * fbUidListStr is the comma-separated id list built in sendRequest. The callback receives the
     * raw response text via success, or a localized error when getStaticRequet returns null, and
     * runs on the new thread rather than the caller's.
     */
    final void getPlatformUsers(String fbAppId, String fbUidListStr, FBLeaderBoardsFriendsCallback myFriendsListen) {
        final FBLeaderBoardsFriendsCallback fBLeaderBoardsFriendsCallback = myFriendsListen;
        String versionName = "";
        // Reads activity, so setActivity must have run; an unknown package leaves versionName
        // empty instead of failing.
        PackageManager pm = this.activity.getPackageManager();
        try {
            versionName = pm.getPackageInfo(this.activity.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String sdkVersion = "3.2.0.1";
        String timestamp = String.valueOf(System.currentTimeMillis());
        // The signature is the MD5 of fbAppId, the id list, clientId, the millisecond timestamp
        // and clientKey, joined with no separators in that order; clientKey itself is not among
        // the sent parameters.
        String signatureStr = Utility.md5(new StringBuilder().append(fbAppId).append(fbUidListStr).append(Welvaren.clientId).append(timestamp).append(Welvaren.clientKey).toString());
        StringBuilder sb = new StringBuilder();
        sb.append(ApiConfig.baseUrl);
        sb.append("user/fb/map_to_plat_user");
        String url = sb.toString();
        WelvarenParameters parameters = new WelvarenParameters();
        parameters.add("fb_app_id", fbAppId);
        parameters.add("fb_uid_list", fbUidListStr);
        parameters.add("appVersion", versionName);
        parameters.add("sdkVersion", sdkVersion);
        parameters.add("client_id", Welvaren.clientId);
        parameters.add("timestamp", timestamp);
        parameters.add("signature", signatureStr);
        // Every parameter, signature included, travels in the query string of a GET.
        final String url2 = new StringBuilder().append(url).append("?").append(Utility.encodeUrl(parameters)).toString();
        new Thread() {
            public void run() {
                String jsonStr = Welvaren.getStaticRequet(url2);
                if (jsonStr == null) {
                    if (fBLeaderBoardsFriendsCallback != null) {
                        fBLeaderBoardsFriendsCallback.error(StringLocalizer.localize("网络连接失败"));
                    }
                } else if (fBLeaderBoardsFriendsCallback != null) {
                    fBLeaderBoardsFriendsCallback.success(jsonStr);
                }
            }
        }.start();
    }

    /**
     * The outcome is only written to the debug log; nothing reports back to a caller.
     */
    final void recordBusinessToken(String fbAppId, String fbUid, String businessToken) {
        String versionName = "";
        PackageManager pm = this.activity.getPackageManager();
        try {
            versionName = pm.getPackageInfo(this.activity.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String sdkVersion = "3.2.0.1";
        String timestamp = String.valueOf(System.currentTimeMillis());
        // Same signing scheme as getPlatformUsers with fbUid and businessToken in place of the id
        // list: fbAppId+fbUid+businessToken+clientId+timestamp+clientKey.
        String signatureStr = Utility.md5(new StringBuilder().append(fbAppId).append(fbUid).append(businessToken).append(Welvaren.clientId).append(timestamp).append(Welvaren.clientKey).toString());
        StringBuilder sb = new StringBuilder();
        sb.append(ApiConfig.baseUrl);
        sb.append("user/fb/record_business_token");
        String url = sb.toString();
        WelvarenParameters parameters = new WelvarenParameters();
        parameters.add("fb_app_id", fbAppId);
        parameters.add("fb_uid", fbUid);
        parameters.add("business_token", businessToken);
        parameters.add("appVersion", versionName);
        parameters.add("sdkVersion", sdkVersion);
        parameters.add("client_id", Welvaren.clientId);
        parameters.add("timestamp", timestamp);
        parameters.add("signature", signatureStr);
        final String url2 = new StringBuilder().append(url).append("?").append(Utility.encodeUrl(parameters)).toString();
        new Thread() {
            public void run() {
                if (Welvaren.getStaticRequet(url2) == null) {
                    Logger.debug("业务SEND_TOKEN", "失败");
                } else {
                    Logger.debug("业务SEND_TOKEN", "成功");
                }
            }
        }.start();
    }

    /**
     * Asks Graph "me" for token_for_business, taking the user id from the raw reply and the token
     * from the parsed one. A missing field or null reply is caught and printed, so no record is
     * sent.
     */
    private void requestAndSendBusinessTokenSend(AccessToken accessToken) {
        GraphRequest authTokenRequest = new GraphRequest(accessToken, "me", null, HttpMethod.GET, new GraphRequest.Callback() {
            public void onCompleted(GraphResponse response) {
                try {
                    FBLeaderBoardsFriends.this.recordBusinessToken(AccessToken.getCurrentAccessToken().getApplicationId(), new JSONObject(response.getRawResponse()).getString("id"), response.getJSONObject().getString("token_for_business"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        Bundle authParams = new Bundle();
        authParams.putString("fields", "token_for_business");
        authTokenRequest.setParameters(authParams);
        authTokenRequest.executeAsync();
    }

    /**
     * Takes the user's own id from the access token; if there is none, error is called and no
     * platform lookup happens.
     */
    final void sendRequest(final Activity activity, final FBLeaderBoardsFriendsCallback callback) {
        if (AccessToken.getCurrentAccessToken() != null) {
            final String fbAppId = AccessToken.getCurrentAccessToken().getApplicationId();
            // Runs independently of the friends request below; its outcome does not affect the
            // callback.
            requestAndSendBusinessTokenSend(AccessToken.getCurrentAccessToken());
            GraphRequest graphRequest = new GraphRequest(AccessToken.getCurrentAccessToken(), "/me/friends", null, HttpMethod.GET, new GraphRequest.Callback() {
                public void onCompleted(GraphResponse response) {
                    // A Graph friends reply has no root "id"; the user's own id is the token's.
                    String id = AccessToken.getCurrentAccessToken().getUserId();
                    if (id == null) {
                        if (callback != null) {
                            callback.error("获取自己用户id失败");
                        }
                        return;
                    }
                    JSONObject jobj = response.getJSONObject();
                    // A reply with no JSON body, such as one from a failed request, ends here with
                    // no callback at all.
                    if (jobj != null) {
                        try {
                            String str_my_uid_list = "";
                            JSONArray dataArray = jobj.getJSONArray("data");
                            // Each id gets a trailing comma and the user's own id is appended
                            // last, so friends 11 and 22 with user 99 give "11,22,99"; an entry
                            // that fails to parse is reported and skipped.
                            for (int i = 0; i < dataArray.length(); i++) {
                                try {
                                    JSONObject jobj2 = new JSONObject(dataArray.get(i).toString());
                                    str_my_uid_list = new StringBuilder().append(str_my_uid_list).append(jobj2.getString("id")).append(",").toString();
                                } catch (Exception e3) {
                                    ErrorReporter.report(e3);
                                }
                            }
                            FBLeaderBoardsFriends.this.getPlatformUsers(fbAppId, str_my_uid_list + id, callback);
                        } catch (Exception e4) {
                            e4.printStackTrace();
                            ErrorReporter.report(e4);
                            // If data cannot be read at all, the lookup still runs with only the
                            // user's own id.
                            FBLeaderBoardsFriends.this.getPlatformUsers(fbAppId, id, callback);
                        }
                    }
                }
            });
            Bundle parameters = new Bundle();
            // Only name and picture are requested per friend, yet the loop above reads just each
            // entry's id.
            parameters.putString("fields", "name,picture");
            graphRequest.setParameters(parameters);
            graphRequest.executeAsync();
        }
    }

    public void getFriendsList() {
        // Login cancel and error callbacks are empty, so a refused login produces no callback.
        if (AccessToken.getCurrentAccessToken() == null) {
            LoginManager.getInstance().registerCallback(this.callbackManager, new FacebookCallback<LoginResult>() {
                public void onCancel() {
                }

                public void onError(FacebookException error) {
                }

                public void onSuccess(LoginResult loginResult) {
                    // Fires only if the host activity passes its activity result on to the
                    // CallbackManager given in setActivity.
                    FBLeaderBoardsFriends.this.sendRequest(FBLeaderBoardsFriends.this.activity, FBLeaderBoardsFriends.this.mFriendsCallback);
                }
            });
            LoginManager.getInstance().logInWithReadPermissions(this.activity, Arrays.asList(new String[]{"public_profile", "user_friends"}));
        } else {
            sendRequest(this.activity, this.mFriendsCallback);
        }
    }

    /**
     * Must run before getFriendsList and both server calls, all of which read activity.
     */
    public void setActivity(Activity activity, CallbackManager callbackManager, FBLeaderBoardsFriendsCallback friendsCallback) {
        this.activity = activity;
        this.mFriendsCallback = friendsCallback;
        this.callbackManager = callbackManager;
    }
}
