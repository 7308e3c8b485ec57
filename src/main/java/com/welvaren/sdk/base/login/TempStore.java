/*
 * Opens the private SharedPreferences file "temp_user" once, and exposes it through the
 * package-visible prefs field.
 */
package com.welvaren.sdk.base.login;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The guest login's own preferences.
 */
final class TempStore {
    final SharedPreferences prefs;

    TempStore(Context context) {
        prefs = context.getSharedPreferences("temp_user", Context.MODE_PRIVATE);
    }
}
