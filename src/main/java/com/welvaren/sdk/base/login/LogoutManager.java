package com.welvaren.sdk.base.login;

import android.app.Activity;
import android.content.Context;

import com.welvaren.net.WelvarenLogoutListener;

/**
 * Logs the player out: the session and the stored slots are cleared, and the next login on
 * platform 8 goes to the assistant flow.
 */
final class LogoutManager {
    static Activity activity;

    static void setActivity(Activity context) {
        activity = context;
    }

    static void logout(Activity context, WelvarenLogoutListener listener) {
        // The session is cleared before the flag is written.
        LoginManager.getInstance().clearSession();
        // MODE_MULTI_PROCESS makes other processes reading "login_type" see the flag. commit
        // writes before returning.
        context.getSharedPreferences("login_type", Context.MODE_MULTI_PROCESS).edit()
                .putBoolean("assistant_logout", true).commit();
        // The listener is optional.
        if (listener != null) {
            listener.onLogoutSuccess();
        }
    }
}
