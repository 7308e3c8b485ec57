/*
 * Checks that loading leaderboard friends maps the friends plus the player to platform users and
 * passes a JSON string to success, and that an unreachable server leads to error instead. setUp
 * starts the server, clears the access token and registers callbacks on the singleton that write
 * into one of two references; tearDown stops the server.
 */
package com.welvaren.sdk.base.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.welvaren.facebook.FBLeaderBoardsFriendsCallback;
import com.welvaren.sdk.ApiConfig;
import com.welvaren.server.StandInServer;
import com.welvaren.testing.StandIn;

import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FBLeaderBoardsFriendsTest {
    private StandInServer server;
    /**
     * AtomicReference makes a value set from a callback thread visible to the test while it polls.
     */
    private final AtomicReference<String> success = new AtomicReference<>();
    private final AtomicReference<String> error = new AtomicReference<>();

    @Before
    public void setUp() {
        server = StandIn.startServer();
        AccessToken.setCurrentAccessToken(null);
        // The callback goes on the shared singleton before each test, so each test's fresh
        // references replace those of the test before.
        FBLeaderBoardsFriends.getInstance().setActivity(StandIn.activity(), new CallbackManager() { },
                new FBLeaderBoardsFriendsCallback() {
                    public void success(String result) {
                        success.set(result);
                    }

                    public void error(String message) {
                        error.set(message);
                    }
                });
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void mapsTheFriendsAndThePlayerToPlatformUsers() throws Exception {
        FBLeaderBoardsFriends.getInstance().getFriendsList();
        // Waits for whichever callback fires first, so both outcomes end the wait and the asserts
        // decide.
        StandIn.idleUntil(() -> success.get() != null || error.get() != null);
        assertNull(error.get());
        JSONObject reply = new JSONObject(success.get());
        assertEquals(0, reply.getInt("code"));
        JSONArray users = reply.getJSONArray("content");
        // Three users are two friends plus the player, with the player last, whose fb_uid must
        // equal the token's user id.
        assertEquals(3, users.length());
        assertEquals(AccessToken.getCurrentAccessToken().getUserId(), users.getJSONObject(2).getString("fb_uid"));
        // The business-token record is a separate request that can arrive after the success
        // callback, so the test idles until the server has seen it.
        StandIn.idleUntil(() -> !server.requests("user/fb/record_business_token").isEmpty());
    }

    @Test
    public void aFailedMappingRequestGivesError() {
        String baseUrl = ApiConfig.baseUrl;
        // Port 1 on loopback normally refuses connections, which makes the mapping request fail.
        ApiConfig.baseUrl = "http://127.0.0.1:1/";
        try {
            FBLeaderBoardsFriends.getInstance().getFriendsList();
            StandIn.idleUntil(() -> success.get() != null || error.get() != null);
        } finally {
            ApiConfig.baseUrl = baseUrl;
        }
        // Once the wait has ended with one of the two set, a null success means error was called.
        assertNull(success.get());
    }
}
