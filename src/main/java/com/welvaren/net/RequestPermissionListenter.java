/*
 * Callback pair for a permission check; checkPermissions calls one per check.
 */
package com.welvaren.net;

/**
 * Result of WelvarenSDK.checkPermissions.
 */
public interface RequestPermissionListenter {
    void onGranted();

    void onDenied();
}
