/*
 * Receives which pay option was picked: Google or the other choice.
 */
package com.welvaren.sdk.pay.checkout;

public interface PaymentOptionListener {
	void onSetlectGoogle();
	void onSelectOther();
}
