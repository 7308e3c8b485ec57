package com.welvaren.sdk;

import android.content.Context;
import android.util.Log;

/**
 * Log of the pay-flow events; a failed step is logged as a warning.
 */
public class EventLogger {
    public static void log(Context context, String code, String msg, String detail, boolean success) {
        // e.g. with success false, "code msg detail" is logged at WARN level.
        Log.println(success ? Log.INFO : Log.WARN, "pay_event", code + " " + msg + " " + detail);
    }
}
