/*
 * Tests the Google Play purchase path of PurchaseManager and PayHelper's platform-coin calls. Each
 * test logs in as a guest and readies billing. The static listener stores the status a purchase
 * ends with: 0 when paid and 1 when not, as the tests show. tearDown disposes the singleton
 * manager and clears the listener, because both outlive a test. trade() and readyBilling are
 * shared with both PayDialogTest classes.
 */
package com.welvaren.sdk.pay.purchase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.welvaren.billing.util.BillingHelper;
import com.welvaren.net.WelvarenTradeInfo;
import com.welvaren.sdk.base.data.UserAccount;
import com.welvaren.sdk.base.login.LoginManager;
import com.welvaren.sdk.base.login.LoginSteps;
import com.welvaren.sdk.pay.checkout.ProductManager;
import com.welvaren.server.StandInServer;
import com.welvaren.testing.StandIn;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {
    private StandInServer server;
    private Activity activity;
    /**
     * Null until a purchase reports an end.
     */
    private Integer status;

    /** The game's trade for a Google product. */
    public static WelvarenTradeInfo trade() {
        WelvarenTradeInfo t = new WelvarenTradeInfo();
        t.sku = "gem_60";
        t.money = "30";
        t.serverId = "1";
        // callbackInfo, together with the role level below, reappears inside the order payload of
        // a paid purchase.
        t.callbackInfo = "cb-1";
        t.roleId = "r1";
        t.roleName = "Hero";
        t.roleLevel = "7";
        t.storeType = "1";
        t.GWPublicKey = "test-key";
        return t;
    }

    /** Installs the Play Store package and lifts the 4 s double-purchase guard. */
    public static void readyBilling(Activity activity) {
        PackageInfo store = new PackageInfo();
        // Billing needs this package installed on the device.
        store.packageName = "com.android.vending";
        store.applicationInfo = new ApplicationInfo();
        store.applicationInfo.packageName = store.packageName;
        shadowOf(activity.getPackageManager()).installPackage(store);
        // Zeroing the static timestamp makes any earlier purchase look long past, so the guard
        // does not block the next one.
        ReflectionHelpers.setStaticField(PurchaseManager.class, "lastPurchaseTime", 0L);
    }

    @Before
    public void setUp() {
        server = StandIn.startServer();
        activity = StandIn.activity();
        LoginManager.getInstance().clearSession();
        LoginSteps.guestLogin(activity);
        readyBilling(activity);
        PurchaseManager.purchaseListener = (s, m) -> status = s;
    }

    @After
    public void tearDown() {
        PurchaseManager.getInstance().dispose();
        PurchaseManager.purchaseListener = null;
        server.stop();
    }

    private static boolean logged(String text) {
        // Matches any message logged under the tag "ssjjSdkLog" that contains text.
        return ShadowLog.getLogsForTag("ssjjSdkLog").stream().anyMatch(l -> l.msg.contains(text));
    }

    @Test
    public void purchaseEndsUnpaidWithoutOrderLog() {
        PurchaseManager.getInstance().startPurchase(activity, trade());
        StandIn.idleUntil(() -> status != null);
        assertEquals(1, (int) status);
        // An unpaid purchase sends no order log.
        assertTrue(server.requests("pay/google/order_log").isEmpty());
    }

    @Test
    public void paidPurchaseIsLoggedWithItsPayloadThenConsumed() {
        // Makes the next purchase come back paid.
        BillingHelper.setNextPurchasePaid(true);
        PurchaseManager.getInstance().startPurchase(activity, trade());
        // The test waits for consumption, the last step, before checking the order log.
        StandIn.idleUntil(() -> logged("Consumption finished"));
        assertEquals(0, (int) status);
        assertTrue(logged("response: 0"));
        UserAccount me = LoginManager.getInstance().getCurrentAccount();
        Map<String, String> log = server.requests("pay/google/order_log").get(0);
        assertEquals("gem_60", log.get("productId"));
        // Layout: prefix, sku, digits, then callbackInfo, token, uid, 1001 and role level 7, all
        // separated by "_SSJJ_".
        assertTrue(log.get("originalData"), log.get("originalData").matches("ssjj_order_payload_gem_60_\\d+_SSJJ_cb-1_SSJJ_"
                + me.oauthToken + "_SSJJ_" + me.uid + "_SSJJ_1001_SSJJ_7"));
    }

    @Test
    public void keySetupRestoresAndActivityResultEndsThePurchase() {
        PurchaseManager pm = PurchaseManager.getInstance();
        pm.startPurchaseWithKey(activity, "test-key");
        // The key path sets up billing and queries the inventory before a flow can be launched.
        StandIn.idleUntil(() -> logged("Query inventory finished"));
        // Starts the flow by hand with request code 10001, so the result below belongs to it.
        pm.billingHelper.launchPurchaseFlow(activity, "gem_60", 10001, pm.purchaseFinishedListener, "payload");
        // A cancelled result is handled and ends the purchase as unpaid.
        assertTrue(pm.handleActivityResult(10001, Activity.RESULT_CANCELED, null));
        assertEquals(1, (int) status);
        pm.dispose();
        // After dispose the same result is no longer handled.
        assertFalse(pm.handleActivityResult(10001, Activity.RESULT_CANCELED, null));
    }

    @Test
    public void platformCoins() {
        List<String> told = new ArrayList<>();
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Records each message as "what:obj".
                told.add(msg.what + ":" + msg.obj);
            }
        };
        PayHelper helper = PayHelper.getInstance();
        helper.init("1001", activity, trade());
        helper.requestPayConfig(activity, handler);
        StandIn.idleUntil(() -> told.size() == 1);
        // The config reports a balance of "0".
        assertEquals("0", ProductManager.statusTextA);
        helper.convertAmountToGold(activity, handler, "30", "PLAT_MONEY");
        StandIn.idleUntil(() -> told.size() == 2);
        // The config sent what 1 with no object; 30 converted gives what 0 with 300.
        assertEquals("[1:null, 0:300]", told.toString());

        helper.payPlatMoneyToGame(handler);
        StandIn.idleUntil(() -> !helper.progressDialog.isShowing());
        // With no coins, the pay sends no message and only a toast starting with "Unpaid".
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Unpaid"));
        server.creditCoins(LoginManager.getInstance().getCurrentAccount().uid, "100");
        helper.payPlatMoneyToGame(handler);
        StandIn.idleUntil(() -> told.size() == 3);
        // After the credit, the pay reports what 0 with the 30 coins paid.
        assertEquals("0:30", told.get(2));
        assertFalse(helper.progressDialog.isShowing());
    }
}
