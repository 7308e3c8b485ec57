package com.welvaren.sdk.base.login;

/**
 * The find-password form's "send", with the name or e-mail entered.
 */
interface FormPageListener {
    /**
     * Gets the trimmed text of the form's field, which may be empty.
     */
    void onSubmit(String nameOrEmail);
}
