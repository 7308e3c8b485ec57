package com.welvaren.sdk.base.login;

/**
 * One login or register request. Types: 1 login, 2 assistant login, 4 register, 7 login and
 * bind, 8 register binding the guest gameUser.
 */
final class LoginRequest {
    int type;
    String userName;
    String password;
    String gameUser;
    String needBind;
    String gameBindSuid;
    String captchaId;
    String captcha;

    LoginRequest() {
    }

    /**
     * Copies every field into a new request. The strings are shared, which is possible because
     * they are immutable.
     */
    LoginRequest(LoginManager manager, LoginRequest request) {
        type = request.type;
        userName = request.userName;
        password = request.password;
        gameUser = request.gameUser;
        needBind = request.needBind;
        gameBindSuid = request.gameBindSuid;
        captchaId = request.captchaId;
        captcha = request.captcha;
    }
}
