package com.welvaren.sdk.base.login;

/**
 * "Enter game" delivers the waiting login; "switch account" leaves the auto-login for the
 * login page.
 */
final class CaptchaHandler implements CaptchaListener {
    final LoginManager manager;

    CaptchaHandler(LoginManager manager) {
        this.manager = manager;
    }

    @Override
    public void onEnterGame() {
        // With no waiting login there is nothing to deliver, and the page stays as it is.
        if (manager.loginCallback != null) {
            manager.loginCallback.onComplete();
        }
    }

    @Override
    public void onSwitchAccount() {
        // The flag is cleared before the login page is shown.
        manager.autoLoginPending = false;
        manager.showLoginPageAnimated();
    }
}
