package com.welvaren.sdk.pay.dialog;

import android.widget.Button;

/**
 * Receives every button press of the Thailand panel with the pay mode selected at the time.
 */
interface PayPanelListener {
	/**
	 * button is the pressed view itself, so callers can match it against each row's button.
	 */
	void onPayButtonClick(int payMode, Button button);
}
