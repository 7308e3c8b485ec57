package com.welvaren.sdk.base.login;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the name of the last account that registered, bound or came from an external sign-in.
 */
final class UserNameStore {
    private final SharedPreferences prefs;

    UserNameStore(Context context) {
        prefs = context.getSharedPreferences("user_name", Context.MODE_PRIVATE);
    }

    void save(String userName) {
        // commit writes synchronously, so the name is on disk when save returns.
        prefs.edit().putString("user_name", userName).commit();
    }
}
