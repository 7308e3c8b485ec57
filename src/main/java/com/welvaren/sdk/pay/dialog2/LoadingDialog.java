package com.welvaren.sdk.pay.dialog2;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * A spinner the user cannot cancel, shown while the payhub page is requested and loaded.
 */
public class LoadingDialog extends ProgressDialog {

	public LoadingDialog(Context context) {
		super(context);
		// Not cancelable, so the back key and outside touches leave it open.
		setCancelable(false);
	}

	/**
	 * The message is set before showing, so the first draw already has the text.
	 */
	public void show(String message) {
		setMessage(message);
		show();
	}
}
