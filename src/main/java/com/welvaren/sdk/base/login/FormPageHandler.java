package com.welvaren.sdk.base.login;

import com.welvaren.sdk.ApiConfig;
import com.welvaren.sdk.StringLocalizer;
import com.welvaren.xutils.b_2;
import com.welvaren.xutils.d.b.c_2;
import com.welvaren.xutils.d.g;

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
        g params = new g();
        LoginManager.gameConfig.addCommonParams(params);
        params.c("user_name", nameOrEmail);
        params.a("Cookie", manager.getLanguageCookie());
        manager.showLoadingHint(StringLocalizer.localize("发送中..."));
        new b_2().a(c_2.GET, ApiConfig.baseUrl + "user/entry/reset_pwd", params, new HttpHandler() {
            @Override
            public void onSuccess(com.welvaren.xutils.d.i result) {
                super.onSuccess(result);
                manager.hideCaptcha();
                JSONObject json = envelope(result);
                if (json != null && json.optInt("code", -1) == 0) {
                    manager.showEmailResetPage();
                } else {
                    manager.logIfNotEmpty(json == null ? manager.errorMessage : json.optString("content"));
                }
            }

            @Override
            public void onFailure(com.welvaren.xutils.c.b error, String msg) {
                super.onFailure(error, msg);
                manager.hideCaptcha();
                manager.logIfNotEmpty(msg);
            }
        });
    }
}
