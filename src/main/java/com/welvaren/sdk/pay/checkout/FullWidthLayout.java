/*
 * The TopUpDialog layout PayDialog uses; each time its window gains focus it stretches the owner's
 * dialog window to fill the screen.
 */
package com.welvaren.sdk.pay.checkout;

import android.content.Context;
import android.view.WindowManager;

class FullWidthLayout extends TopUpDialog {
	final PayDialog owner;

	FullWidthLayout(PayDialog owner, Context context) {
		super(context);
		this.owner = owner;
	}

	@Override
	public void onWindowFocusChanged(boolean hasWindowFocus) {
		// Focus loss and a null dialog are skipped. super is not called, so TopUpDialog's version
		// of this method does not run. setAttributes is needed for the changed width and height to
		// take effect on the window.
		if (hasWindowFocus && this.owner.dialog != null) {
			WindowManager.LayoutParams attributes = this.owner.dialog.getWindow()
					.getAttributes();
			attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
			attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
			this.owner.dialog.getWindow().setAttributes(attributes);
		}

	}
}
