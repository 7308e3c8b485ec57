/*
 * Closes the PayHelper's progress dialog on every reply, then shows the server's text as a toast;
 * only code "0" also sends the spent amount to the handler given at construction.
 */
package com.welvaren.sdk.pay.purchase;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.welvaren.sdk.StringLocalizer;
import com.welvaren.xutils.exception.HttpException;
import com.welvaren.xutils.http.ResponseInfo;
import com.welvaren.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Answer to paying platform coins to the game. On success the handler gets what 0 with the amount
 * spent (tradeInfo.money), which it takes off the balance. The server's answer or refusal is shown.
 */
class PayToGameCallback extends RequestCallBack {
    final PayHelper owner;
    final Handler handler;

    PayToGameCallback(PayHelper owner, Handler handler) {
        this.owner = owner;
        this.handler = handler;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        // Both the failure and the success path dismiss first, so the spinner never outlasts the
        // request.
        dismiss();
        Toast.makeText(owner.context, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(ResponseInfo responseInfo) {
        dismiss();
        String text;
        try {
            JSONObject allData = new JSONObject((String) responseInfo.result);
            // Any code other than "0" skips the handler, so the balance is left as it is, but the
            // result text is still shown.
            if ("0".equals(allData.getString("code"))) {
                Message msg = new Message();
                msg.what = 0;
                msg.obj = owner.tradeInfo.money;
                // With no handler, a successful payment still shows its toast but nothing updates
                // the coin count.
                if (handler != null) {
                    // handleMessage is called directly on the callback's thread rather than posted
                    // through the handler's queue.
                    handler.handleMessage(msg);
                }
            }
            // optString yields an empty string when "result" is absent, so the toast can be blank.
            text = allData.optString("result");
        } catch (JSONException e) {
            // Unparseable JSON or a missing "code" both end here and show the localized network
            // failure text.
            text = StringLocalizer.localize("网络连接失败");
        }
        Toast.makeText(owner.context, text, Toast.LENGTH_SHORT).show();
    }

    private void dismiss() {
        if (owner.progressDialog != null) {
            owner.progressDialog.dismiss();
        }
    }
}
