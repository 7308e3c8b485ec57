package com.welvaren.sdk.pay.dialog2;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Sees every key event of the dialog, down and up, and consumes none of them.
 */
class DialogKeyListener implements DialogInterface.OnKeyListener {
	final PayDialog owner;

	DialogKeyListener(PayDialog owner) {
		this.owner = owner;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		// Keys are left to the dialog, which is not cancelable, so back does not close it.
		return false;
	}
}
