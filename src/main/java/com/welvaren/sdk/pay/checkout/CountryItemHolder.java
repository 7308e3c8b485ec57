package com.welvaren.sdk.pay.checkout;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvaren.sdk.base.ui.ScreenUtil;

/**
 * One row of the country list: a flag followed by the country name. CountryAdapter stores the
 * holder as the row's tag, which RowClickListener reads back.
 */
class CountryItemHolder {
	LinearLayout rootView;
	TextView nameView;
	ImageView flagView;

	/**
	 * CountrySelector.rowClickListener must already be set when a holder is built, or the row gets
	 * no click listener.
	 */
	CountryItemHolder(Context context) {
		rootView = new LinearLayout(context);
		rootView.setOrientation(LinearLayout.HORIZONTAL);
		rootView.setGravity(Gravity.CENTER_VERTICAL);
		// 5 dp on every side; at density 2 that is 10 px.
		rootView.setPadding(ScreenUtil.dpToPx(5), ScreenUtil.dpToPx(5), ScreenUtil.dpToPx(5), ScreenUtil.dpToPx(5));
		flagView = new ImageView(context);
		// 30 by 20 dp, a 3:2 flag.
		flagView.setLayoutParams(new LinearLayout.LayoutParams(ScreenUtil.dpToPx(30), ScreenUtil.dpToPx(20)));
		nameView = new TextView(context);
		// -2 is WRAP_CONTENT for both width and height.
		LinearLayout.LayoutParams nameParams = new LinearLayout.LayoutParams(-2, -2);
		nameParams.leftMargin = ScreenUtil.dpToPx(8);
		nameView.setLayoutParams(nameParams);
		nameView.setTextColor(Color.BLACK);
		rootView.addView(flagView);
		rootView.addView(nameView);
		// The only place the selector's row listener is attached.
		rootView.setOnClickListener(CountrySelector.rowClickListener);
	}
}
