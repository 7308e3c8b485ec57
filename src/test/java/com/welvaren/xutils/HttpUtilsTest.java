/*
 * Checks how the SDK's HTTP client builds and delivers requests, using real SDK calls. capture
 * binds a JDK HttpServer to the port of ApiConfig.baseUrl and keeps the exchange and body of the
 * request it gets, answering every path with "{}". Two tests check the method, query, body and
 * headers of a log POST and a config GET. The third starts no server and checks that the failure
 * toast appears only after the main looper runs.
 */
package com.welvaren.xutils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.welvaren.sdk.ApiConfig;
import com.welvaren.sdk.base.config.AppInfo;
import com.welvaren.sdk.base.login.LoginManager;
import com.welvaren.sdk.base.share.FBLog;
import com.welvaren.sdk.pay.checkout.ProductManager;
import com.welvaren.sdk.pay.purchase.PayHelper;
import com.welvaren.testing.StandIn;

import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The HTTP client's rules, seen through the SDK's own requests. */
@RunWith(RobolectricTestRunner.class)
public class HttpUtilsTest {
    private final Activity activity = StandIn.activity();
    /**
     * Written on the server's thread and read on the test thread, hence atomic references.
     */
    private final AtomicReference<HttpExchange> seen = new AtomicReference<>();
    private final AtomicReference<String> body = new AtomicReference<>();
    private HttpServer server;

    /** A server on the settings' port that keeps the raw request it gets. */
    private void capture() throws Exception {
        // Must run before the SDK call so the request finds a listener on that port.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", URI.create(ApiConfig.baseUrl).getPort()), 0);
        server.createContext("/", ex -> {
            // The body is read before close; the test checks it after the exchange is done.
            body.set(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            seen.set(ex);
            // Length 2 matches the "{}" written next.
            ex.sendResponseHeaders(200, 2);
            ex.getResponseBody().write("{}".getBytes());
            ex.close();
        });
        server.start();
    }

    @After
    public void tearDown() {
        // The failure test never starts a server.
        if (server != null) server.stop(0);
    }

    // Rule: query parameters go into the URL, body parameters into a form body of the POST.
    @Test
    public void logPostSplitsQueryAndFormBody() throws Exception {
        capture();
        FBLog.getInstance().sendSocialLog(activity, "social_log", "facebook", "share", "1", "3", "ok");
        StandIn.idleUntil(() -> seen.get() != null);
        HttpExchange ex = seen.get();
        assertEquals("POST", ex.getRequestMethod());
        // The query holds only time, as digits, and flag, as 32 lowercase hex characters.
        assertTrue(ex.getRequestURI().getRawQuery().matches("time=\\d+&flag=[0-9a-f]{32}"));
        // The form field data holds URL-encoded JSON.
        assertTrue(body.get().startsWith("data=%7B%22data%22"));
        assertTrue(ex.getRequestHeaders().getFirst("Content-Type").startsWith("application/x-www-form-urlencoded"));
    }

    // Rule: headers go onto the request, an empty Cookie included; the common params into the query.
    @Test
    public void configRequestSendsCookieHeader() throws Exception {
        capture();
        ProductManager.getInstance().requestConfig(activity);
        StandIn.idleUntil(() -> seen.get() != null);
        HttpExchange ex = seen.get();
        assertEquals("GET", ex.getRequestMethod());
        // The Cookie header is sent even though its value is empty.
        assertEquals("", ex.getRequestHeaders().getFirst("Cookie"));
        assertTrue(ex.getRequestURI().getQuery().startsWith("client_id=1001&"));
        // No one is logged in, so oauth_token ends the query with an empty value.
        assertTrue(ex.getRequestURI().getQuery().endsWith("&oauth_token="));
    }

    // Rule: with no server the failure reaches onFailure, with a message, on the main looper only.
    @Test
    public void failureIsReportedOnTheMainLooper() {
        LoginManager.gameConfig = AppInfo.getInstance(activity);
        // Drains work already queued so the spin below waits only for the request's own result.
        shadowOf(Looper.getMainLooper()).idle();
        PayHelper.getInstance().convertAmountToGold(activity, null, "10", "USD");
        long end = System.currentTimeMillis() + 10000;
        // Spins until the failed request posts something to the main looper.
        while (shadowOf(Looper.getMainLooper()).isIdle() && System.currentTimeMillis() < end) {
            Thread.yield();
        }
        // Nothing has run yet; the failure is only queued on the looper.
        assertNull(ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle();
        // Running the looper delivers onFailure, and it shows a non-empty message.
        assertFalse(ShadowToast.getTextOfLatestToast().isEmpty());
    }
}
