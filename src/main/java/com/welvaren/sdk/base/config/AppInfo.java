package com.welvaren.sdk.base.config;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.welvaren.sdk.NetUtil;
import com.welvaren.sdk.WelvarenSDK;
import com.welvaren.xutils.http.RequestParams;

import java.io.InputStream;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Properties;
import java.util.Set;

/**
 * The game's settings and the device facts, one shared instance. The settings are the game's
 * properties file "welvaren.properties" on the classpath: base_url, log_url, redirect_uri,
 * client_id, client_key, channel_id, server_id, platform_type and pay_types (a comma list).
 */
public class AppInfo {
    /**
     * Loaded on the first setting call and shared by all readers, including static fields of other
     * classes.
     */
    private static Properties settings;
    private static AppInfo instance;

    // Game settings
    public String appId = setting("client_id");
    /**
     * Field initializers run before the constructor body, so these read the settings before any
     * device fact is set.
     */
    public String channelId = setting("channel_id");
    public String serverId = setting("server_id");
    /** "5", "6" or "8": which pay dialog the game uses. */
    public String platformType = setting("platform_type");
    /** The enabled pay types, e.g. google, Mol, Paypal. */
    public Set<String> payTypes = new HashSet<>(Arrays.asList(setting("pay_types").split("\\s*,\\s*")));
    public String comeFrom = "";
    public String areaId = "";
    /** The server's area code, set by the pay config replies. */
    public String areaCode = "";

    // Device facts
    /** All zeros until the device id is read. */
    public String deviceId = "0000000000000";
    public String androidId;
    public String advertisingId = "";
    public String appVersion = "";
    public int versionCode;
    public String osVersion = Build.VERSION.RELEASE;
    public String device = Build.MODEL;
    /** "WxH" in pixels. */
    public String screen;
    public String networkType = "";
    public String operator;
    /** Lower-case ISO country code. */
    public String countryCode;

    public String infoTitle = "";
    public String registerInfo = "";
    public String extraInfo = "";

    private final Context context;

    /**
     * Private: the only instance comes from getInstance.
     */
    private AppInfo(Context context) {
        this.context = context;
        // May be null when the device has no ANDROID_ID.
        androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        screen = dm.widthPixels + "x" + dm.heightPixels;
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            appVersion = info.versionName;
            versionCode = info.versionCode;
        } catch (Exception e) {
            // The package is always installed; the defaults stay otherwise.
        }
        // The network type is read once, here; it does not follow later network changes.
        try {
            NetworkInfo net = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            networkType = net == null ? "" : net.getTypeName();
        } catch (SecurityException e) {
            // Without ACCESS_NETWORK_STATE the network type stays unknown.
        }
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        operator = tm.getNetworkOperatorName();
        String iso = tm.getSimCountryIso();
        // Falls back to the locale when there is no SIM country; the result can then be "".
        // Locale.US keeps the lowercasing independent of the device language.
        countryCode = (iso == null || iso.isEmpty() ? Locale.getDefault().getCountry() : iso).toLowerCase(Locale.US);
    }

    /**
     * The application context is kept, so the instance does not hold an Activity. The first
     * caller's context decides; later contexts are ignored.
     */
    public static synchronized AppInfo getInstance(Context context) {
        if (instance == null) {
            instance = new AppInfo(context.getApplicationContext());
        }
        return instance;
    }

    /** A value of the game's settings, "" when it is not set. */
    public static synchronized String setting(String key) {
        // A missing file leaves every setting "". An unreadable one is logged and behaves the
        // same.
        if (settings == null) {
            settings = new Properties();
            try (InputStream in = AppInfo.class.getClassLoader().getResourceAsStream("welvaren.properties")) {
                if (in != null) {
                    settings.load(in);
                }
            } catch (Exception e) {
                android.util.Log.e("sdk", "welvaren.properties unreadable", e);
            }
        }
        // Surrounding spaces are dropped, e.g. "client_id = 1001 " gives "1001".
        return settings.getProperty(key, "").trim();
    }

    /** Adds the parameters that every request to the server carries. */
    public void addCommonParams(RequestParams params) {
        // The same appId is passed as both client_id and gameId, and deviceId as both did and
        // device_id.
        params.c("client_id", appId);
        params.c("client_secret", setting("client_key"));
        params.c("gameId", appId);
        params.c("channelId", channelId);
        params.c("serverId", serverId);
        params.c("did", deviceId);
        params.c("device_id", deviceId);
        params.c("android_id", androidId);
        params.c("advertising_id", advertisingId);
        params.c("appVersion", appVersion);
        params.c("sdkVersion", WelvarenSDK.SDK_VERSION);
        params.c("os", "android");
        params.c("osVersion", osVersion);
        params.c("device", device);
        params.c("deviceType", "android");
        params.c("screen", screen);
        params.c("nm", networkType);
        params.c("mno", operator);
        // The MAC is read again on every call, not kept in a field.
        params.c("mac", NetUtil.getMacAddress(context));
        params.c("areaId", areaId);
    }

    /** 0 (View.VISIBLE) when the game enabled the pay type, else 8 (View.GONE). */
    public static int getChannelStatus(Context context, String payType) {
        return getInstance(context).payTypes.contains(payType) ? 0 : 8;
    }
}
