/*
 * Keeps a running count and a decimal total of purchase amounts in the "pay_record" preferences.
 * It does this through one shared instance whose synchronized record call serialises the read and
 * the update.
 */
package com.welvaren.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import java.math.BigDecimal;

/**
 * Keeps the number and the total amount of the purchases made on this device.
 */
public class PayRecorder {
    private static final PayRecorder instance = new PayRecorder();

    public static PayRecorder getInstance() {
        return instance;
    }

    /**
     * Synchronized so that two records at once cannot both read the same count.
     */
    public synchronized void record(Context context, String amount) {
        SharedPreferences prefs = context.getSharedPreferences("pay_record", Context.MODE_PRIVATE);
        // The count goes up even when the amount cannot be parsed.
        SharedPreferences.Editor editor = prefs.edit().putInt("count", prefs.getInt("count", 0) + 1);
        try {
            // BigDecimal keeps cents exact: "0" plus "4.99" is "4.99", then "9.98". A null or
            // non-numeric amount throws, so only the total is skipped.
            editor.putString("total", new BigDecimal(prefs.getString("total", "0")).add(new BigDecimal(amount)).toPlainString());
        } catch (RuntimeException e) {
            ErrorReporter.report(e);
        }
        // apply updates the values in memory at once, so the next record reads the new ones.
        editor.apply();
    }
}
