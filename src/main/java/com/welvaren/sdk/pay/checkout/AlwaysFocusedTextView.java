/*
 * A TextView that reports itself as focused at all times and drops every focus-change callback, so
 * its focused state never follows the real focus.
 */
package com.welvaren.sdk.pay.checkout;

import android.content.Context;
import android.graphics.Rect;
import android.widget.TextView;

class AlwaysFocusedTextView extends TextView {
	final TopUpDialog owner;

	AlwaysFocusedTextView(TopUpDialog owner, Context c) {
		super(c);
		this.owner = owner;
	}

	@Override
	public boolean isFocused() {
		return true;
	}

	/**
	 * super is not called, so TextView's own focus-change handling never runs for this view.
	 */
	@Override
	protected void onFocusChanged(boolean focused, int direction,
		      Rect previouslyFocusedRect) {
		// focus changes are ignored on purpose
	}

}
