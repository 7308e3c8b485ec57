package com.welvaren.sdk.pay.dialog2;

import android.os.Message;
import android.widget.Toast;

import com.welvaren.sdk.StringLocalizer;
import com.welvaren.xutils.exception.HttpException;
import com.welvaren.xutils.http.ResponseInfo;
import com.welvaren.xutils.http.callback.RequestCallBack;

import org.json.JSONObject;

/**
 * Answer to the payhub order: code "0" hands the page URL (result) to the PayView handler, which
 * loads it; the loading dialog stays until the page has loaded. Anything else closes it and is
 * shown to the user.
 */
class PayRequestCallback extends RequestCallBack {
	final PayService owner;

	PayRequestCallback(PayService owner) {
		this.owner = owner;
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		fail(msg);
	}

	@Override
	public void onSuccess(ResponseInfo responseInfo) {
		String text;
		try {
			JSONObject response = new JSONObject((String) responseInfo.result);
			if ("0".equals(response.getString("code"))) {
				Message msg = new Message();
				msg.what = 0;
				msg.obj = response.getString("result");
				// handleMessage is called directly, not posted, so it runs at once on this
				// callback's thread.
				owner.handler.handleMessage(msg);
				return;
			}
			// optString gives "" for a missing result, so the toast can be empty.
			text = response.optString("result");
		} catch (Exception e) {
			// Catches any exception, including a body that is not a String.
			text = StringLocalizer.localize("网络连接失败");
		}
		fail(text);
	}

	private void fail(String text) {
		// loadingDialog is static on PayService, so this closes the one shared dialog.
		if (PayService.loadingDialog != null) {
			PayService.loadingDialog.dismiss();
		}
		Toast.makeText(owner.context, text, Toast.LENGTH_SHORT).show();
	}
}
