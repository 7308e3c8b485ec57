package com.welvaren.sdk.base.login;

import android.os.Bundle;

/**
 * Hands the account bundle to the game and closes the dialog.
 */
final class LoginCompleteCallback implements LoginCallback {
    final LoginManager manager;
    final Bundle bundle;

    LoginCompleteCallback(LoginManager manager, Bundle bundle) {
        this.manager = manager;
        this.bundle = bundle;
    }

    @Override
    public void onComplete() {
        // The dialog is dismissed even when no listener is set to take the bundle.
        if (manager.dialogListener != null) {
            manager.dialogListener.onComplete(bundle);
        }
        manager.dismissDialog();
    }
}
