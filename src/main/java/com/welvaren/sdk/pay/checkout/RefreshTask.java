/*
 * Runs once per timer tick: it decrements the shared ProductManager.retryCount, sends one config
 * request, and cancels ProductManager's timer once the count reaches zero.
 */
package com.welvaren.sdk.pay.checkout;

import android.content.Context;

import java.util.TimerTask;

class RefreshTask extends TimerTask {
    final Context context;
    final ProductManager manager;

    RefreshTask(ProductManager manager, Context context) {
        this.manager = manager;
        this.context = context;
    }

    @Override
    public void run() {
        ProductManager.retryCount--;
        manager.requestConfig(context);
        if (ProductManager.retryCount <= 0) {
            ProductManager.refreshTimer.cancel();
        }
    }
}
