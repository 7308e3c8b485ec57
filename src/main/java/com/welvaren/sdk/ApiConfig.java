package com.welvaren.sdk;

import com.welvaren.sdk.base.config.AppInfo;

/**
 * Server addresses, from the game's settings (see AppInfo).
 */
public class ApiConfig {
    /** Server root; ends with "/", request paths are appended to it. */
    public static String baseUrl = AppInfo.setting("base_url");
    /** Full URL of the social log endpoint. */
    public static String logUrl = AppInfo.setting("log_url");
    /** OAuth redirect URI sent with the login requests. */
    public static final String REDIRECT_URI = AppInfo.setting("redirect_uri");
}
