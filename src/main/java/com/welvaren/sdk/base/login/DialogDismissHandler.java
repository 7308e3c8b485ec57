package com.welvaren.sdk.base.login;

import android.content.DialogInterface;

/**
 * A slide cut short by closing the dialog never ends, so its flag is cleared here; otherwise
 * every later switchPage would be dropped.
 */
final class DialogDismissHandler implements DialogInterface.OnDismissListener {
    final LoginManager manager;

    DialogDismissHandler(LoginManager manager) {
        this.manager = manager;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Runs on every dismiss, whether or not a slide was in progress.
        manager.animating = false;
    }
}
