/*
 * Tests the platform "8" pay dialog, whose login runs at once as a guest. setUp grants the
 * phone-state permission and sets a device id, starts the login and waits for its bundle. It then
 * waits for ProductCatalog to fill from the pay config; the catalog was cleared first, so the wait
 * only passes on this login's list. Tests read PayConfig statics, the catalog, the server's
 * recorded requests and the dialog's payView, and tearDown restores the saved platform type.
 */
package com.welvaren.sdk.pay.dialog2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.View;
import android.webkit.WebView;

import com.welvaren.net.DialogError;
import com.welvaren.net.WelvarenDialogListener;
import com.welvaren.net.WelvarenException;
import com.welvaren.net.WelvarenTradeInfo;
import com.welvaren.sdk.base.config.AppInfo;
import com.welvaren.sdk.base.login.LoginManager;
import com.welvaren.sdk.pay.purchase.PurchaseTest;
import com.welvaren.server.StandInServer;
import com.welvaren.testing.StandIn;
import com.welvaren.xutils.http.ResponseInfo;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PayDialogTest {
    private StandInServer server;
    private Activity activity;
    /**
     * The shared AppInfo.platformType as found; tearDown puts it back.
     */
    private String platformType;

    @Before
    public void setUp() {
        server = StandIn.startServer();
        activity = StandIn.activity();
        LoginManager.getInstance().clearSession();
        platformType = AppInfo.getInstance(activity).platformType;
        AppInfo.getInstance(activity).platformType = "8";
        // Clearing the catalog lets the wait below pass only once this login's config has arrived.
        ProductCatalog.getInstance().setProducts(null);
        // Platform 8 logs in at once as a guest (quick login), with no login page to press.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("358240051111110");
        Bundle[] login = {null};
        // Only onComplete is recorded, so a failed or cancelled login shows up as the wait timing
        // out.
        LoginManager.getInstance().login(activity, new WelvarenDialogListener() {
            public void onComplete(Bundle values) {
                login[0] = values;
            }

            public void onWelvarenException(WelvarenException e) {
            }

            public void onError(DialogError e) {
            }

            public void onCancel() {
            }
        });
        StandIn.idleUntil(() -> login[0] != null);
        StandIn.idleUntil(() -> ProductCatalog.getInstance().getProducts() != null);
    }

    @After
    public void tearDown() {
        AppInfo.getInstance(activity).platformType = platformType;
        server.stop();
    }

    @Test
    public void loginPollsThePayConfig() {
        Map<String, String> sent = server.requests("pay/util/config").get(0);
        assertEquals(LoginManager.getInstance().getCurrentAccount().oauthToken, sent.get("oauth_token"));
        assertEquals(View.VISIBLE, PayConfig.googleWalletVisibility);
        assertEquals("PayHub", PayConfig.payhubName);
        // The label joins the price title and the gem count with "——".
        assertEquals("$0.99——60Gems", ProductCatalog.getInstance().getProducts()[0].label);
    }

    @Test
    public void googleProductButtonStartsItsPurchase() {
        Integer[] status = {null};
        PayDialog dialog = new PayDialog(activity, (s, m) -> status[0] = s);
        WelvarenTradeInfo trade = PurchaseTest.trade();
        dialog.show(trade, false);
        // The config lists two Google products.
        assertEquals(2, dialog.payView.productItems.length);
        // Done before the buy click so the store package is present and the purchase guard is
        // reset.
        PurchaseTest.readyBilling(activity);
        dialog.payView.productItems[1].buyButton.performClick();
        StandIn.idleUntil(() -> status[0] != null);
        assertEquals("gem_330", trade.sku);
        // The trade's sku and money are overwritten from product 1; money was "30".
        assertEquals("$4.99", trade.money);
        assertEquals(1, (int) status[0]);
    }

    @Test
    public void aProductWithoutPriceLeavesTheCatalogWhole() throws Exception {
        JSONArray list = new JSONArray()
                .put(new JSONObject().put("product_id", "gem_60").put("official_price_title", "$0.99").put("price", "0.99").put("gold_num", "60"))
                .put(new JSONObject().put("product_id", "gem_330").put("official_price_title", "$4.99").put("gold_num", "330"));
        JSONObject payList = new JSONObject().put("google_wallet", new JSONObject().put("name", "Google").put("product_list", list));
        // content holds the pay list as a JSON string nested inside the reply.
        String reply = new JSONObject().put("code", "0").put("content", new JSONObject().put("pay_list", payList).toString()).toString();
        // Feeds the reply straight into ConfigCallback, with no network request.
        new ConfigCallback(PayConfig.getInstance()).onSuccess(new ResponseInfo(reply));
        PayDialog dialog = new PayDialog(activity, null);
        dialog.show(PurchaseTest.trade(), false);
        assertEquals(2, dialog.payView.productItems.length);
        // The product without a price keeps its place, and its label is built from the title and
        // the gem count.
        assertEquals("$4.99——330Gems", dialog.payView.productItems[1].label);
    }

    @Test
    public void payhubLoadsTheOrderPage() {
        PayDialog dialog = new PayDialog(activity, null);
        // true takes the payhub path, which asks the server for an order and loads its page.
        dialog.show(PurchaseTest.trade(), true);
        assertTrue(PayService.loadingDialog.isShowing());
        WebView web = dialog.payView.webView;
        StandIn.idleUntil(() -> shadowOf(web).getLastLoadedUrl() != null);
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("pay/order/page?order_id="));
        assertEquals("payhub", server.requests("pay/center/pay").get(0).get("pay_type_key"));
        // Calls onPageFinished directly as the page finishing, which hides the loading dialog.
        web.getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        assertFalse(PayService.loadingDialog.isShowing());
        // The Google tab is hidden on the payhub path.
        assertEquals(View.GONE, dialog.payView.googleTab.getVisibility());
    }

    @Test
    public void closeDismissesAndTellsTheListener() {
        boolean[] heard = {false};
        PayDialog dialog = new PayDialog(activity, null);
        dialog.setOnDismissListener(d -> heard[0] = true);
        dialog.show(PurchaseTest.trade(), false);
        dialog.payView.closeButton.performClick();
        StandIn.idleUntil(() -> heard[0]);
        // The close button dismisses the dialog, and the listener hears it.
        assertFalse(dialog.dialog.isShowing());
    }
}
