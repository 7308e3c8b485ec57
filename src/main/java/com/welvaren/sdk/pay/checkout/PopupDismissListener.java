package com.welvaren.sdk.pay.checkout;

import android.widget.PopupWindow;

import com.welvaren.sdk.base.ui.ScreenUtil;

/**
 * When the country popup closes, the arrow shows its normal image again.
 */
class PopupDismissListener implements PopupWindow.OnDismissListener {
	final CountrySelector selector;

	PopupDismissListener(CountrySelector selector) {
		this.selector = selector;
	}

	@Override
	public void onDismiss() {
		// Skipped while there is no arrow view.
		if (CountrySelector.arrowButton != null) {
			// A missing image gives null, and a null background leaves the arrow blank.
			CountrySelector.arrowButton.setBackgroundDrawable(ScreenUtil.loadDrawable("NolSelectCountry.png"));
		}
	}
}
