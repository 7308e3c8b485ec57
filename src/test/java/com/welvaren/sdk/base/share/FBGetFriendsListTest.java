/*
 * Checks that fetching invitable Facebook friends, begun with no current access token, leaves a
 * token set and stores the reply's "data" array on the FBGetFriendsList singleton. Each test
 * starts a local StandInServer and clears the token first, and stops the server afterwards.
 */
package com.welvaren.sdk.base.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.welvaren.facebook.FBGetFriendsListCallback;
import com.welvaren.server.StandInServer;
import com.welvaren.testing.StandIn;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FBGetFriendsListTest {
    private StandInServer server;

    @Before
    public void setUp() {
        server = StandIn.startServer();
        // Starting with no token lets the later assertion show that getFriendsList itself leaves a
        // current token in place.
        AccessToken.setCurrentAccessToken(null);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void logsInThenGetsTheInvitableFriends() throws Exception {
        // A one-slot array lets the anonymous callback store the reply, since an inner class can
        // capture only effectively final locals.
        JSONObject[] reply = new JSONObject[1];
        FBGetFriendsList friends = FBGetFriendsList.getInstance();
        friends.setActivity(StandIn.activity(), new CallbackManager() { }, new FBGetFriendsListCallback() {
            public void onCompleted(JSONObject result) {
                reply[0] = result;
            }

            public void onError(Exception e) {
                // Throws on a reported error, so a failure is not mistaken for a reply that has
                // not arrived yet.
                throw new AssertionError(e);
            }
        });
        friends.getFriendsList();
        StandIn.idleUntil(() -> reply[0] != null);
        assertNotNull(AccessToken.getCurrentAccessToken());
        assertEquals(reply[0].getJSONArray("data"), friends.userinfo);
        // Two entries, the first named "Cat Invitee", are what the server answers for this
        // request.
        assertEquals(2, friends.userinfo.length());
        assertEquals("Cat Invitee", friends.userinfo.getJSONObject(0).getString("name"));
    }
}
