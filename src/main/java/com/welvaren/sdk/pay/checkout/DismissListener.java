/*
 * Passes the dialog's dismiss event on to PayDialog.notifyDismiss, which calls the listener the
 * caller registered, if any.
 */
package com.welvaren.sdk.pay.checkout;

import android.content.DialogInterface;

class DismissListener implements DialogInterface.OnDismissListener {
	final PayDialog owner;

	DismissListener(PayDialog owner) {
		this.owner = owner;
	}
	@Override
	public void onDismiss(DialogInterface dialog) {
		this.owner.notifyDismiss();
	}
}
