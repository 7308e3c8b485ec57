/*
 * Handles the server reply to an amount-to-gold request. On a successful reply it parses the
 * nested JSON content, reads the value keyed by the requested amount list, and hands it straight
 * to the caller's handler. On a server error code or a network failure it shows a short toast
 * instead. Message code 0 marks the PLAT_MONEY currency and 2 marks every other currency, the same
 * codes PayHelper.convertAmountToGold uses for its zero-amount shortcut, so a handler sees one
 * scheme either way.
 */
package com.welvaren.sdk.pay.purchase;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.welvaren.xutils.exception.HttpException;
import com.welvaren.xutils.http.ResponseInfo;
import com.welvaren.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class AmountToGoldCallback extends RequestCallBack {
    final PayHelper payHelper;
    final String payType;
    final String amountList;
    final Handler handler;
    final Context context;

    AmountToGoldCallback(PayHelper payHelper, String payType, String amountList, Handler handler, Context context) {
        this.payHelper = payHelper;
        this.payType = payType;
        this.amountList = amountList;
        this.handler = handler;
        this.context = context;
    }

    @Override
    public void onFailure(HttpException responseError, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(ResponseInfo responseInfo) {
        String info = (String) responseInfo.result;

        try {
            JSONObject allData = new JSONObject(info);
            // Success needs code "0" and a non-empty content string. getString throws
            // JSONException if either key is missing, and the catch below only prints it, so no
            // toast appears in that case.
            if ("0".equals(allData.getString("code")) && !"".equals(allData.getString("content"))) {
                String content = allData.getString("content");
                JSONObject data = new JSONObject(content);

                Message msg = new Message();
                if ("PLAT_MONEY".equals(payType)) {
                    msg.what = 0;
                } else {
                    msg.what = 2;
                }

                // The amount list sent with the request is also the key into the content object.
                // For example, amountList "6.99" reads data["6.99"].
                msg.obj = data.getString(amountList);

                if (null != handler) {
                    // handleMessage is called directly rather than posted, so it runs on the
                    // thread that delivered onSuccess.
                    handler.handleMessage(msg);
                }
            } else {
                String msg = "code=" + allData.getString("code") + " result=" + allData.getString("result");
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
