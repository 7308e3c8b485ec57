package com.welvaren.sdk.base.login;

import android.view.View;

/**
 * Cancels the auto-login: its reply is then ignored, and the login page is shown.
 */
final class StatusCancelHandler implements View.OnClickListener {
    final LoginManager manager;

    StatusCancelHandler(LoginManager manager) {
        this.manager = manager;
    }

    @Override
    public void onClick(View view) {
        manager.hideStatusPage();
        // Cleared so the auto-login reply, when it arrives, is ignored instead of logging in.
        manager.autoLoginPending = false;
        manager.showLoginPageAnimated();
    }
}
