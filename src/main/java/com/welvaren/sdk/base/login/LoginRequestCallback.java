package com.welvaren.sdk.base.login;

import org.json.JSONObject;
import com.welvaren.xutils.exception.HttpException;
import com.welvaren.xutils.http.ResponseInfo;

/**
 * The reply to a login or register: code 0 logs the account in; a refused register shows the
 * message, a refused login the wrong-password dialog.
 */
final class LoginRequestCallback extends HttpHandler {
    final LoginManager manager;
    final LoginRequest request;

    LoginRequestCallback(LoginManager manager, LoginRequest request) {
        this.manager = manager;
        this.request = request;
    }

    @Override
    public void onSuccess(ResponseInfo result) {
        super.onSuccess(result);
        // The hint is hidden on every reply before anything else.
        manager.hideLoadingHint();
        JSONObject json = envelope(result);
        // The generic error stays as the message when the body is unreadable or its fields cannot
        // be read.
        String message = manager.errorMessage;
        if (json != null) {
            try {
                // A non-integer code or a missing content throws and counts as a failure.
                if (json.getInt("code") == 0) {
                    manager.handleOAuthResult(request.type, new JSONObject(json.getString("content")), null);
                    return;
                }
                message = json.getString("content");
            } catch (Exception e) {
                // An unreadable reply counts as a failed login.
            }
        }
        // Register requests (4 and 8) only show the message. Login requests offer the retry
        // dialog.
        if (request.type == 4 || request.type == 8) {
            manager.toastIfNotEmpty(message);
        } else {
            manager.showRetryDialog(message);
        }
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        super.onFailure(error, msg);
        manager.hideLoadingHint();
        manager.toastIfNotEmpty(msg);
    }
}
