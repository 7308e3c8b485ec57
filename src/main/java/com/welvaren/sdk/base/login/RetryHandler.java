package com.welvaren.sdk.base.login;

import android.content.DialogInterface;

/**
 * "Try again" in the wrong-password dialog: the dialog closes and the login page stays for the
 * user to retype.
 */
final class RetryHandler implements DialogInterface.OnClickListener {
    final LoginManager manager;

    RetryHandler(LoginManager manager) {
        this.manager = manager;
    }

    /**
     * Does nothing here; the dialog's button closes the dialog, and the login page is already
     * showing.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
