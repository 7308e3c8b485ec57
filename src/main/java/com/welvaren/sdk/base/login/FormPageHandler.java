/*
 * Sends the find-password entry as a GET to user/entry/reset_pwd and shows the sending hint
 * meanwhile. Both callbacks hide that hint before anything else. Code 0 moves on to the mail-sent
 * page, and any other outcome is toasted.
 */
package com.welvaren.sdk.base.login;

import com.welvaren.sdk.ApiConfig;
import com.welvaren.sdk.StringLocalizer;
import com.welvaren.xutils.HttpUtils;
import com.welvaren.xutils.http.client.HttpMethod;
import com.welvaren.xutils.http.RequestParams;
import com.welvaren.xutils.exception.HttpException;
import com.welvaren.xutils.http.ResponseInfo;

import org.json.JSONObject;

/**
 * Asks the server to mail a password reset for the name or e-mail entered, then shows the
 * mail-sent page.
 */
final class FormPageHandler implements FormPageListener {
    final LoginManager manager;

    FormPageHandler(LoginManager manager) {
        this.manager = manager;
    }

    @Override
    public void onSubmit(String nameOrEmail) {
        RequestParams params = new RequestParams();
        LoginManager.gameConfig.addCommonParams(params);
        params.c("user_name", nameOrEmail);
        params.a("Cookie", manager.getLanguageCookie());
        manager.showLoadingHint(StringLocalizer.localize("发送中..."));
        new HttpUtils().send(HttpMethod.GET, ApiConfig.baseUrl + "user/entry/reset_pwd", params, new HttpHandler() {
            @Override
            public void onSuccess(ResponseInfo result) {
                super.onSuccess(result);
                manager.hideLoadingHint();
                JSONObject json = envelope(result);
                // For example, {"code":0} shows the mail-sent page and
                // {"code":2,"content":"unknown"} toasts unknown. A body that is not JSON gives a
                // null envelope and the generic errorMessage.
                if (json != null && json.optInt("code", -1) == 0) {
                    manager.showEmailResetPage();
                } else {
                    manager.toastIfNotEmpty(json == null ? manager.errorMessage : json.optString("content"));
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                super.onFailure(error, msg);
                // Transport failures toast the HTTP client's own message rather than any server
                // content.
                manager.hideLoadingHint();
                manager.toastIfNotEmpty(msg);
            }
        });
    }
}
