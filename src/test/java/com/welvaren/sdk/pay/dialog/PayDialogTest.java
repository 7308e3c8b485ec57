/*
 * Tests the Thailand pay dialog under Robolectric against the server from StandIn.startServer.
 * Each test logs in as a guest and waits until the pay config has been requested and its polling
 * timer is gone. It then opens a PayDialog for the shared test trade and clicks channel buttons,
 * card fields and coin controls. Assertions read the parameters the server recorded, the URL
 * loaded by the latest dialog's WebView, toasts, and the panel's text views. setUp saves the
 * singleton AppInfo's platformType and payTypes before forcing type "5", and tearDown puts both
 * back so later test classes see them unchanged.
 */
package com.welvaren.sdk.pay.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.Button;

import com.welvaren.net.WelvarenTradeInfo;
import com.welvaren.sdk.StringLocalizer;
import com.welvaren.sdk.base.config.AppInfo;
import com.welvaren.sdk.base.login.LoginManager;
import com.welvaren.sdk.base.login.LoginSteps;
import com.welvaren.sdk.pay.purchase.PurchaseManager;
import com.welvaren.sdk.pay.purchase.PurchaseTest;
import com.welvaren.server.StandInServer;
import com.welvaren.testing.StandIn;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The Thailand pay dialog of platform type "5" as a game opens it after a login. */
@RunWith(RobolectricTestRunner.class)
public class PayDialogTest {
    StandInServer server;
    Activity activity;
    /**
     * AppInfo.platformType as found before setUp replaced it.
     */
    String platformType;
    /**
     * The payTypes set as found; one test swaps in a modified copy, so tearDown restores this
     * reference.
     */
    Set<String> payTypes;
    WelvarenTradeInfo trade;
    PayDialog pay;
    ThailandPayPanel panel;
    /**
     * Each dialog callback appends "status message", so the status is the text before the first
     * space.
     */
    final List<String> results = new ArrayList<>();

    @Before
    public void setUp() {
        server = StandIn.startServer();
        activity = StandIn.activity();
        // Drops any session left by an earlier test so the guest login below starts fresh.
        LoginManager.getInstance().clearSession();
        AppInfo info = AppInfo.getInstance(activity);
        platformType = info.platformType;
        payTypes = info.payTypes;
        info.platformType = "5";
    }

    @After
    public void tearDown() {
        AppInfo.getInstance(activity).platformType = platformType;
        AppInfo.getInstance(activity).payTypes = payTypes;
        server.stop();
    }

    /** Logs in as a guest, waits for the polled pay config, then opens the dialog. */
    void open(boolean channels) {
        LoginSteps.guestLogin(activity);
        // The panel is built from the config, so opening it before the request is recorded and
        // PayConfigManager.timer is cleared would read an unfinished config.
        StandIn.idleUntil(() -> !server.requests("pay/util/config").isEmpty() && PayConfigManager.timer == null);
        trade = PurchaseTest.trade();
        // The channels flag goes straight to PayDialog; the first test shows that false hides
        // every channel button.
        pay = new PayDialog(activity, channels, (status, message) -> results.add(status + " " + message));
        // This app id comes back as client_id in the card requests.
        pay.setAppId("1001");
        pay.show(trade);
        panel = pay.panel;
    }

