package com.welvaren.sdk.base.login;

import android.content.DialogInterface;

/**
 * "Recover password" in the wrong-password dialog opens the find-password form.
 */
final class FindPasswordHandler implements DialogInterface.OnClickListener {
    final LoginManager manager;

    FindPasswordHandler(LoginManager manager) {
        this.manager = manager;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The button index is not checked, so attach this only to the recover button.
        manager.showFormPage();
    }
}
