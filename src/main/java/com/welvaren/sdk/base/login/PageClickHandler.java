package com.welvaren.sdk.base.login;

import android.view.View;

/**
 * The pages' back button: the previous page, or on the first page the dialog closes as
 * cancelled.
 */
final class PageClickHandler implements View.OnClickListener {
    final LoginManager manager;

    PageClickHandler(LoginManager manager) {
        this.manager = manager;
    }

    /**
     * view is null when this is called from the back key.
     */
    @Override
    public void onClick(View view) {
        // goBack has left the first page on screen with no current page, so the dialog must go.
        if (!manager.goBack()) {
            if (manager.dialogListener != null) {
                // Cancel is reported before the dialog is dismissed.
                manager.dialogListener.onCancel();
            }
            manager.dismissDialog();
        }
    }
}
