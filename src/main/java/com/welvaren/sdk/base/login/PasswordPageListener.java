package com.welvaren.sdk.base.login;

/**
 * What a PasswordPage reports; name and password are null for TYPE_RESET_PWD.
 */
interface PasswordPageListener {
    /**
     * userName and password are only set for types other than TYPE_RESET_PWD.
     */
    void onSubmit(int pageType, String userName, String password);
}
