package com.welvaren.sdk.pay.checkout;

import android.content.Context;
import android.view.View;

import com.welvaren.sdk.StringLocalizer;

/**
 * A picked country row: shows its name in the selector, saves it as "paycountry" (read when the
 * next PayDialog opens), closes the popup and tells the dialog. The saved and reported name stays
 * English, because the listeners compare it with "Malaysia" etc.
 */
class RowClickListener implements View.OnClickListener {

	@Override
	public void onClick(View v) {
		// Relies on CountryItemHolder being the row's tag; any other tag throws
		// ClassCastException.
		String name = ((CountryItemHolder) v.getTag()).nameView.getText().toString();
		CountrySelector.countryNameView.setText(StringLocalizer.localize(name));
		// commit writes before the callback runs, so the saved name can be read at once.
		CountrySelector.context.getSharedPreferences("paycountry", Context.MODE_PRIVATE).edit()
				.putString("paycountry", name).commit();
		CountrySelector.popupWindow.dismiss();
		// Called last, after the popup has closed.
		CountrySelector.callback.onCountrySelected(name);
	}
}
