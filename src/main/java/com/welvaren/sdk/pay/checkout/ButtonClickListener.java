/*
 * Routes a tap on a checkout button to one payment channel, chosen by the action code and, for
 * some codes, by which layout button was tapped. Each branch fills the owner PayDialog's shared
 * tradeInfo (money, currency or SKU) from an item row or an input field. It then sets up a
 * singleton payment manager with the owner's appId, appSecret and context, and starts the payment
 * with the owner's callback. The branches form one else-if chain, so only the first matching
 * condition runs. Platform-coin payment also receives the owner's balanceHandler, which lowers the
 * shown coin balance.
 */
package com.welvaren.sdk.pay.checkout;

import android.widget.Button;
import android.widget.Toast;

import com.welvaren.net.WelvarenParameters;
import com.welvaren.sdk.ApiConfig;
import com.welvaren.net.Utility;
import com.welvaren.sdk.StringLocalizer;
import com.welvaren.sdk.base.util.CoinCalculator;
import com.welvaren.sdk.base.login.LoginManager;
import com.welvaren.sdk.base.ui.WebViewDialog;
import com.welvaren.sdk.pay.purchase.PayHelper;
import com.welvaren.sdk.pay.purchase.PurchaseManager;
import com.welvaren.sdk.pay.specialway.SsjjXinmaThaiSsjjEasy2Pay;

class ButtonClickListener implements OnPaymentSelectedListener {
	final PayDialog owner;

