package com.welvaren.sdk.pay.dialog;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

/**
 * Updates the coin block: what 0 shows the gems for the typed amount (msg.obj), what 1 shows the
 * coin balance just read into PayConfigManager.platMoney.
 */
@SuppressLint("HandlerLeak")
class PayPanelHandler extends Handler {
	final ThailandPayPanel owner;

	PayPanelHandler(ThailandPayPanel owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		// A label that is still null drops the message; other what values are ignored.
		if (msg.what == 0) {
			if (owner.gemCountText != null) {
				// msg.obj is concatenated, so a null shows as "null Gem(s)".
				owner.gemCountText.setText(msg.obj + " Gem(s)");
			}
		} else if (msg.what == 1) {
			if (owner.coinCountText != null) {
				// platMoney is read when the message is handled, not when it was sent.
				owner.coinCountText.setText(PayConfigManager.platMoney + " Coin(s)");
			}
		}
	}
}
