// Stand-in for the Easy2Pay carrier-billing library (Thai mobile-operator billing), which is in no
// public registry. Written from the SDK's callers only (pay/specialway): no purchase is ever
// charged; every purchase answers "not paid" to the listener on the main looper.
package com.android.easy2pay;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class Easy2Pay {
	public enum Language {
		TH
	}

	private Easy2PayListener listener;

	public Easy2Pay(Context context, String merchantId, String secretKey, int timeoutSeconds,
			boolean showProgress, Language language) {
	}

	public void setEasy2PayListener(Easy2PayListener listener) {
		this.listener = listener;
	}

	/**
	 * Charges amount (THB) to the phone bill for the server's order ptxId. The stand-in never
	 * charges: it reports the order as not paid.
	 */
	public void purchase(final String ptxId, String userId, final String amount) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onPurchaseResult(ptxId, false,
							"Carrier billing is not available: " + amount + " THB not paid");
				}
			}
		});
	}
}
