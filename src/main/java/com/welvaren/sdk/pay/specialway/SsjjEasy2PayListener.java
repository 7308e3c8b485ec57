package com.welvaren.sdk.pay.specialway;

import android.content.Context;

import com.android.easy2pay.Easy2PayListener;
import com.welvaren.net.SsjjPurchaseCallBackListener;
import com.welvaren.sdk.AlertHelper;
import com.welvaren.sdk.StringLocalizer;

/**
 * Passes an Easy2Pay result to the game's listener (status 0 paid, 1 not paid) and shows its
 * message. Easy2Pay calls it on the main looper.
 */
public class SsjjEasy2PayListener implements Easy2PayListener {
	final Context context;
	final SsjjPurchaseCallBackListener listener;

	public SsjjEasy2PayListener(Context context, SsjjPurchaseCallBackListener listener) {
		this.context = context;
		this.listener = listener;
	}

	@Override
	public void onPurchaseResult(String ptxId, boolean paid, String message) {
		if (listener != null) {
			// With no listener, the result reaches the user only through the alert.
			listener.onCallBack(paid ? 0 : 1, message);
		}
		// The alert shows for paid and unpaid results alike, after the listener has run.
		AlertHelper.showAlert(context, StringLocalizer.localize("支付结果"), message);
	}
}
