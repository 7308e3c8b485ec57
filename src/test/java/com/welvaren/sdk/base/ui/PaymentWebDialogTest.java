/*
 * Checks that PaymentWebDialog shows its title above a WebView that loads the given URL with
 * JavaScript on, and that the title bar's second child closes it. It builds a Robolectric activity
 * and needs no server.
 */
package com.welvaren.sdk.base.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PaymentWebDialogTest {
    @Test
    public void showsThePageUnderItsTitleUntilClosed() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ScreenUtil.init(activity);
        new PaymentWebDialog(activity, "http://127.0.0.1/pay/order/page?order_id=1", null, null)
                .show("PayPal", "PayPal");

        Dialog dialog = ShadowDialog.getLatestDialog();
        ViewGroup root = dialog.findViewById(android.R.id.content);
        // Views are read by position: the content root's first child is the page, whose first
        // child is the title bar and second the WebView, so a layout reorder breaks these casts.
        ViewGroup page = (ViewGroup) root.getChildAt(0);
        ViewGroup titleBar = (ViewGroup) page.getChildAt(0);
        WebView web = (WebView) page.getChildAt(1);
        assertEquals("PayPal", ((TextView) titleBar.getChildAt(0)).getText().toString());
        assertEquals("http://127.0.0.1/pay/order/page?order_id=1", shadowOf(web).getLastLoadedUrl());
        assertTrue(web.getSettings().getJavaScriptEnabled());
        assertTrue(dialog.isShowing());
        // Dismissal happens within the click, as isShowing is false right after without running
        // the looper.
        titleBar.getChildAt(1).performClick();
        assertFalse(dialog.isShowing());
    }
}
