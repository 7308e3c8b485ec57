package com.welvaren.sdk.pay.dialog;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Limits the coin amount field to 10000: a longer value loses its last character.
 */
class AmountTextWatcher implements TextWatcher {
	final ThailandPayPanel owner;

	AmountTextWatcher(ThailandPayPanel owner) {
		this.owner = owner;
	}

	@Override
	public void afterTextChanged(Editable editable) {
		// Exactly 10000 is kept; only values above it are cut.
		try {
			// The delete runs this method again, until the value is at most 10000. Empty text
			// throws and is ignored.
			if (Double.parseDouble(editable.toString()) > 10000) {
				// For example, pasting 123456 becomes 12345 and then 1234, where the check stops.
				editable.delete(editable.length() - 1, editable.length());
			}
		} catch (Exception e) {
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
