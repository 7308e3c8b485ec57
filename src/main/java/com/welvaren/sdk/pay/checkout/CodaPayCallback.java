/*
 * Handles the server's reply to the CodaPay order that CodaPayManager sends, and reads the
 * manager's context and progress dialog through the owner reference. A reply with code "0" and a
 * non-empty result has that result stored in CodaPayManager.lastPayUrl and opened in a
 * PaymentWebDialog. Any other reply, a transport failure or an unparsable body shows a toast
 * instead. Each of these paths dismisses the progress dialog when one exists.
 */
package com.welvaren.sdk.pay.checkout;

import android.widget.Toast;

import com.welvaren.sdk.base.ui.PaymentWebDialog;
import com.welvaren.xutils.exception.HttpException;
import com.welvaren.xutils.http.ResponseInfo;
import com.welvaren.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class CodaPayCallback extends RequestCallBack {
	
	final CodaPayManager owner;
	
	CodaPayCallback(CodaPayManager owner) {
		this.owner = owner;
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		Toast.makeText(owner.context, msg, Toast.LENGTH_SHORT).show();
		if (owner.progressDialog != null)
			owner.progressDialog.dismiss();
	}

	@Override
	public void onSuccess(ResponseInfo responseInfo) {
		String result = (String) responseInfo.result;
		try {
			JSONObject jsonObject = new JSONObject(result);
			String code = jsonObject.getString("code");
			// The && short-circuits, so "result" is read only when code is "0". A missing key
			// makes getString throw JSONException, which ends in the catch.
			if ("0".equals(code)
					&& !"".equals(jsonObject.getString("result"))) {

				if (owner.progressDialog != null)
					owner.progressDialog.dismiss();

				CodaPayManager.lastPayUrl = jsonObject.getString("result");
				PaymentWebDialog webDialog = new PaymentWebDialog(owner.context, CodaPayManager.lastPayUrl, null, null);
				webDialog.show("CodaPay", "CODAPAY");
				
			}else {
				if (owner.progressDialog != null)
					owner.progressDialog.dismiss();
				
				// Both keys are read again here. If "result" is absent, this line throws and the
				// player sees the network-failure toast instead.
				String message = "code=" + jsonObject.getString("code") + " result=" + jsonObject.getString("result");
				Toast.makeText(owner.context, message, Toast.LENGTH_SHORT).show();
			}

		} catch (JSONException e) {
			e.printStackTrace();
			Toast.makeText(owner.context, "Network connection failed, please try again later", Toast.LENGTH_SHORT).show();
			if (owner.progressDialog != null)
				owner.progressDialog.dismiss();
		}

	}
	
}
