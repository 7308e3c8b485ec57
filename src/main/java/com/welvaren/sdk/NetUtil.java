package com.welvaren.sdk;

import android.content.Context;
import android.net.wifi.WifiManager;

public class NetUtil {
    /** The Wi-Fi MAC address sent as "mac", or "" when it cannot be read. */
    public static String getMacAddress(Context context) {
        try {
            WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            String mac = wifi.getConnectionInfo().getMacAddress();
            return mac == null ? "" : mac;
        } catch (Exception e) {
            // Any failure, such as a missing service or permission, gives "" rather than an
            // exception.
            return "";
        }
    }
}
