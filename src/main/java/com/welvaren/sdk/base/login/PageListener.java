package com.welvaren.sdk.base.login;

/**
 * What the name and password pages report.
 */
interface PageListener {
    /**
     * pageType chooses the request type. Name and password are null from the mail-sent notice.
     */
    void onSubmit(int pageType, String userName, String password);

    void onRegister();

    void onGuestLogin();
}
