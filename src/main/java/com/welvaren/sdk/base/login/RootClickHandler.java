package com.welvaren.sdk.base.login;

import android.view.View;

/**
 * A tap outside the fields hides the keyboard and the saved-name list.
 */
final class RootClickHandler implements View.OnClickListener {
    final LoginManager manager;

    RootClickHandler(LoginManager manager) {
        this.manager = manager;
    }

    @Override
    public void onClick(View view) {
        // Refreshing the current page is what hides the keyboard and the saved-name list.
        manager.refreshCurrentPage();
    }
}
