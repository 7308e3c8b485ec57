package com.welvaren.sdk.base.login;

import android.os.AsyncTask;

import java.util.ArrayList;

/**
 * Reloads the saved accounts off the main thread, after LoginCacheCleaner dropped them.
 */
public class LoginInfoLoader extends AsyncTask<String, Void, ArrayList> {
    public LoginInfoLoader() {
    }

    @Override
    protected ArrayList doInBackground(String... params) {
        // The task parameters are ignored. The list is the one the manager returns.
        return LoginManager.getInstance().getAccountList();
    }
}
