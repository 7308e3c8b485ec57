/*
 * Passes every dismissal of the dialog, however it was closed, to the owning PayDialog's
 * notifyDismiss.
 */
package com.welvaren.sdk.pay.dialog2;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnDismissListener {
	final PayDialog owner;

	DialogDismissListener(PayDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		this.owner.notifyDismiss();
	}
}
