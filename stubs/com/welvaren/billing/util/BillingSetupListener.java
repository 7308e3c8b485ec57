// Stand-in for Google Play Billing's OnIabSetupFinishedListener: told once after startSetup.
package com.welvaren.billing.util;

public interface BillingSetupListener {
    void onSetupFinished(BillingResult result);
}
