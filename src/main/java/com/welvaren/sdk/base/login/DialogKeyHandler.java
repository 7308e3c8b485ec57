package com.welvaren.sdk.base.login;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * The back key acts like the back button, except while a request shows the overlay.
 */
final class DialogKeyHandler implements DialogInterface.OnKeyListener {
    final LoginManager manager;

    DialogKeyHandler(LoginManager manager) {
        this.manager = manager;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Other keys go on to the dialog's default handling.
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return false;
        }
        // Back is consumed on both down and up but acts only on up, so one press goes back once.
        // While the overlay shows, the key is swallowed.
        if (event.getAction() == KeyEvent.ACTION_UP && !manager.isOverlayVisible()) {
            new PageClickHandler(manager).onClick(null);
        }
        return true;
    }
}
