package com.welvaren.sdk.base.login;

/**
 * The two choices of the welcome-back page.
 */
interface CaptchaListener {
    /**
     * Each method runs when its button on the welcome-back page is clicked.
     */
    void onEnterGame();

    void onSwitchAccount();
}
