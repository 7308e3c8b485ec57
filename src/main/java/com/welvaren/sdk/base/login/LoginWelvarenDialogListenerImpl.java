/*
 * Passes the results of a second login dialog on to LoginManager. A completed login sends a stat
 * event chosen by LoginManager.currentPage and is handed to handleOAuthResult as type 5 with its
 * Bundle. Exceptions, errors and cancels go to the manager's current listener, and only when one
 * is set.
 */
package com.welvaren.sdk.base.login;

import android.os.Bundle;

import com.welvaren.net.DialogError;
import com.welvaren.net.WelvarenDialogListener;
import com.welvaren.net.WelvarenException;
import com.welvaren.sdk.StatHelper;

	public class LoginWelvarenDialogListenerImpl implements WelvarenDialogListener {
		final LoginManager manager;

		public LoginWelvarenDialogListenerImpl(LoginManager loginManager) {
			this.manager = loginManager;
		}

		@Override
		public void onComplete(Bundle values) {
			if (LoginManager.currentPage == 2) {
				StatHelper.onEvent(LoginManager.appContext, "guest_04", "guest_fb_bind_succeed", "");
			} else {
				StatHelper.onEvent(LoginManager.appContext, "login_101", "login_fb_succeed", "");
			}
			// Type 5 makes handleOAuthResult build the account from values and store it in the
			// last-used slot.
			manager.handleOAuthResult(5, null, values);
		}

		@Override
		public void onWelvarenException(WelvarenException e) {
			if (manager.dialogListener != null) {
				manager.dialogListener.onWelvarenException(e);
			}
		}

		@Override
		public void onError(DialogError e) {
			if (manager.dialogListener != null) {
				manager.dialogListener.onError(e);
			}
		}

		@Override
		public void onCancel() {
			if (manager.dialogListener != null) {
				manager.dialogListener.onCancel();
			}
		}
	}
