package com.welvaren.sdk.base.login;

/**
 * Result of the sykey request.
 */
public interface OnGetSykeyListener {
    public void onSuccess(String sykey);

    /**
     * onFail carries no detail of what went wrong.
     */
    public void onFail();
}
