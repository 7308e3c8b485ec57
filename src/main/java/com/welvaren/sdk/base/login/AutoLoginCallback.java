/*
 * Handles the server's reply to a login with the stored token, which may run behind the status
 * page or in the background. Both callbacks first call cancelled(), which drops the reply if the
 * user closed the status page and otherwise hides whichever indicator the request showed. Code 0
 * logs in, a body naming the invalid token ends the auto-login through finishLogin, and anything
 * else goes to fail.
 */
package com.welvaren.sdk.base.login;

import com.welvaren.sdk.base.data.UserAccount;
import com.welvaren.xutils.exception.HttpException;
import com.welvaren.xutils.http.ResponseInfo;

import org.json.JSONObject;

/**
 * The reply to a login by the stored token. A refused token drops the stored account; any
 * other failure keeps it. A reply after the user cancelled the status page is ignored.
 */
final class AutoLoginCallback extends HttpHandler {
    final LoginManager manager;
    final boolean showLoading;
    final UserAccount account;
    final boolean asAssistant;

    AutoLoginCallback(LoginManager manager, boolean showLoading, UserAccount account,
                      boolean asAssistant) {
        this.manager = manager;
        this.showLoading = showLoading;
        this.account = account;
        this.asAssistant = asAssistant;
    }

    @Override
    public void onSuccess(ResponseInfo result) {
        super.onSuccess(result);
        if (cancelled()) return;
        String body = (String) result.result;
        JSONObject json = envelope(result);
        if (json != null && json.optInt("code", -1) == 0) {
            try {
                // Assistant logins report as type 2 and the rest as type 1. An exception while
                // parsing content falls through to the failure branches below.
                manager.handleOAuthResult(asAssistant ? 2 : 1,
                        new JSONObject(json.getString("content")), null);
                return;
            } catch (Exception e) {
                // An unreadable account fails like any other reply.
            }
        }
        // This checks the raw body, so it matches even when the reply is not a JSON envelope.
        if (body != null && body.contains(LoginManager.INVALID_TOKEN)) {
            manager.autoLoginPending = false;
            manager.finishLogin(account, showLoading, asAssistant, manager.errorMessage);
        } else {
            fail(json == null ? manager.errorMessage : json.optString("content"));
        }
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        super.onFailure(error, msg);
        if (!cancelled()) fail(msg);
    }

    private boolean cancelled() {
        // Only a login that shows the status page can be dropped here; background logins are never
        // ignored.
        if (showLoading && manager.statusPageClosed) return true;
        if (showLoading) {
            manager.hideStatusPage();
        } else {
            manager.hideLoadingHint();
        }
        return false;
    }

    private void fail(String message) {
        manager.autoLoginPending = false;
        manager.toastIfNotEmpty(message);
        if (showLoading) manager.showLoginPageAnimated();
    }
}
