package com.welvaren.sdk.base.ui;

import android.content.Context;

import com.welvaren.sdk.Logger;

/**
 * The payment page that the server returned for an order, shown in a {@link WebViewDialog}.
 */
public class PaymentWebDialog {

	private final Context context;
	private final String url;

	/** The last two arguments are not used. */
	public PaymentWebDialog(Context context, String url, Object unused1, Object unused2) {
		this.context = context;
		this.url = url;
	}

	/** Shows the page under title; channel names the pay channel in the log. */
	public void show(String title, String channel) {
		Logger.debug("PaymentWebDialog", channel + ": " + url);
		// Each show opens a new dialog; this class neither keeps it nor closes it.
		WebViewDialog.show(context, url, title, null);
	}
}
