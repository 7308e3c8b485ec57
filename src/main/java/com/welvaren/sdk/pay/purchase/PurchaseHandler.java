package com.welvaren.sdk.pay.purchase;

import android.os.Handler;
import android.os.Looper;

/**
 * The purchase flow's handler, bound to the main looper so it can be created from any thread.
 */
class PurchaseHandler extends Handler {
    PurchaseHandler() {
        // Main looper, so work posted here runs on the UI thread, whichever thread built the
        // handler.
        super(Looper.getMainLooper());
    }
}
