/*
 * The constructor builds the whole dialog: a white vertical panel with two localized buttons
 * inside a DialogFactory dialog. show only displays it. Both buttons share one PopupClickListener
 * built from this instance.
 */
package com.welvaren.sdk.pay.checkout;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.welvaren.sdk.StringLocalizer;
import com.welvaren.sdk.base.ui.DialogFactory;
import com.welvaren.sdk.base.ui.ScreenUtil;

/**
 * A small dialog that asks whether to pay through Google or another way. The chosen button is
 * reported to the listener through PopupClickListener, which then hides the dialog.
 */
public class PayOptionDialog {
	View googleButton;
	View otherButton;
	PaymentOptionListener listener;
	Dialog dialog;

	public PayOptionDialog(Context context, PaymentOptionListener listener) {
		this.listener = listener;
		// Must run before any dp call below. Without it the density stays 1, and dp(20) would give
		// 20 px on every screen.
		ScreenUtil.init(context);
		View.OnClickListener clickListener = new PopupClickListener(this);
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		// -1 is 0xFFFFFFFF, opaque white, which covers the transparent window that DialogFactory
		// gives.
		layout.setBackgroundColor(-1);
		layout.setPadding(ScreenUtil.dp(20), ScreenUtil.dp(20), ScreenUtil.dp(20), ScreenUtil.dp(20));
		googleButton = addButton(layout, context, "谷歌支付", clickListener);
		otherButton = addButton(layout, context, "其他支付方式", clickListener);
		dialog = DialogFactory.create(context);
		dialog.setContentView(layout);
	}

	private Button addButton(LinearLayout layout, Context context, String text, View.OnClickListener clickListener) {
		Button button = new Button(context);
		// Each button is 200 by 46 dp; at density 2 that is 400 by 92 px.
		button.setLayoutParams(new LinearLayout.LayoutParams(ScreenUtil.dp(200), ScreenUtil.dp(46)));
		button.setText(StringLocalizer.localize(text));
		button.setOnClickListener(clickListener);
		layout.addView(button);
		return button;
	}

	public void show() {
		dialog.show();
	}
}
