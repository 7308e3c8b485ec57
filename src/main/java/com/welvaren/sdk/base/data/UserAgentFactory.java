package com.welvaren.sdk.base.data;

import android.content.Context;
import android.os.Build;

import com.welvaren.sdk.WelvarenSDK;
import com.welvaren.xutils.HttpUtils;

/**
 * Sets the User-Agent of the SDK's HTTP requests: the app, the SDK version and the device.
 */
public class UserAgentFactory {
    public static void init(Context context) {
        HttpUtils.userAgent = context.getPackageName() + " sdk/" + WelvarenSDK.SDK_VERSION
                + " (Android " + Build.VERSION.RELEASE + "; " + Build.MODEL + ")";
    }
}
