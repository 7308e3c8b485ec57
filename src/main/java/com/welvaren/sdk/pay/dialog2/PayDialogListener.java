/*
 * Routes PayView button clicks: close cancels the dialog, the payhub tab starts a PayService
 * request, and a product buy button launches an in-app purchase through PurchaseManager.
 */
package com.welvaren.sdk.pay.dialog2;

import android.widget.Button;

import com.welvaren.sdk.pay.purchase.PurchaseManager;

class PayDialogListener implements ButtonListener {

	final PayDialog owner;

	PayDialogListener(PayDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onButtonClick(int type, Button button) {

		
		// Buttons are matched by identity first, so close and payhub act whatever type is passed.
		if (button == owner.payView.closeButton) {
			owner.dialog.cancel();
		}
		else if (button == owner.payView.payhubTab) {
			PayService.getInstance().init(owner.context, owner.tradeInfo,
					owner.payView.handler);
			PayService.getInstance().startPayRequest();
		}

		else if (type == PayView.TYPE_IAB) {

			// The buy button's tag holds the product id. PayView.selectedPriceTitle holds the official
			// price title, stored here as money.
			owner.tradeInfo.sku = button.getTag().toString();
			owner.tradeInfo.money = PayView.selectedPriceTitle;

			PurchaseManager manager = PurchaseManager.getInstance();
			// The static listener is set before startPurchase so the result reaches the listener
			// given to PayDialog.
			PurchaseManager.purchaseListener = owner.purchaseListener;
			manager.startPurchase(owner.context, owner.tradeInfo);

		}

	}

}
