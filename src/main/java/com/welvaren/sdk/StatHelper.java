package com.welvaren.sdk;

import android.content.Context;
import android.util.Log;

/**
 * Statistics events of the login flow (id, name and an extra value).
 */
public class StatHelper {
    public static void onEvent(Context context, String id, String name, String extra) {
        Log.i("stat", id + " " + name + " " + extra);
    }
}
