package com.welvaren.sdk.base.login;

import com.welvaren.sdk.Logger;
import com.welvaren.xutils.exception.HttpException;
import com.welvaren.xutils.http.ResponseInfo;
import com.welvaren.xutils.http.callback.RequestCallBack;

import org.json.JSONObject;

/**
 * Base of the SDK's request callbacks: logs each outcome, and reads the server's reply
 * envelope {"code":int,"content":...}.
 */
public class HttpHandler extends RequestCallBack {
    public HttpHandler() {
    }

    /**
     * Subclasses call super first. These base methods do nothing.
     */
    @Override
    public void onSuccess(ResponseInfo result) {
    }

    @Override
    public void onFailure(HttpException error, String msg) {
    }

    /** The HTTP client here has no way to cancel a request, so every reply is wanted. */
    protected boolean hasCancel() {
        return false;
    }

    protected void log(String tag, HttpException error, String msg) {
        Logger.debug(tag, "request failed: " + msg);
    }

    protected void log(String tag, ResponseInfo result) {
        Logger.debug(tag, "response: " + result.result);
    }

    /** The reply's envelope, or null when the body is not JSON with a "code". */
    static JSONObject envelope(ResponseInfo result) {
        try {
            // Any exception, such as a body that is not a String or not JSON, yields null.
            JSONObject json = new JSONObject((String) result.result);
            // JSON without a "code" is treated like no envelope, so callers show their generic
            // error.
            return json.has("code") ? json : null;
        } catch (Exception e) {
            return null;
        }
    }
}
