/*
 * Handles the server reply to the PayPal order request sent by PayPalPayManager. A reply with code
 * "0" and a non-empty result is treated as the payment page URL. That URL is stored in
 * PayPalPayManager.payUrl and opened in a PaymentWebDialog; every other outcome shows a toast.
 * Each path dismisses the manager's progress dialog when one exists.
 */
package com.welvaren.sdk.pay.checkout;

import android.widget.Toast;

import com.welvaren.sdk.base.ui.PaymentWebDialog;
import com.welvaren.xutils.http.callback.RequestCallBack;
import com.welvaren.xutils.http.ResponseInfo;
import com.welvaren.xutils.exception.HttpException;

import org.json.JSONException;
import org.json.JSONObject;

class PayPalOrderCallback extends RequestCallBack {
    final PayPalPayManager manager;

    PayPalOrderCallback(PayPalPayManager manager) {
        this.manager = manager;
    }

    @Override
    public void onFailure(HttpException httpException, String s) {
        // The error text from the HTTP layer is shown unchanged.
        Toast.makeText(this.manager.context, s, Toast.LENGTH_SHORT).show();
        if (this.manager.progressDialog != null) {
            this.manager.progressDialog.dismiss();
        }
    }

    @Override
    public void onSuccess(ResponseInfo responseInfo) {
        String result = (String) responseInfo.result;
        try {
            JSONObject json = new JSONObject(result);
            // getString throws JSONException when a key is absent, so a reply lacking code or
            // result lands in the catch below.
            if ("0".equals(json.getString("code")) && !"".equals(json.getString("result"))) {
                if (this.manager.progressDialog != null) {
                    this.manager.progressDialog.dismiss();
                }
                PayPalPayManager.payUrl = json.getString("result");
                new PaymentWebDialog(this.manager.context, PayPalPayManager.payUrl, null, null).show("PayPal", "PayPal");
                return;
            }
            if (this.manager.progressDialog != null) {
                this.manager.progressDialog.dismiss();
            }
            // A refused order shows the raw values, for example "code=1 result=" followed by the
            // server's result text.
            String message = "code=" + json.getString("code") + " result=" + json.getString("result");
            Toast.makeText(this.manager.context, message, Toast.LENGTH_SHORT).show();
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(this.manager.context, "Network connection failed, please try again later", Toast.LENGTH_SHORT).show();
            if (this.manager.progressDialog != null) {
                this.manager.progressDialog.dismiss();
            }
        }
    }
}
