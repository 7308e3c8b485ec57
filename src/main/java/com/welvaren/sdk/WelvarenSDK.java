package com.welvaren.sdk;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import com.welvaren.net.RequestPermissionListenter;

public class WelvarenSDK {
    public static final String SDK_VERSION = "3.2.0.1";
    public static final String TAG_LOGIN = "login";
    /** True while a guest login waits for the phone permission. */
    public static boolean TempLogin;

    private static final WelvarenSDK instance = new WelvarenSDK();

    public static WelvarenSDK getInstance() {
        return instance;
    }

    /**
     * onGranted when the permission is held. Otherwise the rationale is shown: OK opens the app's
     * settings page, where the user can grant it, and records OPEN_SETTING=true in the preferences
     * named after the permission; Cancel records false. Both then report onDenied.
     */
    public void checkPermissions(final Context context, final String permission, String rationale,
            final RequestPermissionListenter listener) {
        // When the permission is already held, no dialog is shown and onGranted runs at once.
        if (context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
            listener.onGranted();
            return;
        }
        DialogInterface.OnClickListener onClick = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The settings page returns no result, so onDenied follows either way and the
                // caller has to check again later.
                boolean openSetting = which == DialogInterface.BUTTON_POSITIVE;
                if (openSetting) {
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.fromParts("package", context.getPackageName(), null));
                    // NEW_TASK is needed when context is not an Activity.
                    context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                }
                // commit writes before returning, so the flag is stored before onDenied runs.
                context.getSharedPreferences(permission, Context.MODE_PRIVATE).edit()
                        .putBoolean("OPEN_SETTING", openSetting).commit();
                listener.onDenied();
            }
        };
        // Not cancelable: only a button closes it, so the listener is always called once the
        // dialog is closed.
        new AlertDialog.Builder(context).setMessage(rationale).setCancelable(false)
                .setPositiveButton(android.R.string.ok, onClick)
                .setNegativeButton(android.R.string.cancel, onClick).show();
    }
}
