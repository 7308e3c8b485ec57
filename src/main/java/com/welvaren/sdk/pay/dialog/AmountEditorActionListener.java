/*
 * Handles the Send or Done IME action, or an Enter key press, on the panel's coin amount field. It
 * reads the typed amount, keeps it at or above PayConfigManager.minPlatMoney, and asks PayHelper
 * to convert the amount to gold through the panel's handler. Empty or unparsable text is replaced
 * by the minimum, and a toast tells the user the amount was adjusted.
 */
package com.welvaren.sdk.pay.dialog;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.Toast;

import com.welvaren.sdk.StringLocalizer;
import com.welvaren.sdk.pay.purchase.PayHelper;

class AmountEditorActionListener implements TextView.OnEditorActionListener{

	final ThailandPayPanel owner; 
	
	AmountEditorActionListener(ThailandPayPanel owner){
		super();
		this.owner = owner;
	}
	
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// The Enter check needs a non-null event because IME actions arrive with a null event.
		// Matching only ACTION_DOWN keeps the key-up of the same press from starting a second
		// conversion.
		if(actionId == EditorInfo.IME_ACTION_SEND || actionId==EditorInfo.IME_ACTION_DONE || 
				(event!=null && KeyEvent.KEYCODE_ENTER == event.getKeyCode() && event.getAction() == KeyEvent.ACTION_DOWN)){
			String input = owner.coinAmountInput.getText().toString();
			// An empty field is set to the minimum and converted at that amount, without parsing.
			if("".equals(input) || input == null || input.length() == 0){
				Toast.makeText(owner.context, StringLocalizer.localize("輸入金額不能小於，已自動調整")+ PayConfigManager.minPlatMoney, Toast.LENGTH_SHORT).show();
				owner.coinAmountInput.setText(PayConfigManager.minPlatMoney);
				PayHelper.getInstance().convertAmountToGold(owner.context, owner.handler, PayConfigManager.minPlatMoney, "PLAT_MONEY");
				return false;
			}
			try {
				// With the default minimum of "99", input "150" passes and is converted, while
				// input "50" is rewritten to "99".
				double amount = Double.parseDouble(input);
				
				// An amount below minPlatMoney (the server's min_plat_money, 99 until it arrives)
				// is raised to it.
				if(amount < Double.parseDouble(PayConfigManager.minPlatMoney)){
					Toast.makeText(owner.context, StringLocalizer.localize("輸入金額不能小於，已自動調整")+ PayConfigManager.minPlatMoney, Toast.LENGTH_SHORT).show();
					owner.coinAmountInput.setText(PayConfigManager.minPlatMoney);
					PayHelper.getInstance().convertAmountToGold(owner.context, owner.handler, PayConfigManager.minPlatMoney, "PLAT_MONEY");
					return false;
				}else{
					// The original text is passed, not the parsed double, so "150.50" is sent
					// exactly as typed.
					PayHelper.getInstance().convertAmountToGold(owner.context, owner.handler, input, "PLAT_MONEY");
				}
			} catch (Exception e) {
				e.printStackTrace();
				// Text that is no number, such as a lone ".", is replaced by the minimum like an
				// empty field.
				Toast.makeText(owner.context, StringLocalizer.localize("輸入金額不能小於，已自動調整")+ PayConfigManager.minPlatMoney, Toast.LENGTH_SHORT).show();
				owner.coinAmountInput.setText(PayConfigManager.minPlatMoney);
				PayHelper.getInstance().convertAmountToGold(owner.context, owner.handler, PayConfigManager.minPlatMoney, "PLAT_MONEY");
			}
			
		}
		// Every branch returns false, so the event is never consumed and the TextView's default
		// handling for the action still runs.
		return false;
	}
	
}
