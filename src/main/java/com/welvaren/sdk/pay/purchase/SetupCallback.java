package com.welvaren.sdk.pay.purchase;

/**
 * Told by SetupFinishedListener whether billing is ready: launch the purchase, or give it up.
 */
interface SetupCallback {
    void launchPurchase();

    void onCancel();
}
