package com.welvaren.facebook;

import org.json.JSONObject;

/**
 * Result of FBGetFriendsList.getFriendsList: the Graph reply, or the error.
 */
public interface FBGetFriendsListCallback {
    /**
     * result is the parsed reply; failures arrive through onError instead.
     */
    void onCompleted(JSONObject result);

    void onError(Exception e);
}
