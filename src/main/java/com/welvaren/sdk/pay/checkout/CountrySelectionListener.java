package com.welvaren.sdk.pay.checkout;

/**
 * Told the English name of the country picked in the CountrySelector popup.
 */
interface CountrySelectionListener {
	/**
	 * country is the English name, the same value saved as "paycountry".
	 */
	void onCountrySelected(String country);
}
