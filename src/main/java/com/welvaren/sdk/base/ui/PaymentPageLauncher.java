package com.welvaren.sdk.base.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens a payment page outside the app, in the browser.
 */
public class PaymentPageLauncher {

	/** title and the last argument are not used: the browser shows the page's own title. */
	public void launch(Context context, String url, String title, Object unused) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		// Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK; without
		// it startActivity throws.
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		// Throws ActivityNotFoundException when no app can open the URL.
		context.startActivity(intent);
	}
}
