/*
 * Builds one product row for the top-up dialog: a 46 dp tall horizontal layout with a framed text
 * label on the left and an action button on the right. The row also keeps the product id, label,
 * button text and amount it was built from in public fields. Code holding the row can read them
 * there without inspecting the views. Clicks on the action button go to the dialog's shared click
 * listener, which forwards them by matching actionButton.
 */
package com.welvaren.sdk.pay.checkout;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvaren.sdk.base.ui.ScreenUtil;

class PaymentRowView {
    public LinearLayout rowLayout;
    public Button actionButton;
    /**
     * productId and amount are kept only in fields; only the label text and button text reach the
     * views.
     */
    public String productId;
    public String label;
    public String buttonText;
    public String amount;
    final TopUpDialog dialog;
    private Context context;

    public PaymentRowView(TopUpDialog dialog, Context context, String productId,
                          String iconDrawableName, String labelText, String buttonText, String amount) {
        this.dialog = dialog;
        // dialog and context are set before buildRow, which uses both.
        this.context = context;
        this.productId = productId;
        this.label = labelText;
        this.buttonText = buttonText;
        this.amount = amount;
        buildRow(iconDrawableName, labelText, buttonText);
    }

    private void buildRow(String iconDrawableName, String labelText, String buttonText) {
        LinearLayout rowLayout = new LinearLayout(this.context);
        // Rows span the full width, are 46 dp tall and have 5 dp above each, so stacked rows are
        // evenly spaced.
        LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ScreenUtil.dpToPx(46.0f));
        rowParams.topMargin = ScreenUtil.dpToPx(5.0f);
        rowLayout.setLayoutParams(rowParams);
        rowLayout.setOrientation(LinearLayout.HORIZONTAL);
        rowLayout.setGravity(Gravity.CENTER_VERTICAL);
        RelativeLayout labelContainer = new RelativeLayout(this.context);
        LinearLayout.LayoutParams containerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ScreenUtil.dpToPx(46.0f));
        // The label area and button both use MATCH_PARENT width with weights 1 and 4, so
        // LinearLayout divides the row from these weights rather than from content size.
        containerParams.weight = 1.0f;
        containerParams.gravity = Gravity.CENTER_VERTICAL;
        labelContainer.setLayoutParams(containerParams);
        labelContainer.setBackgroundDrawable(ScreenUtil.getDrawable("pay_thailand_sl.9.png"));
        ImageView iconView = new ImageView(this.context);
        RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(ScreenUtil.dpToPx(50.0f), ScreenUtil.dpToPx(50.0f));
        iconParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        iconParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        iconParams.leftMargin = ScreenUtil.dpToPx(20.0f);
        iconView.setLayoutParams(iconParams);
        // The icon is hidden and is never added to the row.
        iconView.setVisibility(View.GONE);
        if (ScreenUtil.loadDrawable(iconDrawableName) == null) {
        }
        TextView payLabel = new TextView(this.context);
        RelativeLayout.LayoutParams labelParams = new RelativeLayout.LayoutParams(ScreenUtil.dpToPx(300.0f), RelativeLayout.LayoutParams.MATCH_PARENT);
        labelParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        labelParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        labelParams.leftMargin = ScreenUtil.dpToPx(20.0f);
        payLabel.setLayoutParams(labelParams);
        payLabel.setGravity(Gravity.CENTER);
        payLabel.setTextColor(Color.RED);
        payLabel.setText(labelText);
        labelContainer.addView(payLabel);
        Button actionButton = new Button(this.context);
        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ScreenUtil.dpToPx(46.0f));
        buttonParams.weight = 4.0f;
        actionButton.setLayoutParams(buttonParams);
        actionButton.setBackgroundDrawable(ScreenUtil.getDrawable("pay_thailand_orgbtn.9.png"));
        actionButton.setText(buttonText);
        actionButton.setTextColor(Color.WHITE);
        // Shared listener: PaymentMethodClickListener compares the clicked view with each
        // extraItems entry's actionButton to find this row.
        actionButton.setOnClickListener(dialog.clickListener);
        this.actionButton = actionButton;
        rowLayout.addView(labelContainer);
        rowLayout.addView(this.actionButton);
        this.rowLayout = rowLayout;
    }
}
