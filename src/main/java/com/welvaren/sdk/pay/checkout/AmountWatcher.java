/*
 * Watches an amount field and, only when its channel is 16, trims the last typed character
 * whenever the parsed amount goes above 10000.
 */
package com.welvaren.sdk.pay.checkout;

import android.text.Editable;
import android.text.TextWatcher;

class AmountWatcher implements TextWatcher {
	final TopUpDialog owner;
	final int channel;
	
	AmountWatcher(TopUpDialog owner,int channel){
		this.owner = owner;
		this.channel=channel;
	}
	@Override
	public void afterTextChanged(Editable editable) {
		editable.toString();
		// limits the platform coin amount to 10000
		if(channel== 16){
			// Text that Double.parseDouble cannot read, such as an empty field or a lone ".",
			// throws NumberFormatException; it is logged and the text is left as typed.
			try {
				if(Double.parseDouble(editable.toString())>10000){
					// Deleting edits the Editable, which calls afterTextChanged again, so the
					// check repeats: typing 5 after 10000 gives 100005, which is trimmed back to
					// 10000, and 10000 is not above the limit.
					editable.delete(editable.toString().length()-1, editable.toString().length());
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		
	}

}
