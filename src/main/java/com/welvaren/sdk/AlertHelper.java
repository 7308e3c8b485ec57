/*
 * Shows a titled message dialog whose OK button only dismisses it.
 */
package com.welvaren.sdk;

import android.app.AlertDialog;
import android.content.Context;

public class AlertHelper {
    /** A message dialog with an OK button. */
    public static void showAlert(Context context, String title, String msg) {
        // The context must be able to host a dialog, such as an Activity.
        new AlertDialog.Builder(context).setTitle(title).setMessage(msg)
                .setPositiveButton(android.R.string.ok, null).show();
    }
}
