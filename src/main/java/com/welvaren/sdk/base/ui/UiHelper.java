package com.welvaren.sdk.base.ui;

/**
 * Has no members: only a field type of the purchase code.
 */
public class UiHelper {
}
