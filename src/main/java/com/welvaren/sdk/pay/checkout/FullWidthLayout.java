package com.welvaren.sdk.pay.checkout;

import android.content.Context;
import android.view.WindowManager;

class FullWidthLayout extends TopUpDialog {
	final PayDialog owner;

	FullWidthLayout(PayDialog owner, Context c) {
		super(c);
		this.owner = owner;
	}

	@Override
	public void setDismissable(boolean hasWindowFocus) {
		// On focus gain the dialog window is stretched to fill the screen in both directions;
		// focus loss leaves the size as it is.
		if (hasWindowFocus && this.owner.dialog != null) {
			WindowManager.LayoutParams wmlp = this.owner.dialog.getWindow()
					.getAttributes();
			wmlp.width = WindowManager.LayoutParams.MATCH_PARENT;
			wmlp.height = WindowManager.LayoutParams.MATCH_PARENT;
			this.owner.dialog.getWindow().setAttributes(wmlp);
		}

	}
}
