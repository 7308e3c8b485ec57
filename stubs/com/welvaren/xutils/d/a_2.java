// Stand-in for xUtils' HttpCache: keeps the expiry and per-verb switches (the SDK only turns caching off).
package com.welvaren.xutils.d;

import com.welvaren.xutils.http.client.HttpMethod;

import java.util.EnumMap;
import java.util.Map;

public class a_2 {
    static long defaultExpiryMs = 60 * 1000;
    final Map<HttpMethod, Boolean> enabled = new EnumMap<>(HttpMethod.class);

    /** Sets the default cache expiry in milliseconds. */
    public static void a(long expiryMs) {
        defaultExpiryMs = expiryMs;
    }

    /** Switches caching of one verb on or off. */
    public void a(HttpMethod method, boolean enable) {
        // Only recorded; no request here reads it.
        enabled.put(method, enable);
    }
}
