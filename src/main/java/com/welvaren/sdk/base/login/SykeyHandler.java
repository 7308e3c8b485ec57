/*
 * Turns the HTTP reply to a sykey request into at most one listener call, onSuccess with the value
 * or onFail. An error body shows a toast instead of calling the listener. Both callbacks call the
 * HttpHandler superclass first and log under "sk" before checking for cancellation.
 */
package com.welvaren.sdk.base.login;

import android.content.Context;

import com.welvaren.sdk.ErrorReporter;
import com.welvaren.sdk.Logger;
import com.welvaren.sdk.StringLocalizer;
import com.welvaren.sdk.base.util.StringUtil;
import com.welvaren.sdk.base.util.UiUtil;
import com.welvaren.xutils.exception.HttpException;
import com.welvaren.xutils.http.ResponseInfo;

import org.json.JSONException;
import org.json.JSONObject;

final class SykeyHandler extends HttpHandler {
    final Context context;
    final OnGetSykeyListener listener;

    SykeyHandler(Context context, OnGetSykeyListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        super.onFailure(error, msg);
        log("sk", error, msg);

        // A cancelled request is still logged but never reaches the listener.
        if(hasCancel()) return;

        if(this.listener != null) {
            this.listener.onFail();
        }
    }

    @Override
    public void onSuccess(ResponseInfo result) {
        super.onSuccess(result);
        log("sk", result);

        if(hasCancel()) return;

        Logger.debug(TempUserManager.TAG, "log finish");

        String data = (String) result.result;
        if (StringUtil.isError(data)) {
            UiUtil.showToast(context, StringLocalizer.localize("获取数据错误，请检查网络！\n") + data);
        } else {
            // A body containing "error" anywhere counts as failure without parsing. For example,
            // {"sykey":"a1"} yields onSuccess("a1"), while a body lacking the sykey key throws
            // JSONException and falls through to onFail.
            if(StringUtil.isValid(data) && data.indexOf("error") < 0) {
                try {
                    JSONObject jo = new JSONObject(data);
                    String s = jo.getString("sykey");
                    if(listener != null) {
                        listener.onSuccess(s);
                        return;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ErrorReporter.report(e);
                }
            }

            if(listener != null) {
                listener.onFail();
            }
        }
    }
}
