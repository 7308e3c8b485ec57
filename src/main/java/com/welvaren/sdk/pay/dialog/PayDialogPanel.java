package com.welvaren.sdk.pay.dialog;

import android.content.Context;
import android.view.WindowManager;

/**
 * The panel as shown inside PayDialog; nothing is resized while owner.dialog is null.
 */
class PayDialogPanel extends ThailandPayPanel {
	final PayDialog owner;

	PayDialogPanel(PayDialog owner, Context context) {
		super(context);
		this.owner = owner;
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// On focus gain the dialog window is stretched to fill the screen, which the panel's
		// full-screen root layout assumes; focus loss leaves the size as it is.
		if (hasFocus && this.owner.dialog != null) {
			// The window's own attributes object is edited and set back, so its other settings
			// stay.
			WindowManager.LayoutParams attributes = this.owner.dialog.getWindow().getAttributes();
			attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
			attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
			this.owner.dialog.getWindow().setAttributes(attributes);
		}
	}
}
