package com.welvaren.sdk.pay.checkout;

import android.view.View;

/**
 * A click elsewhere on the activity closes the country popup.
 */
class DecorClickListener implements View.OnClickListener {
	final CountrySelector selector;

	DecorClickListener(CountrySelector selector) {
		this.selector = selector;
	}

	@Override
	public void onClick(View v) {
		// Checks both, since a click can come before the popup exists or after it has closed.
		if (CountrySelector.popupWindow != null && CountrySelector.popupWindow.isShowing()) {
			CountrySelector.popupWindow.dismiss();
		}
	}
}
