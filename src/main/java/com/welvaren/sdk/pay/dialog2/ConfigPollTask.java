package com.welvaren.sdk.pay.dialog2;

import android.content.Context;

import java.util.Timer;
import java.util.TimerTask;

/**
 * One retry of the pay config request on PayConfig.retryTimer; all runs share the static
 * retryCount.
 */
class ConfigPollTask extends TimerTask {
	final PayConfig owner;
	final Context context;

	ConfigPollTask(PayConfig owner, Context context) {
		this.owner = owner;
		this.context = context;
	}

	@Override
	public void run() {
		// Decrements before the request, so the third run still sends its request and then stops
		// the timer. ConfigCallback may already have cancelled and cleared it.
		PayConfig.retryCount--;
		owner.fetchConfig(context);
		Timer timer = PayConfig.retryTimer;
		if (PayConfig.retryCount <= 0 && timer != null) {
			// Cancelling from inside its own task stops later runs; this run still completes.
			timer.cancel();
		}
	}
}
