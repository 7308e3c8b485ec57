package com.welvaren.sdk.pay.dialog2;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps the payhub pages in the dialog's WebView and closes the loading dialog once a page is in.
 */
class PayWebViewClient extends WebViewClient {
	final PayView owner;

	PayWebViewClient(PayView owner) {
		this.owner = owner;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		// Runs for every finished page; dismissing a dialog that is already closed has no further
		// effect.
		if (PayService.loadingDialog != null) {
			PayService.loadingDialog.dismiss();
		}
	}
}
