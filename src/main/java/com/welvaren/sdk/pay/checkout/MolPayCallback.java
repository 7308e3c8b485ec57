/*
 * Handles the server's reply to the request that MolPointsPayManager.pay sends. It reads the
 * manager's context, progress dialog, channel id and channel name. On success it dismisses the
 * dialog, stores the returned URL in the static payUrl and opens it: through PaymentPageLauncher
 * for channel "2", and in a PaymentWebDialog for any other channel. An HTTP failure, a non-zero
 * code, an empty result or unparsable JSON each dismiss the dialog and show a short toast.
 */
package com.welvaren.sdk.pay.checkout;

import android.widget.Toast;

import com.welvaren.sdk.base.ui.PaymentPageLauncher;
import com.welvaren.sdk.base.ui.PaymentWebDialog;
import com.welvaren.xutils.exception.HttpException;
import com.welvaren.xutils.http.ResponseInfo;
import com.welvaren.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class MolPayCallback extends RequestCallBack {
    final MolPointsPayManager manager;
    MolPayCallback(final  MolPointsPayManager manager) {
        super();
        this.manager = manager;
    }

    @Override
	public void onFailure(HttpException error, String msg) {
		// pay shows the progress dialog as non-cancelable, so every exit path here has to dismiss
		// it or the user stays blocked.
		Toast.makeText(manager.context, msg, Toast.LENGTH_SHORT).show();
		if (manager.progressDialog != null) {
			manager.progressDialog.dismiss();
		}

	}

    @Override
	public void onSuccess(ResponseInfo responseInfo) {
		String json = (String) responseInfo.result;
		try {
			JSONObject jsonObject = new JSONObject(json);
			String code = jsonObject.getString("code");
			// getString throws JSONException when result is missing, which lands in the catch
			// below rather than the else branch.
			if ("0".equals(code) && !"".equals(jsonObject.getString("result"))) {
				if (manager.progressDialog != null) {
					manager.progressDialog.dismiss();
				}
				MolPointsPayManager.payUrl = jsonObject.getString("result");
				if (manager.channelId.equals("2")) {
					new PaymentPageLauncher().launch(manager.context, MolPointsPayManager.payUrl, manager.channelName, null);
				} else {
					final PaymentWebDialog webDialog = new PaymentWebDialog(manager.context, MolPointsPayManager.payUrl, null, null);
					webDialog.show("MolPay", manager.channelName);
				}
				
			} else {
				if (manager.progressDialog != null) {
					manager.progressDialog.dismiss();
				}
				String message = "code=" + jsonObject.getString("code") + " result=" + jsonObject.getString("result");
				Toast.makeText(manager.context, message, Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
			Toast.makeText(manager.context, "Network connection failed, please try again later", Toast.LENGTH_SHORT).show();
			if (manager.progressDialog != null) {
				manager.progressDialog.dismiss();
			}
		}
	}
}
