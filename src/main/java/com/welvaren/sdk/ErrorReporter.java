package com.welvaren.sdk;

import android.util.Log;

/**
 * Logs an exception that the SDK caught.
 */
public class ErrorReporter {
    public static void report(Throwable t) {
        // Only logs; the exception is not rethrown.
        Log.e("sdk", "caught: " + t, t);
    }
}
