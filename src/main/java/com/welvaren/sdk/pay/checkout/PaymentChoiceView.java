package com.welvaren.sdk.pay.checkout;

import android.content.Context;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvaren.sdk.base.ui.ScreenUtil;

/**
 * One product tile: a button tagged with the product name above a label tagged with its coin
 * amount.
 */
class PaymentChoiceView {
    public Button button;
    public TextView label;
    public LinearLayout container;
    final TopUpDialog dialog;

    public PaymentChoiceView(TopUpDialog dialog, Context context, String backgroundName, String title, String buttonTag, String coinValue) {
        this.dialog = dialog;
        buildLayout(context, backgroundName, title, buttonTag, coinValue);
    }

    private void buildLayout(Context context, String backgroundName, String title, String buttonTag, String coinValue) {
        // If title or buttonTag is null nothing is built and button, label and container stay
        // null, so callers must check before adding the tile.
        if (!(title == null || buttonTag == null)) {
            LinearLayout container = new LinearLayout(context);
            // Wrap-content tile, centered (gravity 17), with its button and label stacked
            // vertically (orientation 1).
            LinearLayout.LayoutParams containerParams = new LinearLayout.LayoutParams(-2, -2);
            containerParams.gravity = 17;
            containerParams.topMargin = ScreenUtil.dpToPx(2.0f);
            containerParams.leftMargin = ScreenUtil.dpToPx(10.0f);
            container.setLayoutParams(containerParams);
            container.setOrientation(1);
            this.container = container;
            Button button = new Button(context);
            button.setLayoutParams(new LinearLayout.LayoutParams(ScreenUtil.dpToPx(100.0f), ScreenUtil.dpToPx(50.0f)));
            button.setBackgroundDrawable(ScreenUtil.getDrawable(backgroundName + ".png"));
            button.setTag(buttonTag);
            button.setTextColor(-9667945);
            // Unit 0 is pixels; the size is converted from dp here so it scales with screen
            // density.
            button.setTextSize(0, ScreenUtil.dpToPx(20.0f));
            button.setOnClickListener(dialog.clickListener);
            this.button = button;
            TextView coinLabel = new TextView(context);
            coinLabel.setLayoutParams(new LinearLayout.LayoutParams(-2, -2));
            coinLabel.setGravity(17);
            coinLabel.setText(title);
            // The label tag holds the coin amount that the click handler copies into
            // dialog.coinAmount.
            coinLabel.setTag(coinValue);
            coinLabel.setTextColor(-16777216);
            coinLabel.setTextSize(0, ScreenUtil.dpToPx(14.0f));
            this.label = coinLabel;
            container.addView(button);
            container.addView(coinLabel);
        }
    }
}
