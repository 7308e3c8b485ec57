/*
 * Runs when a pay config request finishes: it clears the cached login data for the owner's context
 * and starts a LoginInfoLoader task to load it again.
 */
package com.welvaren.sdk.pay.dialog;

import android.annotation.TargetApi;
import android.os.AsyncTask;
import android.os.Build;

import com.welvaren.sdk.CompletionListener;
import com.welvaren.sdk.base.login.LoginCacheCleaner;
import com.welvaren.sdk.base.login.LoginInfoLoader;

class ConfigRefreshListener implements CompletionListener {
	
	final PayConfigManager owner;
	
	ConfigRefreshListener(PayConfigManager owner){
		this.owner = owner;
	}

	@TargetApi(11)
	@Override
	public void onComplete() {
		LoginCacheCleaner.clear(owner.context);
		LoginInfoLoader loader = new LoginInfoLoader();
		// On API 11 and later, the task runs on the shared thread pool instead of the default
		// executor.
		if( android.os.Build.VERSION.SDK_INT >= 11 )
			loader.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		else
			loader.execute();
	}
	
}
