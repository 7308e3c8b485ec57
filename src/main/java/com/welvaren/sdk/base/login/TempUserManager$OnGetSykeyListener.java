package com.welvaren.sdk.base.login;

/**
 * Result of the sykey request.
 */
public interface TempUserManager$OnGetSykeyListener {
    public void onSuccess(String sykey);

    public void onFail();
}
