package com.facebook.login;

import android.app.Activity;
import android.os.Bundle;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.HttpMethod;

import java.util.Collection;
import java.util.UUID;

import org.json.JSONObject;

/**
 * Stands in for the Facebook SDK's LoginManager: a login accepts at once, without a dialog. It
 * makes a token, asks Graph "me" (the stand-in user) for the user's id, makes that the current
 * AccessToken and calls onSuccess on the main looper; onError if Graph does not answer.
 */
public class LoginManager {
    private static LoginManager instance;

    private FacebookCallback<LoginResult> callback;

    public static synchronized LoginManager getInstance() {
        if (instance == null) instance = new LoginManager();
        return instance;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        this.callback = callback;
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        final FacebookCallback<LoginResult> result = callback;
        final String token = "stand-in-" + UUID.randomUUID();
        Bundle fields = new Bundle();
        fields.putString("fields", "id");
        new GraphRequest(new AccessToken(token, null), "me", fields, HttpMethod.GET, response -> {
            JSONObject me = response.getJSONObject();
            if (me == null || me.optString("id").isEmpty()) {
                if (result != null) result.onError(new FacebookException("Facebook login failed: Graph did not answer"));
                return;
            }
            AccessToken.setCurrentAccessToken(new AccessToken(token, me.optString("id")));
            if (result != null) result.onSuccess(new LoginResult());
        }).executeAsync();
    }
}
