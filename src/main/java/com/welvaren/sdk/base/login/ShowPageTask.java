/*
 * A Runnable that keeps the manager and a page, and when it runs passes that page to
 * LoginManager.switchPage.
 */
package com.welvaren.sdk.base.login;

/**
 * Shows a page later, from pageContainer's handler.
 */
final class ShowPageTask implements Runnable {
    final LoginManager manager;
    final BasePage page;

    ShowPageTask(LoginManager manager, BasePage page) {
        this.manager = manager;
        this.page = page;
    }

    @Override
    public void run() {
        manager.switchPage(page);
    }
}
