/*
 * Routes clicks on a PayOptionDialog's two buttons to its listener, then hides the dialog. Clicks
 * from any other view do nothing.
 */
package com.welvaren.sdk.pay.checkout;

import android.view.View;
import android.view.View.OnClickListener;

class PopupClickListener implements OnClickListener {

	final PayOptionDialog outer;

	PopupClickListener(PayOptionDialog baydialog) {
		outer = baydialog;
	}

	@Override
	public void onClick(View view) {
		if (view == outer.googleButton) {
			outer.listener.onSetlectGoogle();
			outer.dialog.hide();
		} else if (view == outer.otherButton) {
			outer.listener.onSelectOther();
			outer.dialog.hide();
		}
	}
}
