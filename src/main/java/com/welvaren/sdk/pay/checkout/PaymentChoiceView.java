/*
 * Builds one selectable product tile for the top-up dialog: a vertical container holding a 100x50
 * dp button above a text label. The button carries the product tag and the label carries the coin
 * value, both as view tags. PaymentMethodClickListener later reads these tags back into the
 * dialog's productName and coinAmount when the tile is clicked.
 */
package com.welvaren.sdk.pay.checkout;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvaren.sdk.base.ui.ScreenUtil;

class PaymentChoiceView {
    public Button button;
    public TextView label;
    public LinearLayout container;
    final TopUpDialog dialog;

    public PaymentChoiceView(TopUpDialog dialog, Context context, String backgroundName, String title, String buttonTag, String coinValue) {
        // Stored before buildLayout runs, because buildLayout reads dialog.clickListener.
        this.dialog = dialog;
        buildLayout(context, backgroundName, title, buttonTag, coinValue);
    }

    private void buildLayout(Context context, String backgroundName, String title, String buttonTag, String coinValue) {
        // With a null title or button tag nothing is built and button, label and container stay
        // null, so callers must check before adding the tile.
        if (!(title == null || buttonTag == null)) {
            LinearLayout container = new LinearLayout(context);
            LinearLayout.LayoutParams containerParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            containerParams.gravity = Gravity.CENTER;
            containerParams.topMargin = ScreenUtil.dpToPx(2.0f);
            containerParams.leftMargin = ScreenUtil.dpToPx(10.0f);
            container.setLayoutParams(containerParams);
            container.setOrientation(LinearLayout.VERTICAL);
            this.container = container;
            Button button = new Button(context);
            button.setLayoutParams(new LinearLayout.LayoutParams(ScreenUtil.dpToPx(100.0f), ScreenUtil.dpToPx(50.0f)));
            // ".png" is appended to the given name, so "pay_coin" would load "pay_coin.png".
            button.setBackgroundDrawable(ScreenUtil.getDrawable(backgroundName + ".png"));
            button.setTag(buttonTag);
            button.setTextColor(-9667945);
            // The size is converted from dp here so it scales with screen density.
            button.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtil.dpToPx(20.0f));
            // Only the button is given the click listener in this class; the label gets none here.
            button.setOnClickListener(dialog.clickListener);
            this.button = button;
            TextView coinLabel = new TextView(context);
            coinLabel.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            coinLabel.setGravity(Gravity.CENTER);
            coinLabel.setText(title);
            coinLabel.setTag(coinValue);
            coinLabel.setTextColor(Color.BLACK);
            coinLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtil.dpToPx(14.0f));
            this.label = coinLabel;
            container.addView(button);
            container.addView(coinLabel);
        }
    }
}
