/*
 * A timer task that counts down the shared PayConfigManager.retryCount and reloads the pay config
 * on each run. It cancels the shared timer once the count reaches zero.
 */
package com.welvaren.sdk.pay.dialog;

import android.content.Context;

import java.util.Timer;
import java.util.TimerTask;

class ConfigPollTask extends TimerTask {
	final PayConfigManager owner;
	final Context context;

	ConfigPollTask(PayConfigManager owner, Context context) {
		this.owner = owner;
		this.context = context;
	}

	@Override
	public void run() {
		// Decremented before loading: with retryCount 3, the third run loads and then cancels.
		PayConfigManager.retryCount--;
		owner.loadConfig(context);
		// A response may already have cancelled and cleared the shared timer.
		Timer timer = PayConfigManager.timer;
		if (PayConfigManager.retryCount <= 0 && timer != null) {
			timer.cancel();
		}
	}
}
