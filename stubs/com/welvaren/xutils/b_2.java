// Stand-in for xUtils' HttpUtils under its obfuscated name, with its shared HttpCache.
package com.welvaren.xutils;

import com.welvaren.xutils.d.a_2;
import com.welvaren.xutils.http.RequestParams;
import com.welvaren.xutils.http.callback.RequestCallBack;
import com.welvaren.xutils.http.client.HttpMethod;

public class b_2 extends HttpUtils {
    public static final a_2 a = new a_2();
    long cacheExpiryMs;

    public b_2() {
        super();
    }

    public b_2(int timeoutMs) {
        super(timeoutMs);
    }

    /** Sets this client's cache expiry in milliseconds. */
    public b_2 a(long expiryMs) {
        cacheExpiryMs = expiryMs;
        return this;
    }

    public void a(HttpMethod method, String url, RequestParams params, RequestCallBack callBack) {
        send(method, url, params, callBack);
    }
}
