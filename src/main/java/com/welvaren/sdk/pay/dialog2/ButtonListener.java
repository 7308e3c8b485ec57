package com.welvaren.sdk.pay.dialog2;

import android.widget.Button;

/**
 * Told of the PayView buttons that act: close, the payhub tab and a product's buy button.
 */
interface ButtonListener {
	/**
	 * type says which of the three buttons acted; button is the pressed view.
	 */
	void onButtonClick(int type, Button button);
}
