package com.welvaren.sdk.pay.dialog;

import android.content.Context;

/**
 * Handles the New Easy2Pay order reply like the card top-up, and keeps the returned page in
 * owner.payUrl before opening it.
 */
class NewEasy2PayCallback extends MolPayCallback {
	final NewEasy2PayManager owner;

	NewEasy2PayCallback(NewEasy2PayManager owner, Context context) {
		// The owner's progressDialog is read now, so it must already be showing.
		super(context, owner.progressDialog);
		this.owner = owner;
	}

	@Override
	void openPage(String url) {
		// payUrl is set before the page opens, so it holds the URL even while the web dialog is
		// up.
		owner.payUrl = url;
		super.openPage(owner.payUrl);
	}
}
