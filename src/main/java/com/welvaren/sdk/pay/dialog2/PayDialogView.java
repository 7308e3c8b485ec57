/*
 * Pay view of the dialog2 flow that stretches the owner's dialog window to full screen each time
 * the window gains focus; losing focus, or having no dialog yet, leaves the window as it is.
 */
package com.welvaren.sdk.pay.dialog2;

import android.content.Context;
import android.view.WindowManager;

class PayDialogView extends PayView {
	final PayDialog owner;

	PayDialogView(PayDialog owner, Context context) {
		super(context);
		this.owner = owner;
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		if (hasFocus && this.owner.dialog != null) {
			WindowManager.LayoutParams attributes = this.owner.dialog.getWindow()
					.getAttributes();
			attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
			attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
			this.owner.dialog.getWindow().setAttributes(attributes);
		}
	}
}
