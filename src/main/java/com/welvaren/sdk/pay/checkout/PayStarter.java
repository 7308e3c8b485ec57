/*
 * Acts as a completion listener tied to a ProductManager. When fired, it clears cached login data
 * for the manager's context and then starts a LoginInfoLoader task. From Honeycomb on, the task
 * runs on the shared thread-pool executor; on older versions it uses plain execute.
 */
package com.welvaren.sdk.pay.checkout;

import android.annotation.TargetApi;
import android.os.AsyncTask;
import android.os.Build;

import com.welvaren.sdk.CompletionListener;
import com.welvaren.sdk.base.login.LoginCacheCleaner;
import com.welvaren.sdk.base.login.LoginInfoLoader;

class PayStarter implements CompletionListener {
    final ProductManager manager;
    PayStarter(final ProductManager manager){
        this.manager = manager;
    }
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
    public void onComplete() {
		LoginCacheCleaner.clear(manager.context);
		LoginInfoLoader loginInfo = new LoginInfoLoader();
       	 if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
             loginInfo.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
         } else {
             loginInfo.execute();
         }
    }
}
