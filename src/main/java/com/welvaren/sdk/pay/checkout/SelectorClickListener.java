package com.welvaren.sdk.pay.checkout;

import android.view.View;

/**
 * The country name and the arrow open the country popup under the selector, or close it when it
 * is open.
 */
class SelectorClickListener implements View.OnClickListener {

	@Override
	public void onClick(View v) {
		// popupWindow must already exist when the name or the arrow is tapped.
		if (CountrySelector.popupWindow.isShowing()) {
			CountrySelector.popupWindow.dismiss();
		} else {
			// Anchored under selectorLayout, not under the view that was tapped.
			CountrySelector.popupWindow.showAsDropDown(CountrySelector.selectorLayout);
		}
	}
}
