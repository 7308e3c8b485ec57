package com.facebook;

/**
 * Stands in for the Facebook SDK's AccessToken: the signed-in user's token, null until
 * login.LoginManager has logged in. The app id is the game's setting facebook_app_id.
 */
public final class AccessToken {
    private static volatile AccessToken current;

    private final String token;
    private final String userId;

    public AccessToken(String token, String userId) {
        this.token = token;
        this.userId = userId;
    }

    public static AccessToken getCurrentAccessToken() {
        return current;
    }

    public static void setCurrentAccessToken(AccessToken accessToken) {
        current = accessToken;
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }

    public String getApplicationId() {
        return GraphRequest.setting("facebook_app_id");
    }
}
