// Stand-in for the billing helper's order-log listener: told when the server answered an order log.
package com.welvaren.billing.util;

public interface OrderLogListener {
    void onOrderLogFinished(BillingResult result, PurchaseRecord purchase);
}
