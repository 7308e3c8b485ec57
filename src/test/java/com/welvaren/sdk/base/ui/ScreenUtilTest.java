/*
 * Checks ScreenUtil's dp-to-px rounding at a fixed density and that images load by file name, with
 * null for a name that has no file.
 */
package com.welvaren.sdk.base.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class ScreenUtilTest {
    @Test
    @Config(qualifiers = "hdpi")
    public void dpRoundsAndImagesLoadByFileName() {
        ScreenUtil.init(RuntimeEnvironment.getApplication());
        // density 1.5: 35 dp is 52.5 px
        assertEquals(53, ScreenUtil.dpToPx(35));
        // a name built at run time from the region, as TopUpDialog does
        assertNotNull(ScreenUtil.loadDrawable("Singapore" + "_pay_codapay_normal.png"));
        // An unknown name yields null rather than an exception.
        assertNull(ScreenUtil.loadDrawable("no_such_image.png"));
    }
}
