/*
 * Loads the string from a what == 0 message into the WebView as a URL; other messages are ignored.
 */
package com.welvaren.sdk.pay.dialog2;

import android.os.Handler;
import android.os.Message;

class PayViewHandler extends Handler {

	final PayView owner;

	PayViewHandler(PayView owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {

		if (msg.what == 0 && owner.webView != null) {
			owner.webView.loadUrl(msg.obj.toString());
		}
	}

}
