package com.welvaren.sdk.base.login;

import com.welvaren.sdk.Logger;
import com.welvaren.xutils.c.b;
import com.welvaren.xutils.d.i;

import org.json.JSONObject;

/**
 * Base of the SDK's request callbacks: logs each outcome, and reads the server's reply
 * envelope {"code":int,"content":...}.
 */
public class HttpHandler extends com.welvaren.xutils.d.a.d {
    public HttpHandler() {
    }

    @Override
    public void onSuccess(i result) {
    }

    @Override
    public void onFailure(b error, String msg) {
    }

    /** The HTTP client here has no way to cancel a request, so every reply is wanted. */
    protected boolean hasCancel() {
        return false;
    }

    protected void log(String tag, b error, String msg) {
        Logger.debug(tag, "request failed: " + msg);
    }

    protected void log(String tag, i result) {
        Logger.debug(tag, "response: " + result.a);
    }

    /** The reply's envelope, or null when the body is not JSON with a "code". */
    static JSONObject envelope(i result) {
        try {
            JSONObject json = new JSONObject((String) result.a);
            return json.has("code") ? json : null;
        } catch (Exception e) {
            return null;
        }
    }
}
