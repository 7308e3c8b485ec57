/*
 * Updates the dialog's balance labels from messages posted to this handler. Codes 0 and 2 show
 * msg.obj as gems or game credits, code 1 shows ProductManager.statusTextA as coins, and other
 * codes are ignored.
 */
package com.welvaren.sdk.pay.checkout;

import android.os.Handler;
import android.os.Message;

class TopUpBalanceHandler extends Handler {
    final TopUpDialog dialog;

    TopUpBalanceHandler(TopUpDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 0) {
            if (dialog.gemLabel != null) {
                // No space is added, so an obj of 120 shows "120Gem(s)"; msg.obj must be non-null
                // for codes 0 and 2.
                dialog.gemLabel.setText(msg.obj.toString() + "Gem(s)");
            }
        } else if (msg.what == 1) {
            if (dialog.coinLabel != null) {
                dialog.coinLabel.setText(ProductManager.statusTextA + " Coin(s)");
            }
        } else if (msg.what == 2 && dialog.gemLabel != null) {
            dialog.gemLabel.setText(msg.obj.toString() + "Game Credit(s)");
        }
    }
}
