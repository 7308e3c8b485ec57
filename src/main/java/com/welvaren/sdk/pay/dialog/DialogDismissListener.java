/*
 * Forwards every dismissal of the dialog, however it is caused, to PayDialog.notifyDismiss.
 */
package com.welvaren.sdk.pay.dialog;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnDismissListener {
	final PayDialog owner;

	DialogDismissListener(PayDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		owner.notifyDismiss();
	}
}
