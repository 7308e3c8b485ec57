/*
 * Used by ConfigCallback after each configuration response, success or failure: clears the cached
 * login data for PayConfig's stored Context, then reloads login info in a background
 * LoginInfoLoader task.
 */
package com.welvaren.sdk.pay.dialog2;

import android.annotation.TargetApi;
import android.os.AsyncTask;
import android.os.Build;

import com.welvaren.sdk.CompletionListener;
import com.welvaren.sdk.base.login.LoginCacheCleaner;
import com.welvaren.sdk.base.login.LoginInfoLoader;

class RetryHandler implements CompletionListener {
	final PayConfig owner;

	RetryHandler(PayConfig owner) {
		this.owner = owner;
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	public void onComplete()

	{
		LoginCacheCleaner.clear(owner.context);

		LoginInfoLoader loader = new LoginInfoLoader();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			// On Honeycomb and later the thread-pool executor is used so the loader doesn't wait
			// behind other tasks on the default serial executor.
			loader.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
					new String[0]);

		} else
			loader.execute(new String[0]);
		

	}

}
