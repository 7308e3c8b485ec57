package com.welvaren.sdk.pay.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvaren.sdk.base.ui.ScreenUtil;

/**
 * One plan row: the plan title, then a button showing the amount. The button goes to the panel's
 * shared click listener, which finds it in panel.itemViews. The image name (imageName) is not shown,
 * as in the other pay dialogs.
 */
class PayItemView {
	public View view;
	public Button button;
	/** The plan's price, sent as tradeInfo.money by the Easy2Pay modes. */
	public String money;
	/** The plan's product id, sent as tradeInfo.sku by the Google mode. */
	public String sku;

	/**
	 * panel.clickListener is read once here, so it must be set before any row is built.
	 */
	PayItemView(ThailandPayPanel panel, Context context, String id, String title, String price,
			String amount, String imageName) {
		this.sku = id;
		this.money = price;

		LinearLayout row = new LinearLayout(context);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, ScreenUtil.dp(46));
		lp.topMargin = ScreenUtil.dp(5);
		row.setLayoutParams(lp);
		row.setOrientation(LinearLayout.HORIZONTAL);
		row.setGravity(Gravity.CENTER_VERTICAL);

		TextView label = new TextView(context);
		lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		// Weights 1 and 4 on two full-width children give the label the larger share.
		lp.weight = 1;
		label.setLayoutParams(lp);
		label.setBackgroundDrawable(ScreenUtil.drawable("pay_thailand_sl.9.png"));
		label.setGravity(Gravity.CENTER);
		label.setTextColor(0xFFFF0000);
		label.setText(title);
		row.addView(label);

		Button amountButton = new Button(context);
		lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				ScreenUtil.dp(46));
		// For example, on a 500 px row both children ask for 500 px, and the 500 px overflow is
		// taken back 1:4, so the label gets 400 px and the button 100 px.
		lp.weight = 4;
		amountButton.setLayoutParams(lp);
		amountButton.setBackgroundDrawable(ScreenUtil.drawable("pay_thailand_orgbtn.9.png"));
		amountButton.setText(amount);
		amountButton.setTextColor(0xFFFFFFFF);
		// All rows share one listener, which tells them apart by this Button, kept in this.button.
		amountButton.setOnClickListener(panel.clickListener);
		row.addView(amountButton);

		this.button = amountButton;
		this.view = row;
	}
}
