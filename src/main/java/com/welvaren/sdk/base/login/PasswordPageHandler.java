package com.welvaren.sdk.base.login;

/**
 * The mail-sent page's button returns to the login page; the password login logs in.
 */
final class PasswordPageHandler implements PasswordPageListener {
    final LoginManager manager;

    PasswordPageHandler(LoginManager manager) {
        this.manager = manager;
    }

    @Override
    public void onSubmit(int pageType, String userName, String password) {
        // TYPE_RESET_PWD carries no name or password, so it goes back to the login page instead of
        // the login handler.
        if (pageType == PasswordPage.TYPE_RESET_PWD) {
            manager.showLoginPageAnimated();
        } else {
            // Every other type gets a fresh PageHandler on the same manager.
            new PageHandler(manager).onSubmit(pageType, userName, password);
        }
    }
}
