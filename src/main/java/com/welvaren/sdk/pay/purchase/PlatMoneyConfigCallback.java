/*
 * Handles the pay-config reply. If the reply succeeds and its content has plat_money, the value is
 * stored in a static field chosen by the app's platform type: "6" goes to ProductManager, "5" goes
 * to PayConfigManager, and any other type drops it. The caller's handler then gets message code 1.
 * Network failures, non-zero codes, empty content and malformed JSON send no message at all, so a
 * caller waiting for code 1 gets nothing in those cases.
 */
package com.welvaren.sdk.pay.purchase;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.welvaren.sdk.base.config.AppInfo;
import com.welvaren.sdk.pay.checkout.ProductManager;
import com.welvaren.sdk.pay.dialog.PayConfigManager;
import com.welvaren.xutils.exception.HttpException;
import com.welvaren.xutils.http.ResponseInfo;
import com.welvaren.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class PlatMoneyConfigCallback extends RequestCallBack {
    final PayHelper payHelper;
    final Context context;
    final Handler handler;

    PlatMoneyConfigCallback(PayHelper payHelper, Context context, Handler handler) {
        this.payHelper = payHelper;
        this.context = context;
        this.handler = handler;
    }

    @Override
    public void onFailure(HttpException responseError, String msg) {

    }

    @Override
    public void onSuccess(ResponseInfo responseInfo) {
        String info = (String) responseInfo.result;

        try {
            JSONObject allData = new JSONObject(info);
            if ("0".equals(allData.getString("code")) && !"".equals(allData.getString("content"))) {
                String content = allData.getString("content");
                JSONObject data = new JSONObject(content);
                // Code 1 is sent even when plat_money is absent, so the handler cannot tell
                // whether a value was stored.
                if (data.has("plat_money")) {
                    String p = AppInfo.getInstance(context).platformType;
                    if ("6".equals(p)) {
                        ProductManager.statusTextA = data.getString("plat_money");
                    } else if ("5".equals(p)) {
                        PayConfigManager.platMoney = data.getString("plat_money");
                    }
                }

                Message msg = new Message();
                msg.what = 1;

                if (handler != null) {
                    // Called directly, as in AmountToGoldCallback, on the thread that delivered
                    // the reply.
                    handler.handleMessage(msg);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
