/*
 * Validates the password, maps the submitting page to a LoginRequest type, then shows the login
 * hint and passes the request to doLogin. The register and guest buttons just open their own
 * flows.
 */
package com.welvaren.sdk.base.login;

import com.welvaren.sdk.StringLocalizer;

/**
 * Turns a submitted name and password into a login or register request; also opens the name
 * register page and the guest login.
 */
final class PageHandler implements PageListener {
    final LoginManager manager;

    PageHandler(LoginManager manager) {
        this.manager = manager;
    }

    @Override
    public void onSubmit(int pageType, String userName, String password) {
        // A rejected password toasts the length rule and sends no request.
        if (!manager.isValidPassword(password)) {
            manager.toastIfNotEmpty(StringLocalizer.localize("密码长度为6-32位"));
            return;
        }
        LoginRequest request = new LoginRequest();
        if (pageType == AccountPage.TYPE_NAME_REG) {
            request.type = 4;
        } else if (pageType == AccountPage.TYPE_GUEST_BIND) {
            request.type = 8;
            // Guest binding uses the guest account that is currently logged in as the gameUser to
            // bind.
            request.gameUser = manager.getCurrentAccount().username;
        } else {
            // Any other page logs in, and loginFlow 2 selects the assistant login (type 2).
            request.type = manager.loginFlow == 2 ? 2 : 1;
        }
        request.userName = userName;
        request.password = password;
        manager.showLoadingHint(StringLocalizer.localize("登录中..."));
        manager.doLogin(request);
    }

    @Override
    public void onRegister() {
        manager.showNameRegister();
    }

    @Override
    public void onGuestLogin() {
        QuickLoginManager.getInstance().login(LoginManager.appContext, manager.dialogListener);
    }
}
