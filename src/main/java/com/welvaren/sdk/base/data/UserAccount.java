package com.welvaren.sdk.base.data;

import android.os.Bundle;

import org.json.JSONObject;

/**
 * A platform account. The JSON and the Bundle use the same keys: suid, username, uid, oauth_token,
 * autoStr, timestamp, signStr, suidSignStr, targetServerId, state and guest ("1" for a guest).
 */
public class UserAccount {
    public String username;
    public String suid;
    public String uid;
    public String oauthToken;
    /** Token of the auto-login, sent as "autoStr". */
    public String autoToken;
    /** "0" when the account is not active. */
    public String stateFlag;
    public String timestamp;
    public String signStr;
    public String suidSignStr;
    public String targetServerId;
    public String guest;

    public boolean isGuest() {
        // Only exactly "1" is a guest; null, "0" or any other value is not.
        return "1".equals(guest);
    }

    public boolean isValid() {
        // Needs a non-empty oauth token and suid; every other field may be null.
        return oauthToken != null && !oauthToken.isEmpty() && suid != null && !suid.isEmpty();
    }

    public static UserAccount fromJson(JSONObject json) {
        Bundle b = new Bundle();
        for (String key : KEYS) {
            // A key missing from the JSON stays null in the Bundle, and a number such as 42
            // becomes "42".
            b.putString(key, json.optString(key, null));
        }
        return fromBundle(b);
    }

    public static UserAccount fromBundle(Bundle b) {
        UserAccount a = new UserAccount();
        a.suid = b.getString("suid");
        a.username = b.getString("username");
        a.uid = b.getString("uid");
        a.oauthToken = b.getString("oauth_token");
        a.autoToken = b.getString("autoStr");
        a.timestamp = b.getString("timestamp");
        a.signStr = b.getString("signStr");
        a.suidSignStr = b.getString("suidSignStr");
        a.targetServerId = b.getString("targetServerId");
        a.stateFlag = b.getString("state");
        a.guest = b.getString("guest");
        return a;
    }

    /**
     * Must list every key that fromBundle reads; a key left out here is lost when loading from
     * JSON.
     */
    private static final String[] KEYS = {"suid", "username", "uid", "oauth_token", "autoStr", "timestamp",
            "signStr", "suidSignStr", "targetServerId", "state", "guest"};
}
