package com.welvaren.sdk.base.login;

/**
 * Delivers a finished login to the game, later than handleOAuthResult when the welcome-back
 * page is shown first.
 */
interface LoginCallback {
    /**
     * Takes no arguments, so the implementation carries its own result.
     */
    void onComplete();
}
