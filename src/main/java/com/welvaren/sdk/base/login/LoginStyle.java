package com.welvaren.sdk.base.login;

/**
 * Colours shared with the SDK's other dialogs.
 */
public final class LoginStyle {
    /** The light grey of borders and dividers. */
    public static final int borderColor = 0xFFDADADA;
}
