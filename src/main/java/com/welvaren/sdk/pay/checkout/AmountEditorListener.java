/*
 * Reacts when the top-up amount field is submitted from the keyboard. It reads the typed amount
 * and checks it against the dialog's current minimum, coinAmount. The accepted amount goes to
 * PayHelper for conversion to gold, using the dialog's handler and currency code. Empty or
 * too-small input is replaced by the minimum before conversion. The channel value only decides
 * whether an empty field also shows the minimum-amount toast.
 */
package com.welvaren.sdk.pay.checkout;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.Toast;

import com.welvaren.sdk.StringLocalizer;
import com.welvaren.sdk.pay.purchase.PayHelper;

class AmountEditorListener implements TextView.OnEditorActionListener {
    final TopUpDialog dialog;
    /**
     * The payment channel code the field belongs to; only 16 changes behaviour below.
     */
    final int channel;

    AmountEditorListener(TopUpDialog dialog, int channel) {
        this.dialog = dialog;
        this.channel = channel;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Fires for the Send and Done IME actions, and for a hardware Enter key only on its
        // key-down event, so one press submits once.
        if (actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_DONE || (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode() && event.getAction() == KeyEvent.ACTION_DOWN)) {
            String coinValue = dialog.coinInput.getText().toString();
            // Reached only for an empty field. The minimum is written back into the field and
            // converted, so an empty submit behaves like entering the minimum.
            if (("".equals(coinValue) || coinValue == null) && coinValue.length() == 0) {
                if (channel == 16) {
                    Toast.makeText(dialog.context,
                            StringLocalizer.localize("Recharge Amount  is " + dialog.coinAmount + " per time at least."),
                            Toast.LENGTH_SHORT).show();
                    dialog.coinInput.setText(dialog.coinAmount);
                    PayHelper.getInstance().convertAmountToGold(dialog.context, dialog.handler, dialog.coinAmount, dialog.currencyCode);
                } else {
                    dialog.coinInput.setText(dialog.coinAmount);
                    PayHelper.getInstance().convertAmountToGold(dialog.context, dialog.handler, dialog.coinAmount, dialog.currencyCode);
                }
            } else {
                try {
                    // Both strings are parsed as doubles. With minimum "10" and input "5", 5.0 <
                    // 10.0, so the toast shows, the field is reset to "10" and "10" is converted.
                    // Input "25" is converted as typed. Non-numeric text throws
                    // NumberFormatException, which the catch only prints, so nothing is converted.
                    if (Double.parseDouble(coinValue) < Double.parseDouble(dialog.coinAmount)) {
                        Toast.makeText(dialog.context,
                                StringLocalizer.localize("Recharge Amount  is " + dialog.coinAmount + " per time at least."),
                                Toast.LENGTH_SHORT).show();
                        dialog.coinInput.setText(dialog.coinAmount);
                        PayHelper.getInstance().convertAmountToGold(dialog.context, dialog.handler, dialog.coinAmount, dialog.currencyCode);
                    } else {
                        PayHelper.getInstance().convertAmountToGold(dialog.context, dialog.handler, coinValue, dialog.currencyCode);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Returning false leaves the event unconsumed, so the editor's default handling of the
        // action still runs.
        return false;
    }
}
