package com.welvaren.sdk.pay.checkout;

import android.text.InputType;
import android.text.method.NumberKeyListener;

/**
 * Lets only digits into the coin amount box, which the amount listeners parse as a number.
 */
class CoinKeyListener extends NumberKeyListener {
	final TopUpDialog dialog;

	CoinKeyListener(TopUpDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	protected char[] getAcceptedChars() {
		// No minus sign or decimal point, so amounts are whole and never negative.
		return new char[] { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9' };
	}

	@Override
	public int getInputType() {
		// Brings up the numeric keyboard, matching the accepted characters.
		return InputType.TYPE_CLASS_NUMBER;
	}
}
