/*
 * Declares the two callbacks for a login result: a JSON object on success or an error string on
 * failure.
 */
package com.welvaren.sdk.base.login;

import org.json.JSONObject;

public interface OnTempUserLoginListener {
    public void onLoginSuccess(JSONObject json);

    public void onLoginFail(String error);
}
