/*
 * Checks that sending a social log event posts to "log/social" a data field holding the event JSON
 * and the game id, plus a flag that signs data and time. The server is started before and stopped
 * after the test.
 */
package com.welvaren.sdk.base.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.welvaren.server.StandInServer;
import com.welvaren.testing.StandIn;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FBLogTest {
    private StandInServer server;

    @Before
    public void setUp() {
        server = StandIn.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void postsTheEventWithItsFlag() throws Exception {
        FBLog.getInstance().sendSocialLog(StandIn.activity(), "social_log", "facebook", "share", "1", "3", "ok");
        StandIn.idleUntil(() -> !server.requests("log/social").isEmpty());
        Map<String, String> sent = server.requests("log/social").get(0);
        // Recomputes the flag: MD5 over the UTF-8 bytes of data, then time, then the key literal,
        // joined in that order.
        byte[] md5 = MessageDigest.getInstance("MD5")
                .digest((sent.get("data") + sent.get("time") + "YOUR_LOG_SIGN_KEY").getBytes(StandardCharsets.UTF_8));
        // BigInteger(1, ...) reads the digest as unsigned and %032x pads to 32 lowercase hex
        // digits, so a digest starting with byte 0x0a still gives "0a..." rather than dropping the
        // zero.
        assertEquals(String.format("%032x", new BigInteger(1, md5)), sent.get("flag"));
        assertTrue(sent.get("data").contains("{\"social_log\":[{\"social_tool\":\"facebook\",\"social_type\":\"share\""));
        // The game id is in the data even though sendSocialLog was not given one.
        assertTrue(sent.get("data").contains("\"gameId\":\"1001\""));
    }
}
