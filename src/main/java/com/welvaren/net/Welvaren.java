package com.welvaren.net;

import com.welvaren.sdk.base.config.AppInfo;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class Welvaren {
    /** The game's client id and key, from the settings. */
    public static String clientId = AppInfo.setting("client_id");
    public static String clientKey = AppInfo.setting("client_key");

    /**
     * Blocking GET, so only for worker threads. Returns the body, or null when the request fails or
     * the status is 300 or above.
     */
    public static String getStaticRequet(String url) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            // The request is sent here. A redirect or error status returns null without reading
            // the body.
            if (conn.getResponseCode() >= 300) {
                return null;
            }
            try (InputStream in = conn.getInputStream()) {
                ByteArrayOutputStream buf = new ByteArrayOutputStream();
                byte[] chunk = new byte[4096];
                for (int n; (n = in.read(chunk)) > 0; ) {
                    buf.write(chunk, 0, n);
                }
                // The body is decoded as UTF-8 whatever charset the response declares.
                return buf.toString("UTF-8");
            }
        } catch (Exception e) {
            // Any failure, including a 15 s connect or read timeout, ends as null.
            return null;
        } finally {
            if (conn != null) {
                // The connection is released on every path, including the early return.
                conn.disconnect();
            }
        }
    }
}