    /**
     * Depth-first search that returns the first WebView in the tree, or null; the loop condition
     * rechecks ViewGroup, so a leaf view ends it at once.
     */
    static WebView find(View v) {
        if (v instanceof WebView) return (WebView) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            WebView w = find(((ViewGroup) v).getChildAt(i));
            if (w != null) return w;
        }
        return null;
    }

    /** Waits until the latest dialog is a web page whose URL holds part; returns the URL. */
    static String page(String part) {
        // One-element array so the lambda can hand the URL it saw back to the caller.
        String[] url = {null};
        StandIn.idleUntil(() -> {
            // The latest dialog is looked up again on every pass, because the page can open in a
            // dialog that did not exist at the first check.
            WebView web = find(ShadowDialog.getLatestDialog().getWindow().getDecorView());
            url[0] = web == null ? null : shadowOf(web).getLastLoadedUrl();
            return url[0] != null && url[0].contains(part);
        });
        return url[0];
    }

    /**
     * All nine channel buttons; the first two tests check each one's visibility.
     */
    Button[] channels() {
        return new Button[] {panel.googleButton, panel.twelveCallButton, panel.trueMoneyButton, panel.dtacButton,
                panel.molCardButton, panel.zestCardButton, panel.easy2PayButton, panel.newEasy2PayButton,
                panel.platformCoinButton};
    }

    void typeCoins(String amount) {
        panel.coinAmountInput.setText(amount);
        // The DONE action runs the panel's amount handling, which clamps the value and converts
        // coins to gems.
        panel.coinAmountInput.onEditorAction(EditorInfo.IME_ACTION_DONE);
    }

    @Test
    public void loginPollsTheConfigAndTheButtonsFollowIt() {
        open(true);
        // The first config request carries the logged-in account's token, so the poll runs after
        // login.
        assertEquals(LoginManager.getInstance().getCurrentAccount().oauthToken,
                server.requests("pay/util/config").get(0).get("oauth_token"));
        for (Button b : channels()) assertEquals(View.VISIBLE, b.getVisibility());
        // Reassigning panel makes channels() read a dialog built with channels false.
        panel = new PayDialog(activity, false, null).panel;
        for (Button b : channels()) assertEquals(View.GONE, b.getVisibility());
    }

    @Test
    public void cardsSendTheirChannelAndOpenTheOrderPage() {
        open(true);
        Button[] buttons = {panel.twelveCallButton, panel.trueMoneyButton, panel.dtacButton, panel.molCardButton,
                panel.zestCardButton};
        // Matched to buttons by index: the i-th click must send the i-th channel id.
        String[] names = {"12call", "truemoney", "dtachappy", "molpoint", "zest"};
        for (int i = 0; i < buttons.length; i++) {
            buttons[i].performClick();
            // The first three channels are sent with an empty card number; molpoint and zest get
            // "C3" and "C4".
            panel.cardNumberInput.setText(i < 3 ? "" : "C" + i);
            panel.passwordInput.setText("P" + i);
            (i < 3 ? panel.topUpSmallButton : panel.topUpLargeButton).performClick();
            // The server numbers orders from 1, so the i-th click (i from 0) opens order_id i+1.
            page("pay/order/page?order_id=" + (i + 1));
            // Requests pile up across iterations, so get(i) is this iteration's request.
            Map<String, String> sent = server.requests("pay/mol/pay").get(i);
            assertEquals(names[i], sent.get("payment_channel_id"));
            assertEquals("P" + i, sent.get("pin_no"));
            assertEquals(i < 3 ? "" : "C" + i, sent.get("serial_no"));
            assertEquals("1001", sent.get("client_id"));
            String query = server.queries("pay/mol/pay").get(i);
            // serial_no, pin_no and oauth_token reach the server, but none may appear in the raw
            // query string.
            assertFalse(query, query.matches(".*(serial_no|pin_no|oauth_token)=.*"));
        }
    }

    @Test
    public void easy2PayHandsTheOrderIdToEasy2PayAndTheGameHearsUnpaid() {
        open(true);
        panel.easy2PayButton.performClick();
        // itemViews[1] is the second product row.
        panel.itemViews[1].button.performClick();
        StandIn.idleUntil(() -> !results.isEmpty());
        // Easy2Pay.purchase posts a not-paid result, which the dialog reports to the game as
        // status 1.
        assertTrue(results.get(0), results.get(0).startsWith("1 "));
        assertEquals("50", server.requests("pay/easy2pay/get_order_info").get(0).get("get_money"));
        // substring(2) drops the "1 " prefix; the rest must equal the alert dialog's message.
        assertEquals(results.get(0).substring(2), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    @Test
    public void newEasy2PaySendsTheOrderAndOpensItsPage() {
        open(true);
        panel.newEasy2PayButton.performClick();
        panel.itemViews[1].button.performClick();
        page("pay/order/page?order_id=1");
        Map<String, String> sent = server.requests("pay/easy2pay/new_pay").get(0);
        // The same second row sends 90 here, against 50 for the old Easy2Pay.
        assertEquals("90", sent.get("get_money"));
        assertEquals("psms", sent.get("channel_id"));
    }

    @Test
    public void googleProductStartsThePurchaseThatEndsUnpaid() {
        open(true);
        // Installs the store package and resets the purchase guard; it must run before the product
        // click.
        PurchaseTest.readyBilling(activity);
        Integer[] status = {null};
        // The listener is static, so the finally block clears it and disposes the manager even
        // when the wait fails.
        PurchaseManager.purchaseListener = (s, m) -> status[0] = s;
        try {
            panel.googleButton.performClick();
            panel.itemViews[1].button.performClick();
            StandIn.idleUntil(() -> status[0] != null);
        } finally {
            PurchaseManager.getInstance().dispose();
            PurchaseManager.purchaseListener = null;
        }
        // Picking row 1 rewrote the trade's sku from "gem_60".
        assertEquals("gem_330", trade.sku);
        // Status 1 means the billing flow ended without payment.
        assertEquals(1, (int) status[0]);
    }

    @Test
    public void platformCoinsShowTheBalanceConvertAndPayTheGame() {
        open(true);
        panel.platformCoinButton.performClick();
        // A new guest starts with 0 coins.
        StandIn.idleUntil(() -> "0 Coin(s)".contentEquals(panel.coinCountText.getText()));
        typeCoins("30");
        // 30 coins show as 300 gems, 10 gems per coin.
        StandIn.idleUntil(() -> "300 Gem(s)".contentEquals(panel.gemCountText.getText()));
        panel.topUpButton.performClick();
        // With a zero balance the top-up sends no pay_to_game request.
        assertTrue(server.requests("pay/platmoney/pay_to_game").isEmpty());

        server.creditCoins(LoginManager.getInstance().getCurrentAccount().uid, "100");
        // Clicking the channel again reloads the balance after the server credit.
        panel.platformCoinButton.performClick();
        StandIn.idleUntil(() -> "100 Coin(s)".contentEquals(panel.coinCountText.getText()));
        panel.topUpButton.performClick();
        // 100 - 30 = 70, and the balance is shown as a decimal.
        StandIn.idleUntil(() -> "70.0 Coin(s)".contentEquals(panel.coinCountText.getText()));
        assertEquals("30", server.requests("pay/platmoney/pay_to_game").get(0).get("plat_money"));
    }

    @Test
    public void coinTabOpensTheCoinPageOfTheSelectedChannel() {
        open(true);
        panel.trueMoneyButton.performClick();
        // The coin tab keeps the channel chosen last, truemoney here.
        panel.coinTabButton.performClick();
        page("pay/mol/index?channel=truemoney&oauth_token="
                + LoginManager.getInstance().getCurrentAccount().oauthToken + "&pay_for=platform");
    }

    @Test
    public void closeDismissesAndTellsTheListener() {
        open(true);
        boolean[] heard = {false};
        pay.setOnDismissListener(d -> heard[0] = true);
        panel.closeButton.performClick();
        StandIn.idleUntil(() -> heard[0]);
        // The dismiss listener fires, and the dialog is no longer showing.
        assertFalse(pay.dialog.isShowing());
    }

    @Test
    public void aPayTypeTheGameDidNotEnableIsHidden() {
        // Copying first leaves the saved set intact for tearDown.
        AppInfo.getInstance(activity).payTypes = new HashSet<>(payTypes);
        AppInfo.getInstance(activity).payTypes.remove("New-E2P-TH");
        AppInfo.getInstance(activity).payTypes.remove("google");
        open(true);
        assertEquals(View.GONE, panel.newEasy2PayButton.getVisibility());
        assertEquals(View.GONE, panel.googleButton.getVisibility());
        // Removing two keys hides only those two buttons; easy2Pay stays visible.
        assertEquals(View.VISIBLE, panel.easy2PayButton.getVisibility());
    }

    @Test
    public void anEmptyCardFieldShowsItsMessageAndSendsNothing() {
        open(true);
        panel.twelveCallButton.performClick();
        // Neither card field is filled, so the first localized message appears.
        panel.topUpSmallButton.performClick();
        assertEquals(StringLocalizer.localize("请输入充值卡密码"), ShadowToast.getTextOfLatestToast());
        panel.molCardButton.performClick();
        panel.passwordInput.setText("P");
        // The password is filled but the card number is empty, so the second message appears.
        panel.topUpLargeButton.performClick();
        assertEquals(StringLocalizer.localize("请输入卡号"), ShadowToast.getTextOfLatestToast());
        // Neither failed check sends a request.
        assertTrue(server.requests("pay/mol/pay").isEmpty());
    }

    @Test
    public void aCoinAmountBelowTheMinimumIsRaisedToIt() {
        open(true);
        panel.platformCoinButton.performClick();
        typeCoins("5");
        // 5 is raised to the minimum of 10.
        assertEquals("10", panel.coinAmountInput.getText().toString());
        typeCoins("50");
        assertEquals("50", panel.coinAmountInput.getText().toString());
        typeCoins("20000");
        // 20000 is cut to 2000, so the accepted range is 10 to 2000.
        assertEquals("2000", panel.coinAmountInput.getText().toString());
    }
}
