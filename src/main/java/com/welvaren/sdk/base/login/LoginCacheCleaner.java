package com.welvaren.sdk.base.login;

import android.content.Context;

/**
 * Drops the cached list of saved accounts, so the next read goes to the store.
 */
public final class LoginCacheCleaner {
    public static void clear(Context context) {
        // Creates the store if there is none, so the later reload has one to read.
        if (LoginManager.accountStore == null) {
            LoginManager.accountStore = new AccountStore(context);
        }
        LoginManager.getInstance().accountLoaded = false;
    }
}
