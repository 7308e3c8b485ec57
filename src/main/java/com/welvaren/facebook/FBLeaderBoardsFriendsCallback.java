package com.welvaren.facebook;

/**
 * Result of FBLeaderBoardsFriends.getFriendsList; called on a worker thread.
 */
public interface FBLeaderBoardsFriendsCallback {
    /**
     * Called on a worker thread, so views must be changed on the main thread.
     */
    void success(String result);

    void error(String message);
}
