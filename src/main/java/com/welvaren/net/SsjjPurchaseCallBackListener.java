package com.welvaren.net;

/**
 * The game's pay-result listener: status 0 means paid, 1 not paid or failed.
 */
public interface SsjjPurchaseCallBackListener {
    /**
     * Only status 0 stands for a completed payment.
     */
    void onCallBack(int status, String message);
}
