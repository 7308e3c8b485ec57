/*
 * On failure it shows the HTTP library's message. On success it parses the result as a JSON string
 * and stores the URL in manager.pendingUrl before opening it. Any other code or an empty result
 * shows both values, and a JSON error shows a generic network message.
 */
package com.welvaren.sdk.pay.checkout;

import android.content.Context;
import android.widget.Toast;

import com.welvaren.sdk.base.ui.PaymentWebDialog;
import com.welvaren.xutils.exception.HttpException;
import com.welvaren.xutils.http.ResponseInfo;
import com.welvaren.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the Easy2Pay order reply. Every path dismisses the progress dialog; code "0" with a
 * non-empty result opens that result URL in a web dialog.
 */
class Easy2PayCallback extends RequestCallBack {
	final Easy2PayManager manager;
	final Context context;

	Easy2PayCallback(Easy2PayManager manager, Context context) {
		this.manager = manager;
		this.context = context;
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		dismissProgress();
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onSuccess(ResponseInfo responseInfo) {
		// Dismissed before parsing, so the spinner also goes away when the JSON is bad.
		dismissProgress();
		try {
			JSONObject json = new JSONObject((String) responseInfo.result);
			// getString turns a numeric 0 into "0", so code 0 and "0" both pass. A missing code or
			// result key throws JSONException and goes to the catch.
			if ("0".equals(json.getString("code")) && !"".equals(json.getString("result"))) {
				manager.pendingUrl = json.getString("result");
				new PaymentWebDialog(context, manager.pendingUrl, null, null).show("Easy2Pay", "Easy2Pay");
			} else {
				Toast.makeText(context, "code=" + json.getString("code") + " result=" + json.getString("result"), Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
			Toast.makeText(context, "Network connection failed, please try again later", Toast.LENGTH_SHORT).show();
		}
	}

	private void dismissProgress() {
		// Null-checked because the manager may not have created a progress dialog.
		if (manager.progressDialog != null)
			manager.progressDialog.dismiss();
	}
}
