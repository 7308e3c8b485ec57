package com.welvaren.sdk;

import android.content.Context;

/**
 * Whether the account that logged in last is active: off when its state flag is "0".
 */
public class LoginStateManager {
    private static final LoginStateManager instance = new LoginStateManager();
    /**
     * volatile, so a change made on one thread is seen on all others.
     */
    volatile boolean stateOn;

    public static LoginStateManager getInstance() {
        return instance;
    }

    public void onStateOn(Context context) {
        stateOn = true;
    }

    public void onStateOff(Context context) {
        stateOn = false;
    }
}
