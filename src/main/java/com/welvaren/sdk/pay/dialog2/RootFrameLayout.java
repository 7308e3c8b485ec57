/*
 * Root frame of a PayView that passes each window focus change to that view, which PayDialogView
 * uses to resize its dialog.
 */
package com.welvaren.sdk.pay.dialog2;

import android.content.Context;
import android.widget.FrameLayout;

class RootFrameLayout extends FrameLayout {
	final PayView owner;

	RootFrameLayout(PayView owner, Context context) {
		super(context);
		this.owner = owner;
	}

	@Override
	public void onWindowFocusChanged(boolean hasWindowFocus) {
		super.onWindowFocusChanged(hasWindowFocus);
		owner.onWindowFocusChanged(hasWindowFocus);
	}
}
