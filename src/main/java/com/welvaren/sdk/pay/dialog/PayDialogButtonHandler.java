/*
 * Carries out the payment chosen on the panel. onPayButtonClick first handles the close button,
 * then dispatches on the pair of payMode and clicked button. Card channels check the typed card
 * fields and call MolPayManager. Easy2Pay and Google take the amount or sku from the clicked item.
 * Platform coin checks the balance before paying through PayHelper, and the coin tab opens a web
 * page. Inputs and trade info come from the owning PayDialog and its panel.
 */
package com.welvaren.sdk.pay.dialog;

import android.util.Log;
import android.widget.Button;
import android.widget.Toast;

import com.welvaren.net.WelvarenParameters;
import com.welvaren.sdk.ApiConfig;
import com.welvaren.sdk.StringLocalizer;
import com.welvaren.net.Utility;
import com.welvaren.sdk.base.login.LoginManager;
import com.welvaren.sdk.base.ui.WebViewDialog;
import com.welvaren.sdk.base.util.CoinCalculator;
import com.welvaren.sdk.pay.purchase.PayHelper;
import com.welvaren.sdk.pay.purchase.PurchaseManager;
import com.welvaren.sdk.pay.specialway.SsjjThaiSsjjEasy2Pay;

class PayDialogButtonHandler implements PayPanelListener{
	final PayDialog owner;
	PayDialogButtonHandler(PayDialog dialog){
		owner = dialog;
	}
	
	
	@Override
	public void onPayButtonClick(int payMode,Button button){
		if(button==owner.panel.closeButton){//点击了关闭按钮
			// Dialog.cancel() also dismisses the dialog, so the dialog's dismiss listener runs.
			owner.dialog.cancel();	
		}else if(payMode==1&&button==owner.panel.topUpSmallButton){//用十二卡方式充值
			if("".equals(owner.panel.passwordInput.getText().toString())) {
				Toast.makeText(owner.context,StringLocalizer.translate("请输入充值卡密码"), Toast.LENGTH_SHORT).show();
			}else{
				// Client id and secret are set again before each payment, so values given through
				// setAppId and setAppSecret after construction still reach MolPayManager.
				MolPayManager.getInstance().setClientInfo(owner.appId, owner.appSecret);
				MolPayManager.getInstance().pay(owner.context,payMode,
						owner.panel.cardNumberInput.getText().toString(), owner.panel.passwordInput.getText().toString(), owner.tradeInfo, owner.purchaseListener);
			}
		}else if(payMode==2&&button==owner.panel.topUpSmallButton){// 用True Money方式充值
			if("".equals(owner.panel.passwordInput.getText().toString())) {
				Toast.makeText(owner.context,StringLocalizer.translate("请输入充值卡密码"), Toast.LENGTH_SHORT).show();
			}else{
				MolPayManager.getInstance().setClientInfo(owner.appId, owner.appSecret);
				MolPayManager.getInstance().pay(owner.context,payMode,
						owner.panel.cardNumberInput.getText().toString(), owner.panel.passwordInput.getText().toString(), owner.tradeInfo, owner.purchaseListener);
			}
		}else if(payMode==7&&button==owner.panel.topUpSmallButton){//用DTC方式
			if("".equals(owner.panel.passwordInput.getText().toString())) {
				Toast.makeText(owner.context,StringLocalizer.translate("请输入充值卡密码"), Toast.LENGTH_SHORT).show();
			}else{
				MolPayManager.getInstance().setClientInfo(owner.appId, owner.appSecret);
				MolPayManager.getInstance().pay(owner.context,payMode,
						owner.panel.cardNumberInput.getText().toString(), owner.panel.passwordInput.getText().toString(), owner.tradeInfo, owner.purchaseListener);
			}
		}else if(payMode==3&&button==owner.panel.topUpLargeButton){//用Mol Card付款
			// Modes 3 and 4 act only on the large top-up button and need both fields. The card
			// number is checked first, so when both fields are empty only the card-number toast
			// appears.
			if("".equals(owner.panel.cardNumberInput.getText().toString())) {
				Toast.makeText(owner.context,StringLocalizer.translate("请输入卡号"), Toast.LENGTH_SHORT).show();
			}else if("".equals(owner.panel.passwordInput.getText().toString())) {
				Toast.makeText(owner.context,StringLocalizer.translate("请输入充值卡密码"), Toast.LENGTH_SHORT).show();	
			}else{
				MolPayManager.getInstance().setClientInfo(owner.appId, owner.appSecret);
				MolPayManager.getInstance().pay(owner.context,payMode,
						owner.panel.cardNumberInput.getText().toString(), owner.panel.passwordInput.getText().toString(), owner.tradeInfo, owner.purchaseListener);
			}
		}else if(payMode==4&&button==owner.panel.topUpLargeButton){//用Zest Card付款
			if("".equals(owner.panel.cardNumberInput.getText().toString())) {
				Toast.makeText(owner.context,StringLocalizer.translate("请输入卡号"), Toast.LENGTH_SHORT).show();
			}else if("".equals(owner.panel.passwordInput.getText().toString())) {
				Toast.makeText(owner.context,StringLocalizer.translate("请输入充值卡密码"), Toast.LENGTH_SHORT).show();	
			}else{
				MolPayManager.getInstance().setClientInfo(owner.appId, owner.appSecret);
				MolPayManager.getInstance().pay(owner.context,payMode,
						owner.panel.cardNumberInput.getText().toString(), owner.panel.passwordInput.getText().toString(), owner.tradeInfo, owner.purchaseListener);
			}
		} else if (payMode == 5) {//用Easy2Pay付款
			// Mode 5 matches any button except close. For an item button, that item's money
			// replaces tradeInfo.money. For any other button the earlier money is kept and payment
			// still starts.
			for(int i=0;i<owner.panel.itemViews.length;i++){
				if(button==owner.panel.itemViews[i].button){
					owner.tradeInfo.money = owner.panel.itemViews[i].money;
					Log.i("mTradeInfo.money",owner.tradeInfo.money);
				}
			} 
			SsjjThaiSsjjEasy2Pay.getInstance().init(owner.appId, owner.appSecret);
			SsjjThaiSsjjEasy2Pay.getInstance().easy2Pay(owner.context, owner.tradeInfo, owner.purchaseListener);
		} else if (payMode == 9) {//用New Easy2Pay付款
			// Same item lookup as mode 5, but the payment goes through NewEasy2PayManager.
			for(int i=0;i<owner.panel.itemViews.length;i++){
				if(button==owner.panel.itemViews[i].button){
					owner.tradeInfo.money = owner.panel.itemViews[i].money;
					Log.i("mTradeInfo.money",owner.tradeInfo.money);
				}
			} 
			NewEasy2PayManager.getInstance().setClientInfo(owner.appId, owner.appSecret);
			NewEasy2PayManager.getInstance().payWithEasy2Pay(owner.context,owner.tradeInfo, owner.purchaseListener);
		
		} else if(payMode == 6){//使用谷歌支付
			
			// Google payment copies the clicked item's sku rather than its money, then hands the
			// trade to PurchaseManager.
			for(int i=0;i<owner.panel.itemViews.length;i++){
				if(button==owner.panel.itemViews[i].button){
					owner.tradeInfo.sku = owner.panel.itemViews[i].sku;
					Log.i("mTradeInfo.sku",owner.tradeInfo.sku);
				}
			}
			PurchaseManager.getInstance().startPurchase(owner.context, owner.tradeInfo);
			
		} else if (payMode == 8) {// 使用平台币支付
			// The amount typed in the coin field becomes the trade money before the balance check.
			owner.tradeInfo.money = owner.panel.coinAmountInput.getText().toString();
			// A negative result of balance minus amount stops the payment with a top-up toast; for
			// example, a balance of 50 and an amount of 80 give -30.
			try {
				// 余额不足时提示充值
				if (CoinCalculator.subtract(PayConfigManager.platMoney, owner.tradeInfo.money) < 0) {
					String text = "Nova coinsไม่พอทำรายการ กรุณาทำการเติมเงิน";
					Toast.makeText(owner.context, text, Toast.LENGTH_SHORT).show();
					return;
				}
			} catch (Exception e) {
			}
			// PayHelper is initialised with this trade just before paying, and the dialog's
			// handler is passed for the result.
			PayHelper.getInstance().init(owner.appId, owner.context, owner.tradeInfo);
			PayHelper.getInstance().payPlatMoneyToGame(owner.handler);
			
		}else if(button==owner.panel.coinTabButton){//切换到兑换平台币的界面
			// payUrl was set by ChannelClickListener from the mode just before this callback, so
			// it matches the current channel.
			String url = ApiConfig.baseUrl+owner.panel.payUrl;

			WelvarenParameters params = new WelvarenParameters();
			
			params.add("oauth_token", LoginManager.getInstance().getCurrentAccount().oauthToken);
			params.add("pay_for", "platform");
			
			// The current account's oauth token and pay_for=platform are URL-encoded and appended
			// after an ampersand.
			url+="&"+Utility.encodeUrl(params);
			
			WebViewDialog.show(owner.context,url,"ซื้อ Coin",null);
		}
	}
	
}
