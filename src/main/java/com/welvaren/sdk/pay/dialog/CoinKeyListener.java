package com.welvaren.sdk.pay.dialog;

import android.text.InputType;
import android.text.method.NumberKeyListener;

/**
 * Lets only digits into the coin amount field, which is read as a number.
 */
class CoinKeyListener extends NumberKeyListener {
	/**
	 * No sign, decimal point or separator gets in, so the field holds a non-negative integer or
	 * nothing.
	 */
	private static final char[] DIGITS = "0123456789".toCharArray();
	final ThailandPayPanel owner;

	CoinKeyListener(ThailandPayPanel owner) {
		this.owner = owner;
	}

	@Override
	protected char[] getAcceptedChars() {
		return DIGITS;
	}

	@Override
	public int getInputType() {
		// Asks for the numeric keyboard.
		return InputType.TYPE_CLASS_NUMBER;
	}
}
