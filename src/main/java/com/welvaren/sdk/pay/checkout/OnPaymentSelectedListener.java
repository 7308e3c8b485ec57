/*
 * Callback through which the top-up dialog reports an action code together with the button that
 * triggered it.
 */
package com.welvaren.sdk.pay.checkout;

import android.widget.Button;

public interface OnPaymentSelectedListener {
    void onPaymentSelected(int action, Button button);
}
