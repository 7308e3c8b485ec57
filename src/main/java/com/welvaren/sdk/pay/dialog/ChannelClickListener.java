/*
 * Routes every click on the pay panel. Channel buttons highlight the chosen channel, store its
 * number in the panel's payMode and ask the panel to apply it. Action buttons and item buttons
 * hand the current payMode and the clicked button to the panel's callback, which decides what
 * payment runs. The panel's fields are the shared state that this listener reads and writes.
 */
package com.welvaren.sdk.pay.dialog;

import android.view.View;
import android.view.View.OnClickListener;

import com.welvaren.sdk.base.ui.ScreenUtil;
import com.welvaren.sdk.pay.purchase.PayHelper;

class ChannelClickListener implements OnClickListener{


	final ThailandPayPanel panel;

	ChannelClickListener(ThailandPayPanel thailandPayPanel) {
		panel = thailandPayPanel;
	}

	
	@Override
	public void onClick(View view) {
		if(view==panel.twelveCallButton){
			// Clearing every channel background first leaves only the new choice highlighted; each
			// channel branch repeats this reset-then-highlight order.
			panel.resetMethodBackgrounds();
			panel.twelveCallButton.setBackgroundDrawable(ScreenUtil.getDrawable("thail_pay_12call_cur.png"));
			// Codes don't follow button order: 12call 1, TrueMoney 2, MOL 3, Zest 4, Easy2Pay 5,
			// Google 6, DTAC 7, platform coin 8, new Easy2Pay 9. PayDialogButtonHandler's branches
			// match these numbers.
			panel.payMode = 1;//同时记录目前选中的是哪一个支付方式
			panel.applyPayMode(panel.payMode);
		}else if(view==panel.trueMoneyButton){
			panel.resetMethodBackgrounds();
			panel.trueMoneyButton.setBackgroundDrawable(ScreenUtil.getDrawable("thail_pay_truemoney_cur.png"));
			panel.payMode = 2;
			panel.applyPayMode(panel.payMode);
		}else if(view==panel.molCardButton){
			panel.resetMethodBackgrounds();
			panel.molCardButton.setBackgroundDrawable(ScreenUtil.getDrawable("thail_pay_molcard_cur.png"));
			panel.payMode = 3;
			panel.applyPayMode(panel.payMode);
		}else if(view==panel.zestCardButton){
			panel.resetMethodBackgrounds();
			panel.zestCardButton.setBackgroundDrawable(ScreenUtil.getDrawable("thail_pay_zestcard_cur.png"));
			panel.payMode = 4;
			panel.applyPayMode(panel.payMode);
		}else if(view==panel.dtacButton){
			panel.resetMethodBackgrounds();
			panel.dtacButton.setBackgroundDrawable(ScreenUtil.getDrawable("thail_pay_dtac_cur.png"));
			panel.payMode = 7;
			panel.applyPayMode(panel.payMode);
		}else if(view==panel.easy2PayButton){
			panel.resetMethodBackgrounds();
			panel.easy2PayButton.setBackgroundDrawable(ScreenUtil.getDrawable("thail_pay_easy2pay_cur.png"));
			panel.payMode = 5;
			panel.applyPayMode(panel.payMode);
		}else if(view==panel.newEasy2PayButton){
			panel.resetMethodBackgrounds();
			panel.newEasy2PayButton.setBackgroundDrawable(ScreenUtil.getDrawable("thail_pay_neweasy2pay_cur.png"));
			panel.payMode = 9;
			panel.applyPayMode(panel.payMode);
		}else if(view==panel.googleButton){
			panel.resetMethodBackgrounds();
			panel.googleButton.setBackgroundDrawable(ScreenUtil.getDrawable("thail_pay_google_cur.png"));
			panel.payMode = 6;
			panel.applyPayMode(panel.payMode);
		}else if(view==panel.platformCoinButton){//平台币渠道
			panel.resetMethodBackgrounds();
			panel.platformCoinButton.setBackgroundDrawable(ScreenUtil.getDrawable("pay_platform_coin_cur.png"));
			panel.payMode = 8;
			// Only the platform coin channel also asks PayHelper for pay config, handing over the
			// panel's handler for the reply, before the mode is applied.
			PayHelper.getInstance().requestPayConfig(panel.context, panel.handler);
			panel.applyPayMode(panel.payMode);
		}else if(view==panel.coinTabButton){//切换到兑换平台币的界面
			// The channel URL is set from the current mode before the callback runs, because the
			// handler builds the exchange page address from panel.payUrl.
			panel.setChannelUrl(panel.payMode);
			
			// Code 10 matches none of the handler's payMode branches, so the click falls through
			// to its coin-tab branch.
			panel.callback.onPayButtonClick(10,panel.coinTabButton);
		}else if(view == panel.topUpButton){
				// Forcing mode 8 sends the handler into its platform-coin payment branch, whatever
				// channel was selected before.
				panel.payMode = 8;
				panel.callback.onPayButtonClick(panel.payMode,panel.topUpButton);
		}else if(view == panel.closeButton){
				// The handler tests for the close button before it looks at the mode, so this
				// closes the dialog under any payMode.
				panel.callback.onPayButtonClick(panel.payMode,panel.closeButton);
		}else if(view == panel.topUpSmallButton){
			panel.callback.onPayButtonClick(panel.payMode,panel.topUpSmallButton);
		}else if(view == panel.topUpLargeButton){
			panel.callback.onPayButtonClick(panel.payMode,panel.topUpLargeButton);
		}else{
			// Any other view is looked up among the item buttons. A match passes the current
			// payMode, so the channel decides what the item supplies: money for modes 5 and 9, sku
			// for mode 6.
			for(int i=0;i<panel.itemViews.length;i++){
				if(view==panel.itemViews[i].button){
					panel.callback.onPayButtonClick(panel.payMode,panel.itemViews[i].button);
				}
			}
		}
	}
}
