package com.welvaren.sdk.pay.dialog;

import android.app.ProgressDialog;
import android.content.Context;
import android.widget.Toast;

import com.welvaren.sdk.StringLocalizer;
import com.welvaren.sdk.base.ui.WebViewDialog;
import com.welvaren.xutils.exception.HttpException;
import com.welvaren.xutils.http.ResponseInfo;
import com.welvaren.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles an order reply ({"code","result"}): the card top-up here, New Easy2Pay in the subclass.
 * Every path closes the progress dialog the manager left open; code "0" opens the returned
 * payment page.
 */
class MolPayCallback extends RequestCallBack {
	final Context context;
	final ProgressDialog progressDialog;

	/**
	 * The owner's progressDialog is read once, here; a dialog the owner shows after this is never
	 * closed by this callback.
	 */
	MolPayCallback(MolPayManager owner) {
		this(owner.context, owner.progressDialog);
	}

	MolPayCallback(Context context, ProgressDialog progressDialog) {
		this.context = context;
		this.progressDialog = progressDialog;
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		dismiss();
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onSuccess(ResponseInfo responseInfo) {
		dismiss();
		try {
			// Expects the body as a String; a missing "code" or "result" key lands in the
			// JSONException branch.
			JSONObject json = new JSONObject((String) responseInfo.result);
			String result = json.getString("result");
			// Both are needed: code "0" with an empty result falls through to the toast.
			if ("0".equals(json.getString("code")) && !"".equals(result)) {
				openPage(result);
			} else {
				// Shows the raw server code and result, e.g. "code=1 result=...".
				Toast.makeText(context, "code=" + json.getString("code") + " result=" + result,
						Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
			// Any body that is not JSON, or lacks a key, shows the same network-failure text.
			Toast.makeText(context, StringLocalizer.localize("网络连接失败"), Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Package-private so the New Easy2Pay callback can override it.
	 */
	void openPage(String url) {
		WebViewDialog.show(context, url, StringLocalizer.localize("充值"), null);
	}

	private void dismiss() {
		// Null when the owner had no dialog at construction.
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}
}
