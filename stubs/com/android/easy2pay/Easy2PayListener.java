// Stand-in for the Easy2Pay carrier-billing library: its purchase result listener (see Easy2Pay).
package com.android.easy2pay;

public interface Easy2PayListener {
	/** Called on the main looper once a purchase ends; paid is false when nothing was charged. */
	void onPurchaseResult(String ptxId, boolean paid, String message);
}
