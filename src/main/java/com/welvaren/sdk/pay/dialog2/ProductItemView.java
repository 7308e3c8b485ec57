/*
 * Builds one product row for PayView: a gray rounded panel with the label and a blue buy button.
 * The button's tag carries the product id and the title's tag the official price title; both are
 * read after a click, which goes to the owner's shared listener that finds this row by comparing
 * buyButton references.
 */
package com.welvaren.sdk.pay.dialog2;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvaren.sdk.StringLocalizer;
import com.welvaren.sdk.base.ui.ScreenUtil;

/**
 * @ClassName: Product information display layout unit
 */
class ProductItemView {

	public String productId, label, price, officialTitle;
	public LinearLayout rowLayout;
	public TextView titleView;
	public Button buyButton;
	private Context context;
	final PayView owner;

	/**
	 * @param context
	 * @param productId
	 * @param imgName
	 * @param label
	 * @param price
	 * @param officialTitle
	 */
	public ProductItemView(PayView owner, Context context, String productId,
			String imgName, String label, String price, String officialTitle) {
		this.owner = owner;
		this.context = context;
		this.productId = productId;
		this.label = label;
		this.price = price;
		this.officialTitle = officialTitle;
		// Runs after the fields are set because buildRow copies this.productId and
		// this.officialTitle into the view tags.
		buildRow(imgName, label, price);

	}

	private void buildRow(String imgName, String titleText, String priceText) {

		LinearLayout layout = new LinearLayout(context);
		// Row height is scale(40 + 6) = scale(46), with scale(5) above each row to space the list.
		LinearLayout.LayoutParams rowLayoutLps = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, ScreenUtil
						.scale(40 + 6));
		rowLayoutLps.topMargin = ScreenUtil.scale(5);
		layout.setLayoutParams(rowLayoutLps);
		layout.setOrientation(LinearLayout.HORIZONTAL);
		layout.setGravity(Gravity.CENTER_VERTICAL);

		RelativeLayout rlayout = new RelativeLayout(context);
		LinearLayout.LayoutParams rLayoutLps = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, ScreenUtil
						.scale(40 + 6));
		// Panel and button both use MATCH_PARENT width, so space splits inversely to weights 1 and
		// 4: the panel gets 4/5 and the button 1/5, e.g. 400 px and 100 px of a 500 px row.
		rLayoutLps.weight = 1;
		rLayoutLps.gravity = Gravity.CENTER_VERTICAL;
		rlayout.setLayoutParams(rLayoutLps);
		GradientDrawable rLayoutBg = new GradientDrawable();
		rLayoutBg.setColor(0xffe5e5e5);
		rLayoutBg.setCornerRadius(ScreenUtil.scale(4));
		rlayout.setBackgroundDrawable(rLayoutBg);

		ImageView imageView = new ImageView(context);
		RelativeLayout.LayoutParams ivp = new RelativeLayout.LayoutParams(
				ScreenUtil.scale(40 + 10), ScreenUtil.scale(40 + 10));
		ivp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		ivp.addRule(RelativeLayout.CENTER_IN_PARENT);
		ivp.leftMargin = ScreenUtil.scale(20);
		imageView.setLayoutParams(ivp);
		imageView.setVisibility(View.GONE);
		if (ScreenUtil.loadDrawable(imgName) == null) {
		}

		TextView title = new TextView(context);
		// The title box is scale(150 + 150) = scale(300) wide, inset scale(20) from the left, with
		// centered text.
		RelativeLayout.LayoutParams titleLps = new RelativeLayout.LayoutParams(
				ScreenUtil.scale(150 + 150),
				RelativeLayout.LayoutParams.MATCH_PARENT);
		titleLps.addRule(RelativeLayout.CENTER_IN_PARENT);
		titleLps.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		titleLps.leftMargin = ScreenUtil.scale(20);
		title.setLayoutParams(titleLps);
		title.setGravity(Gravity.CENTER);

		// Uses the owner's unselected-tab gray so row text matches the tab colors.
		title.setTextColor(owner.unselectedTextColor);
		title.setText(titleText);
		// The tag carries the official title, which becomes PayView.selectedPriceTitle when this row is
		// bought.
		title.setTag(this.officialTitle);
		this.titleView = title;
		rlayout.addView(title);

		Button button = new Button(context);
		LinearLayout.LayoutParams buttonLps = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, ScreenUtil
						.scale(40 + 6));
		buttonLps.weight = 4;
		button.setLayoutParams(buttonLps);
		GradientDrawable buttonBg = new GradientDrawable();
		buttonBg.setColor(0xff00a9ff);
		buttonBg.setCornerRadius(ScreenUtil.scale(4));
		button.setBackgroundDrawable(buttonBg);
		button.setText(StringLocalizer.localize("充值"));
		// PayDialogListener reads this tag as the trade sku.
		button.setTag(this.productId);
		button.setTextColor(Color.WHITE);
		// The shared listener identifies this row by reference, so buyButton must be the same
		// object added to the row below.
		button.setOnClickListener(owner.clickListener);
		this.buyButton = button;

		layout.addView(rlayout);
		layout.addView(this.buyButton);

		this.rowLayout = layout;
	}
}
