package com.welvaren.sdk.pay.dialog2;

import android.content.Context;
import android.view.WindowManager;

class PayDialogView extends PayView {
	final PayDialog owner;

	PayDialogView(PayDialog owner, Context c) {
		super(c);
		this.owner = owner;
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// On focus gain the dialog window is stretched to fill the screen in both directions;
		// focus loss leaves the size as it is.
		if (hasFocus && this.owner.dialog != null) {
			WindowManager.LayoutParams wmlp = this.owner.dialog.getWindow()
					.getAttributes();
			wmlp.width = WindowManager.LayoutParams.MATCH_PARENT;
			wmlp.height = WindowManager.LayoutParams.MATCH_PARENT;
			this.owner.dialog.getWindow().setAttributes(wmlp);
		}
	}
}
