// Stand-in for xUtils' HttpUtils: an asynchronous HttpURLConnection client whose callbacks run on the main looper.
package com.welvaren.xutils;

import android.os.Handler;
import android.os.Looper;

import com.welvaren.xutils.d.a_2;
import com.welvaren.xutils.exception.HttpException;
import com.welvaren.xutils.http.RequestParams;
import com.welvaren.xutils.http.ResponseInfo;
import com.welvaren.xutils.http.callback.RequestCallBack;
import com.welvaren.xutils.http.client.HttpMethod;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * Each send starts its own thread and returns nothing, unlike xUtils, which queues requests on a
 * shared pool and returns an HttpHandler.
 */
public class HttpUtils {
    /** User-Agent sent with every request; null keeps the platform's. */
    public static String userAgent;

    /** The shared HttpCache. */
    public static final a_2 a = new a_2();

    private final int timeoutMs;
    long cacheExpiryMs;

    public HttpUtils() {
        this(15000);
    }

    /** The timeout is used for both connecting and reading, in milliseconds. */
    public HttpUtils(int timeoutMs) {
        this.timeoutMs = timeoutMs;
    }

    /** Sets this client's cache expiry in milliseconds. */
    public HttpUtils a(long expiryMs) {
        // The expiry is only stored; this stub caches no reply, unlike xUtils, which caches GET
        // responses.
        cacheExpiryMs = expiryMs;
        return this;
    }

    /**
     * Sends the request on a background thread. Query parameters go into the URL, headers onto the
     * request and body parameters into a form body (POST only). The callback runs on the main looper:
     * onSuccess for a status below 300, otherwise onFailure with a non-null message.
     */
    public void send(HttpMethod method, String url, RequestParams params, RequestCallBack callBack) {
        RequestParams p = params == null ? new RequestParams() : params;
        new Thread(() -> {
            String body;
            try {
                body = execute(method, url, p);
            } catch (IOException e) {
                String msg = e.getMessage() == null ? e.toString() : e.getMessage();
                post(callBack, () -> callBack.onFailure(new HttpException(msg), msg));
                return;
            }
            post(callBack, () -> callBack.onSuccess(new ResponseInfo(body)));
        }, "http-request").start();
    }

    private static void post(RequestCallBack callBack, Runnable r) {
        if (callBack != null) {
            new Handler(Looper.getMainLooper()).post(r);
        }
    }

    private String execute(HttpMethod method, String url, RequestParams p) throws IOException {
        String query = encode(p.queryParams);
        String full = query.isEmpty() ? url : url + (url.contains("?") ? "&" : "?") + query;
        HttpURLConnection conn = (HttpURLConnection) new URL(full).openConnection();
        try {
            conn.setConnectTimeout(timeoutMs);
            conn.setReadTimeout(timeoutMs);
            conn.setRequestMethod(method.name());
            if (userAgent != null) {
                conn.setRequestProperty("User-Agent", userAgent);
            }
            for (String[] h : p.headers) {
                conn.addRequestProperty(h[0], h[1] == null ? "" : h[1]);
            }
            if (method == HttpMethod.POST) {
                byte[] form = encode(p.bodyParams).getBytes(StandardCharsets.UTF_8);
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(form);
                }
            }
            int status = conn.getResponseCode();
            if (status >= 300) {
                throw new IOException("HTTP " + status);
            }
            try (InputStream in = conn.getInputStream()) {
                ByteArrayOutputStream buf = new ByteArrayOutputStream();
                byte[] chunk = new byte[4096];
                for (int n; (n = in.read(chunk)) > 0; ) {
                    buf.write(chunk, 0, n);
                }
                return buf.toString("UTF-8");
            }
        } finally {
            conn.disconnect();
        }
    }

    private static String encode(List<String[]> pairs) throws UnsupportedEncodingException {
        StringBuilder sb = new StringBuilder();
        for (String[] kv : pairs) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(URLEncoder.encode(kv[0], "UTF-8")).append('=')
                    .append(URLEncoder.encode(kv[1] == null ? "" : kv[1], "UTF-8"));
        }
        return sb.toString();
    }
}
