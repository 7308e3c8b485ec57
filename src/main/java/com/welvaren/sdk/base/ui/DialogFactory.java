package com.welvaren.sdk.base.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;

/**
 * Makes the SDK's dialogs: no title, transparent window. Callers set the content and its size.
 */
public class DialogFactory {

	public static Dialog create(Context context) {
		Dialog dialog = new Dialog(context);
		// requestWindowFeature must come before setContentView, which is why callers set the
		// content afterwards.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Transparent, so only the caller's content shows and the default dialog frame does not.
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		return dialog;
	}
}
