/*
 * Single click handler shared by the top-up dialog's buttons. It finds the clicked view by
 * identity against the dialog's fields and either switches the selected payment channel or
 * forwards an action to dialog.callback. Choosing a channel resets every channel background,
 * highlights the chosen button with its "_cur" drawable, stores a numeric code in selectedChannel
 * and calls showChannel. That stored code is what later action buttons report. Clicks on CodaPay
 * product tiles and on built rows are matched by scanning channelItems and extraItems.
 */
package com.welvaren.sdk.pay.checkout;

import android.view.View;

import com.welvaren.sdk.pay.purchase.PayHelper;

class PaymentMethodClickListener implements View.OnClickListener {
    final TopUpDialog dialog;

    PaymentMethodClickListener(TopUpDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        int i;
        if (v == dialog.eWalletButton) {
            // Reset comes before the highlight; otherwise the reset would overwrite the chosen
            // button's drawable.
            dialog.resetChannelBackgrounds();
            dialog.eWalletButton.setBackgroundDrawable(com.welvaren.sdk.base.ui.ScreenUtil.getDrawable("thail_pay_molcardew_cur.png"));
            // Codes set here: eWalletButton 1, molCardButton 2, myCardButton 3, googleButton 4,
            // myEasy2PayButton 5, phEasy2PayButton 6, thEasy2PayButton 7, thNewEasy2PayButton 8,
            // btn12Call 9, btnTrueMoney 10, btnThMolCard 11, btnZestCard 12, btnDtac 13,
            // idrEasy2PayButton 14, btnPayPal 15, btnPlatformCoin 16, btnCodaPay 18. Code 17 is
            // only sent for the coin tab.
            dialog.selectedChannel = 1;
            dialog.showChannel(dialog.selectedChannel);
        } else if (v == dialog.btnPlatformCoin) {
            dialog.resetChannelBackgrounds();
            dialog.btnPlatformCoin.setBackgroundDrawable(com.welvaren.sdk.base.ui.ScreenUtil.getDrawable("pay_platform_coin_cur.png"));
            dialog.selectedChannel = 16;
            // The platform-coin channel also requests the pay configuration, passing
            // dialog.handler, before its panel is shown.
            PayHelper.getInstance().requestPayConfig(dialog.context, dialog.handler);
            dialog.showChannel(dialog.selectedChannel);
        } else if (v == dialog.molCardButton) {
            dialog.resetChannelBackgrounds();
            dialog.molCardButton.setBackgroundDrawable(com.welvaren.sdk.base.ui.ScreenUtil.getDrawable("thail_pay_molcard_cur.png"));
            dialog.selectedChannel = 2;
            dialog.showChannel(dialog.selectedChannel);
        } else if (v == dialog.myCardButton) {
            dialog.resetChannelBackgrounds();
            dialog.myCardButton.setBackgroundDrawable(com.welvaren.sdk.base.ui.ScreenUtil.getDrawable("thail_pay_mycard_cur.png"));
            dialog.selectedChannel = 3;
            dialog.showChannel(dialog.selectedChannel);
        } else if (v == dialog.googleButton) {
            dialog.resetChannelBackgrounds();
            dialog.googleButton.setBackgroundDrawable(com.welvaren.sdk.base.ui.ScreenUtil.getDrawable("thail_pay_google_cur.png"));
            dialog.selectedChannel = 4;
            dialog.showChannel(dialog.selectedChannel);
        } else if (v == dialog.myEasy2PayButton) {
            dialog.resetChannelBackgrounds();
            dialog.myEasy2PayButton.setBackgroundDrawable(com.welvaren.sdk.base.ui.ScreenUtil.getDrawable("thail_pay_MY_easy2pay_cur.png"));
            dialog.selectedChannel = 5;
            dialog.showChannel(dialog.selectedChannel);
        } else if (v == dialog.thEasy2PayButton) {
            dialog.resetChannelBackgrounds();
            dialog.thEasy2PayButton.setBackgroundDrawable(com.welvaren.sdk.base.ui.ScreenUtil.getDrawable("thail_pay_TH_easy2pay_cur.png"));
            dialog.selectedChannel = 7;
            dialog.showChannel(dialog.selectedChannel);
        } else if (v == dialog.phEasy2PayButton) {
            dialog.resetChannelBackgrounds();
            dialog.phEasy2PayButton.setBackgroundDrawable(com.welvaren.sdk.base.ui.ScreenUtil.getDrawable("thail_pay_PH_easy2pay_cur.png"));
            dialog.selectedChannel = 6;
            dialog.showChannel(dialog.selectedChannel);
        } else if (v == dialog.idrEasy2PayButton) {
            dialog.resetChannelBackgrounds();
            dialog.idrEasy2PayButton.setBackgroundDrawable(com.welvaren.sdk.base.ui.ScreenUtil.getDrawable("thail_pay_IDR_neweasy2pay_cur.png"));
            dialog.selectedChannel = 14;
            dialog.showChannel(dialog.selectedChannel);
        } else if (v == dialog.thNewEasy2PayButton) {
            dialog.resetChannelBackgrounds();
            dialog.thNewEasy2PayButton.setBackgroundDrawable(com.welvaren.sdk.base.ui.ScreenUtil.getDrawable("thail_pay_TH_neweasy2pay_cur.png"));
            dialog.selectedChannel = 8;
            dialog.showChannel(dialog.selectedChannel);
        } else if (v == dialog.btn12Call) {
            dialog.resetChannelBackgrounds();
            dialog.btn12Call.setBackgroundDrawable(com.welvaren.sdk.base.ui.ScreenUtil.getDrawable("thail_pay_12call_cur.png"));
            dialog.selectedChannel = 9;
            dialog.showChannel(dialog.selectedChannel);
        } else if (v == dialog.btnTrueMoney) {
            dialog.resetChannelBackgrounds();
            dialog.btnTrueMoney.setBackgroundDrawable(com.welvaren.sdk.base.ui.ScreenUtil.getDrawable("thail_pay_truemoney_cur.png"));
            dialog.selectedChannel = 10;
            dialog.showChannel(dialog.selectedChannel);
        } else if (v == dialog.btnThMolCard) {
            dialog.resetChannelBackgrounds();
            dialog.btnThMolCard.setBackgroundDrawable(com.welvaren.sdk.base.ui.ScreenUtil.getDrawable("thail_pay_th_molcard_cur.png"));
            dialog.selectedChannel = 11;
            dialog.showChannel(dialog.selectedChannel);
        } else if (v == dialog.btnZestCard) {
            dialog.resetChannelBackgrounds();
            dialog.btnZestCard.setBackgroundDrawable(com.welvaren.sdk.base.ui.ScreenUtil.getDrawable("thail_pay_zestcard_cur.png"));
            dialog.selectedChannel = 12;
            dialog.showChannel(dialog.selectedChannel);
        } else if (v == dialog.btnDtac) {
            dialog.resetChannelBackgrounds();
            dialog.btnDtac.setBackgroundDrawable(com.welvaren.sdk.base.ui.ScreenUtil.getDrawable("thail_pay_dtac_cur.png"));
            dialog.selectedChannel = 13;
            dialog.showChannel(dialog.selectedChannel);
        } else if (v == dialog.btnPayPal) {
            dialog.resetChannelBackgrounds();
            dialog.btnPayPal.setBackgroundDrawable(com.welvaren.sdk.base.ui.ScreenUtil.getDrawable("thail_pay_paypal_cur.png"));
            dialog.selectedChannel = 15;
            dialog.showChannel(dialog.selectedChannel);
        } else if (v == dialog.closeButton) {
            // Close is forwarded together with whatever channel is currently stored.
            dialog.callback.onPaymentSelected(dialog.selectedChannel, dialog.closeButton);
        } else if (v == dialog.topUpButton) {
            // Top-up is forwarded only for the platform-coin (16) and CodaPay (18) channels; with
            // any other channel the click does nothing.
            if (dialog.selectedChannel == 16) {
                dialog.callback.onPaymentSelected(dialog.selectedChannel, dialog.topUpButton);
            } else if (dialog.selectedChannel == 18) {
                dialog.callback.onPaymentSelected(dialog.selectedChannel, dialog.topUpButton);
            }
        } else if (v == dialog.confirmButton) {
            dialog.callback.onPaymentSelected(dialog.selectedChannel, dialog.confirmButton);
        } else if (v == dialog.coinTab) {
            // The pay path is set from the current channel before the callback receives code 17,
            // so the callback sees it already updated.
            dialog.setPayPath(dialog.selectedChannel);
            dialog.callback.onPaymentSelected(17, dialog.coinTab);
        } else if (v == dialog.btnCodaPay) {
            dialog.resetChannelBackgrounds();
            // The highlight drawable is named from the selected country, so region "Malaysia"
            // gives "Malaysia_pay_codapay_cur.png".
            dialog.btnCodaPay.setBackgroundDrawable(com.welvaren.sdk.base.ui.ScreenUtil.getDrawable(TopUpDialog.region + "_pay_codapay_cur.png"));
            dialog.selectedChannel = 18;
            dialog.showChannel(dialog.selectedChannel);
        } else if (v == dialog.smallTopUp) {
            dialog.callback.onPaymentSelected(dialog.selectedChannel, dialog.smallTopUp);
        } else if (v == dialog.largeTopUp) {
            dialog.callback.onPaymentSelected(dialog.selectedChannel, dialog.largeTopUp);
        } else if (dialog.channelItems != null && dialog.channelItems.length > 0 && dialog.selectedChannel == 18) {
            for (i = 0; i < dialog.channelItems.length; i++) {
                // A tile matches on either its button or its label. The button tag becomes
                // productName and the label tag becomes coinAmount, the minimum
                // AmountEditorListener compares against, before showCodaPay runs.
                if (v == dialog.channelItems[i].button || v == dialog.channelItems[i].label) {
                    dialog.productName = dialog.channelItems[i].button.getTag().toString();
                    dialog.coinAmount = dialog.channelItems[i].label.getTag().toString();
                    dialog.showCodaPay();
                }
            }
        } else {
            // Rows from extraItems forward their action button with the current channel; the loop
            // does not stop at the first match.
            for (i = 0; i < dialog.extraItems.length; i++) {
                if (v == dialog.extraItems[i].actionButton) {
                    dialog.callback.onPaymentSelected(dialog.selectedChannel, dialog.extraItems[i].actionButton);
                }
            }
        }
    }
}
