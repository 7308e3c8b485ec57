/*
 * Key listener for PayDialog that consumes no key: returning false hands every key, Back included,
 * to the normal dialog handling.
 */
package com.welvaren.sdk.pay.checkout;

import android.content.DialogInterface;
import android.view.KeyEvent;

class KeyListener implements DialogInterface.OnKeyListener {
	final PayDialog owner;

	KeyListener(PayDialog owner) {
		this.owner = owner;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
		}
		return false;
	}
}
