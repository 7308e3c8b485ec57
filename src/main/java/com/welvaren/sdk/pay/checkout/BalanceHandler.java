/*
 * Handles message 0 by subtracting msg.obj from the shared coin balance text
 * ProductManager.statusTextA, storing the result back as text and showing it in the owner's coin
 * label.
 */
package com.welvaren.sdk.pay.checkout;

import android.os.Handler;
import android.os.Message;

import com.welvaren.sdk.base.util.CoinCalculator;

class BalanceHandler extends Handler {
	final PayDialog owner;

	BalanceHandler(PayDialog owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 0) {
			// Other message codes are ignored, and any exception from the subtraction or the label
			// update is swallowed, leaving the stored balance and the label as they were.
			try {
				if (owner.layout.coinLabel != null) {
					double result = CoinCalculator.subtract(
							ProductManager.statusTextA, msg.obj.toString());
					ProductManager.statusTextA = String.valueOf(result);
					owner.layout.coinLabel.setText(String.valueOf(result)
							+ " Coin(s)");
				}
			} catch (Exception e) {
			}
		}
	}
}
