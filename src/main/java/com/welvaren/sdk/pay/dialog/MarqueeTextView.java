package com.welvaren.sdk.pay.dialog;

import android.content.Context;
import android.graphics.Rect;
import android.widget.TextView;

/**
 * A TextView whose marquee keeps running while another view holds the real focus.
 */
class MarqueeTextView extends TextView {
	final ThailandPayPanel owner;

	MarqueeTextView(ThailandPayPanel owner, Context context) {
		super(context);
		this.owner = owner;
	}

	/**
	 * Always reporting focus lets the marquee scroll without real focus.
	 */
	@Override
	public boolean isFocused() {
		return true;
	}

	/**
	 * Super is not called, so TextView's own focus handling never runs.
	 */
	@Override
	protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
		// focus changes are ignored on purpose
	}
}
