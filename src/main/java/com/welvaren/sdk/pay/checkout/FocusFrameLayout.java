/*
 * A FrameLayout that, after its normal window-focus handling, reports each window focus change to
 * its owning TopUpDialog.
 */
package com.welvaren.sdk.pay.checkout;

import android.content.Context;
import android.widget.FrameLayout;

class FocusFrameLayout extends FrameLayout {
	final TopUpDialog owner;

	FocusFrameLayout(TopUpDialog owner, Context context) {
		super(context);
		this.owner = owner;
	}

	@Override
	public void onWindowFocusChanged(boolean hasWindowFocus) {
		// super runs first, so the view's own focus state is updated before the owner reacts.
		super.onWindowFocusChanged(hasWindowFocus);
		owner.onWindowFocusChanged(hasWindowFocus);
	}
}
