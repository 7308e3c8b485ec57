package com.welvaren.sdk.base.login;

import android.content.Context;

import com.welvaren.net.WelvarenDialogListener;

import org.json.JSONObject;

/**
 * Guest ("quick") login without a page of its own: the dialog shows the overlay while
 * TempUserManager logs in, then the result goes the way of any login.
 */
final class QuickLoginManager implements OnTempUserLoginListener {
    private static QuickLoginManager instance;

    /**
     * One shared instance, created on the first call.
     */
    static QuickLoginManager getInstance() {
        if (instance == null) instance = new QuickLoginManager();
        return instance;
    }

    void login(Context context, WelvarenDialogListener listener) {
        LoginManager manager = LoginManager.getInstance();
        // Stored on the shared manager, so a later login call replaces the earlier listener.
        manager.dialogListener = listener;
        manager.showDialog();
        // This instance is the callback, so the flow ends in onLoginSuccess or onLoginFail.
        new TempUserManager(context, this).startLogin();
    }

    @Override
    public void onLoginSuccess(JSONObject json) {
        // The overlay is hidden in both outcomes before anything else happens.
        LoginManager.getInstance().hideLoadingHint();
        LoginManager.getInstance().handleOAuthResult(1, json, null);
    }

    @Override
    public void onLoginFail(String error) {
        LoginManager manager = LoginManager.getInstance();
        // Hidden before the toast, so the message is not shown under the overlay.
        manager.hideLoadingHint();
        manager.toastIfNotEmpty(error);
        // Started from the login page, that page stays; started without a page, it is shown.
        if (manager.loginView == null) {
            manager.showLoginPageAnimated();
        }
    }
}
