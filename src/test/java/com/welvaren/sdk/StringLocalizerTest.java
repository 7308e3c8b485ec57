/*
 * Checks that StringLocalizer picks its language from the "language" entry of the "language"
 * shared preferences, re-reading it after each change within one test.
 */
package com.welvaren.sdk;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.welvaren.sdk.base.ui.ScreenUtil;
import com.welvaren.testing.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StringLocalizerTest {

    // Rule: "5" in the saved language gives Thai, anything else English; unknown text comes back as given.
    @Test
    public void textFollowsTheSavedLanguage() {
        Activity activity = StandIn.activity();
        ScreenUtil.init(activity);
        SharedPreferences prefs = activity.getSharedPreferences("language", Context.MODE_PRIVATE);
        // commit writes the value before the following assertion runs.
        prefs.edit().putString("language", "5").commit();
        assertEquals("กรุณารอสักครู่", StringLocalizer.localize("请稍后"));
        // "6" is not "5", so the same text now comes back in English.
        prefs.edit().putString("language", "6").commit();
        assertEquals("Please wait", StringLocalizer.translate("请稍后"));
        // Text with no entry is returned unchanged.
        assertEquals("Global", StringLocalizer.localize("Global"));
    }
}
