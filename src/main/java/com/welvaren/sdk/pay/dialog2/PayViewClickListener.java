package com.welvaren.sdk.pay.dialog2;

import android.view.View;

class PayViewClickListener implements View.OnClickListener {

	final PayView owner;

	PayViewClickListener(PayView owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		// All clicks in the dialog share this listener, so the view identity decides the action.
		if (view == owner.closeButton) {
			owner.buttonListener.onButtonClick(owner.selectedTab,
					owner.closeButton);
		}

		else if (view == owner.googleTab) {
			owner.selectedTab = PayView.TYPE_IAB;
			owner.selectTab(owner.selectedTab);
		}
		
		else if (view == owner.payhubTab) {
			// The payhub tab switches to the web view first, then starts the pay request, so the
			// page has a place to load.
			owner.selectedTab = 2;
			owner.selectTab(owner.selectedTab);
			owner.buttonListener.onButtonClick(owner.selectedTab,
					owner.payhubTab);
		}

		else {
			// got to check which product is clicked now
			for (int i = 0; i < owner.productItems.length; i++) {
				if (view == owner.productItems[i].buyButton) {
					owner.selectedTab = PayView.TYPE_IAB;
					// The title's tag is the official price title. It is stored before the button
					// listener reads selectedPriceTitle.
					PayView.selectedPriceTitle = owner.productItems[i].titleView
							.getTag().toString();

					owner.buttonListener.onButtonClick(owner.selectedTab,
							owner.productItems[i].buyButton);
				}
			}

		}

	}

}