	ButtonClickListener(PayDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onPaymentSelected(int action, Button button) {

		// The close button is tested before any action code, so it cancels the dialog whatever
		// action arrives with it.
		if (button == owner.layout.closeButton) {
			owner.dialog.cancel();
		}
		else if (action == 1) {
			// Item rows are matched by button identity; the matched row's amount becomes the USD
			// price and the payment starts inside the loop. If no row matches, nothing starts.
			for (int i = 0; i < owner.layout.extraItems.length; i++) {
				if (button == owner.layout.extraItems[i].actionButton) {
					owner.tradeInfo.money = owner.layout.extraItems[i].amount;
					owner.tradeInfo.curtype = "USD";
					MolPointsPayManager.getInstance().init(owner.context, owner.tradeInfo, "1");
					MolPointsPayManager.getInstance().pay();
				}
			}

		}else if(action == 2){
			// Same row lookup as action 1, but money and currency are set to empty strings and the
			// manager gets mode "3" instead of "1".
			for (int i = 0; i < owner.layout.extraItems.length; i++) {
				if (button == owner.layout.extraItems[i].actionButton) {
					owner.tradeInfo.money = "";
					owner.tradeInfo.curtype = "";
					MolPointsPayManager.getInstance().init(owner.context, owner.tradeInfo, "3");
					MolPointsPayManager.getInstance().pay();
				}
			}
		}
		
		
		// 平台币支付点击事件处理
		else if (action == 16) {
			// 更新平台币related支付信息在tradeInfo当中
			owner.tradeInfo.money = owner.layout.coinInput.getText().toString();
			// 检查用户输入的平台币是否大于用户余额
			try {
				// If the entered amount is larger than the balance the payment stops. If parsing
				// fails, the error is logged and the payment stops as well.
				if (CoinCalculator.subtract(ProductManager.statusTextA,
						owner.tradeInfo.money) < 0) {
					Toast.makeText(owner.context,
							"Nimbus coins is not enough,please recharge",
							Toast.LENGTH_SHORT).show();
					return;
				}
			} catch (Exception e) {
				e.printStackTrace();
				return;
			}
			// Reached only when the balance check passed; balanceHandler's message 0 subtracts its
			// obj from the stored balance and refreshes the coin label.
			PayHelper.getInstance().init(owner.appId, owner.context,
					owner.tradeInfo);
			PayHelper.getInstance().payPlatMoneyToGame(owner.balanceHandler);
		}

		else if (action == 3
				&& button == owner.layout.largeTopUp) {
			// Runs only for the largeTopUp button. setup, configure and pay are called in that
			// order on the singleton, and any exception is swallowed, so the dialog stays open and
			// nothing is shown.
			try {
				VoucherPayManager.getInstance().setup(owner.context);
				VoucherPayManager.getInstance().configure(owner.appId,
						owner.tradeInfo);
				VoucherPayManager.getInstance().pay(
						owner.layout.serialInput.getText().toString(),
						owner.layout.pinInput.getText().toString(), owner.callback);
			} catch (Exception e) {
			}
		}
		// in-app purchase by SKU
		else if (action == 4) {
			// The matched row's productId becomes the SKU, and the purchase starts inside the loop
			// once for each matching row.
			for (int i = 0; i < owner.layout.extraItems.length; i++) {
				if (button == owner.layout.extraItems[i].actionButton) {
					owner.tradeInfo.sku = owner.layout.extraItems[i].productId;
					PurchaseManager.getInstance().startPurchase(owner.context,
							owner.tradeInfo);
				}
			}
		}

		// Malaysia
		else if (action == 5) {
			// Unlike action 1, the loop only sets money. The SMS payment starts after the loop
			// even when no row matched, using whatever money tradeInfo already held.
			for (int i = 0; i < owner.layout.extraItems.length; i++) {
				if (button == owner.layout.extraItems[i].actionButton) {
					owner.tradeInfo.money = owner.layout.extraItems[i].amount;
				}
			}
			owner.tradeInfo.curtype = "MYR";
			// Credentials are set on the singleton before each pay call; "psms" selects the SMS
			// channel with MYR as the currency.
			SmsPayManager.getInstance().setAppCredentials(owner.appId,
					owner.appSecret);
			SmsPayManager.getInstance().pay(owner.context, owner.tradeInfo,
					"psms", owner.callback);
		}

		// Philippines
		else if (action == 6) {
			for (int i = 0; i < owner.layout.extraItems.length; i++) {
				if (button == owner.layout.extraItems[i].actionButton) {
					owner.tradeInfo.money = owner.layout.extraItems[i].amount;
				}
			}
			// Same flow as Malaysia, with PHP as the currency and "dcb" passed as the channel.
			owner.tradeInfo.curtype = "PHP";
			SmsPayManager.getInstance().setAppCredentials(owner.appId,
					owner.appSecret);
			SmsPayManager.getInstance().pay(owner.context, owner.tradeInfo,
					"dcb", owner.callback);
		}

		// Indonesia
		else if (action == 14) {
			for (int i = 0; i < owner.layout.extraItems.length; i++) {
				if (button == owner.layout.extraItems[i].actionButton) {
					owner.tradeInfo.money = owner.layout.extraItems[i].amount;
				}
			}
			// Same flow as Malaysia, with IDR as the currency and the same "psms" channel string.
			owner.tradeInfo.curtype = "IDR";
			SmsPayManager.getInstance().setAppCredentials(owner.appId,
					owner.appSecret);
			SmsPayManager.getInstance().pay(owner.context, owner.tradeInfo,
					"psms", owner.callback);
		}

		// Thailand
		else if (action == 7) {
			for (int i = 0; i < owner.layout.extraItems.length; i++) {
				if (button == owner.layout.extraItems[i].actionButton) {
					owner.tradeInfo.money = owner.layout.extraItems[i].amount;
				}
			}
			// curtype is not set in this branch, so tradeInfo keeps the currency left by the
			// caller or an earlier tap.
			SsjjXinmaThaiSsjjEasy2Pay.getInstance().init(owner.appId,
					owner.appSecret);
			SsjjXinmaThaiSsjjEasy2Pay.getInstance().easy2Pay(owner.context,
					owner.tradeInfo, owner.callback);
		}

		else if (action == 8) {
			for (int i = 0; i < owner.layout.extraItems.length; i++) {
				if (button == owner.layout.extraItems[i].actionButton) {
					owner.tradeInfo.money = owner.layout.extraItems[i].amount;
				}
			}
			// Like action 7, this branch sets only money and leaves curtype as it is before the
			// Easy2PayManager request.
			Easy2PayManager.getInstance().setAppCredentials(owner.appId,
					owner.appSecret);
			Easy2PayManager.getInstance().requestEasy2Pay(owner.context,
					owner.tradeInfo, owner.callback);
		}

		// prepaid card, PIN only
		else if (action == 9
				&& button == owner.layout.smallTopUp) {
			// Only the smallTopUp button counts. An empty PIN shows a localized prompt and stops.
			// Otherwise the serial field is still read and passed, and the action code is
			// forwarded, so codes 9, 10 and 13 share one manager call.
			String pin = owner.layout.pinInput.getText().toString();
			if ("".equals(pin)) {
				Toast.makeText(
						owner.context,
						(StringLocalizer
								.localize("\u8bf7\u8f93\u5165\u5145\u503c\u5361\u5bc6\u7801")),
						Toast.LENGTH_SHORT).show();
			} else {
				MolPayManager.getInstance()
						.setAppCredentials(owner.appId, owner.appSecret);
				MolPayManager.getInstance().pay(
						owner.context,
						action,
						owner.layout.serialInput.getText().toString(),
						owner.layout.pinInput.getText().toString(),
						owner.tradeInfo, owner.callback);
			}
		}
		// prepaid card, PIN only
		else if (action == 10
				&& button == owner.layout.smallTopUp) {
			// Identical to action 9 except for the action code forwarded to MolPayManager.
			String pin = owner.layout.pinInput.getText().toString();
			if ("".equals(pin)) {
				Toast.makeText(
						owner.context,
						(StringLocalizer
								.localize("\u8bf7\u8f93\u5165\u5145\u503c\u5361\u5bc6\u7801")),
						Toast.LENGTH_SHORT).show();
			} else {
				MolPayManager.getInstance()
						.setAppCredentials(owner.appId, owner.appSecret);
				MolPayManager.getInstance().pay(
						owner.context,
						action,
						owner.layout.serialInput.getText().toString(),
						owner.layout.pinInput.getText().toString(),
						owner.tradeInfo, owner.callback);
			}
		}
		// prepaid card, PIN only
		else if (action == 13
				&& button == owner.layout.smallTopUp) {
			// Identical to action 9 except for the action code forwarded to MolPayManager.
			String pin = owner.layout.pinInput.getText().toString();
			if ("".equals(pin)) {
				Toast.makeText(
						owner.context,
						(StringLocalizer
								.localize("\u8bf7\u8f93\u5165\u5145\u503c\u5361\u5bc6\u7801")),
						Toast.LENGTH_SHORT).show();
			} else {
				MolPayManager.getInstance()
						.setAppCredentials(owner.appId, owner.appSecret);
				MolPayManager.getInstance().pay(
						owner.context,
						action,
						owner.layout.serialInput.getText().toString(),
						owner.layout.pinInput.getText().toString(),
						owner.tradeInfo, owner.callback);
			}
		}

		// prepaid card, card number and PIN
		else if (action == 11
				&& button == owner.layout.largeTopUp) {
			// Only the largeTopUp button counts. Serial is checked before PIN, so when both are
			// empty only the card-number prompt appears.
			String serial = owner.layout.serialInput.getText().toString();
			String pin = owner.layout.pinInput.getText().toString();
			if ("".equals(serial)) {
				Toast.makeText(
						owner.context,
						(StringLocalizer
								.localize("\u8bf7\u8f93\u5165\u5361\u53f7")),
						Toast.LENGTH_SHORT).show();
			} else if ("".equals(pin)) {
				Toast.makeText(
						owner.context,
						(StringLocalizer
								.localize("\u8bf7\u8f93\u5165\u5145\u503c\u5361\u5bc6\u7801")),
						Toast.LENGTH_SHORT).show();
			} else {
				MolPayManager.getInstance()
						.setAppCredentials(owner.appId, owner.appSecret);
				// The fields are read again here instead of reusing serial and pin; nothing runs
				// in between, so the text is the same.
				MolPayManager.getInstance().pay(
						owner.context,
						action,
						owner.layout.serialInput.getText().toString(),
						owner.layout.pinInput.getText().toString(),
						owner.tradeInfo, owner.callback);
			}
		}

		// Paypal
		else if (action == 15) {
			// PayPal starts inside the loop for the matched row, using that row's amount and
			// whatever currency tradeInfo already holds.
			for (int i = 0; i < owner.layout.extraItems.length; i++) {
				if (button == owner.layout.extraItems[i].actionButton) {
					owner.tradeInfo.money = owner.layout.extraItems[i].amount;
					PayPalPayManager.getInstance().init(owner.appId,
							owner.context, owner.tradeInfo);
					PayPalPayManager.getInstance().startPayPalPay();
				}
			}
		}
		// prepaid card, card number and PIN
		else if (action == 12
				&& button == owner.layout.largeTopUp) {
			// Same checks and call as action 11, forwarding 12 as the action code.
			String serial = owner.layout.serialInput.getText().toString();
			String pin = owner.layout.pinInput.getText().toString();
			if ("".equals(serial)) {
				Toast.makeText(
						owner.context,
						(StringLocalizer
								.localize("\u8bf7\u8f93\u5165\u5361\u53f7")),
						Toast.LENGTH_SHORT).show();
			} else if ("".equals(pin)) {
				Toast.makeText(
						owner.context,
						(StringLocalizer
								.localize("\u8bf7\u8f93\u5165\u5145\u503c\u5361\u5bc6\u7801")),
						Toast.LENGTH_SHORT).show();
			} else {
				MolPayManager.getInstance()
						.setAppCredentials(owner.appId, owner.appSecret);
				MolPayManager.getInstance().pay(
						owner.context,
						action,
						owner.layout.serialInput.getText().toString(),
						owner.layout.pinInput.getText().toString(),
						owner.tradeInfo, owner.callback);
			}
		} else if(button == owner.layout.coinTab){
			
			// coinTab is matched by button, not by action, and it comes before the action-18 test,
			// so a coinTab tap opens the coin purchase page even with action 18. The oauth_token
			// comes from the current login account.
			String url="";
			
		 // Channel 18 uses the codapay endpoint with currency_code. The other branch appends the
		 // params to the layout's payPath after "&", so that path has to carry its own "?" for the
		 // URL to form a query.
		 if(owner.layout.selectedChannel==18 ){
			 WelvarenParameters params = new WelvarenParameters();
				params.add("oauth_token", LoginManager.getInstance()
						.getCurrentAccount().oauthToken);
				params.add("currency_code", owner.layout.currencyCode);
				params.add("pay_for", "platform");
				
				 url = ApiConfig.baseUrl + "pay/codapay?"	+ Utility.encodeUrl(params);
			 
		 }else{
			String payPageUrl=ApiConfig.baseUrl+owner.layout.payPath;
			WelvarenParameters params = new WelvarenParameters();
			params.add("oauth_token", LoginManager.getInstance()
					.getCurrentAccount().oauthToken);
			params.add("pay_for", "platform");
			
			 url = payPageUrl+"&"	+ Utility.encodeUrl(params);
		 }
			WebViewDialog.show(owner.context,url,
					"Buy Coins", null);
		} else if(action == 18){
			
			// Coda: money comes from the coin input text and currency from the layout's
			// currencyCode.
			owner.tradeInfo.money = owner.layout.coinInput.getText().toString();
 			owner.tradeInfo.curtype = owner.layout.currencyCode;
			try {
				// Zero or negative amounts are rejected. Text that cannot be parsed is logged,
				// and the Coda payment does not start.
				if(Double.parseDouble(owner.tradeInfo.money)<=0){
					Toast.makeText(owner.context, "amount can't be 0", Toast.LENGTH_SHORT).show();
					return;
				}
			} catch (Exception e) {
				e.printStackTrace();
				return;
			}

			// configure must run before requestCodaPay on the singleton; the request takes the
			// layout's productName.
			CodaPayManager.getInstance().configure(owner.appId, owner.context, owner.tradeInfo);
			CodaPayManager.getInstance().requestCodaPay(owner.layout.productName);
		}
	}
}
