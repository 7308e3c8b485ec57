/*
 * Drives the top-up dialog end to end on Robolectric. Each test starts the StandInServer, clears
 * the login session, logs in as a guest through LoginSteps, waits for the pay config that login
 * triggers, then opens a PayDialog for a fixed trade and works its TopUpDialog views. Helpers
 * press channel buttons, fill card fields, pick rows from the CountrySelector popup and wait on
 * the server's recorded requests or a web dialog's URL. Much state is static and outlives a test
 * (CountrySelector views, ProductManager fields, AppInfo pay types, the saved "paycountry"
 * preference), so the tests that edit AppInfo pay types restore them in finally.
 */
package com.welvaren.sdk.pay.checkout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ListView;

import com.welvaren.net.WelvarenTradeInfo;
import com.welvaren.sdk.base.config.AppInfo;
import com.welvaren.sdk.base.login.LoginManager;
import com.welvaren.sdk.base.login.LoginSteps;
import com.welvaren.sdk.base.ui.ScreenUtil;
import com.welvaren.sdk.pay.purchase.PurchaseManager;
import com.welvaren.server.StandInServer;
import com.welvaren.testing.StandIn;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The top-up dialog of platform type "6" as a game opens it after a login, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PayDialogTest {
    StandInServer server;
    Activity activity;
    PayDialog pay;
    TopUpDialog ui;
    /**
     * Collects one "status message" string per outcome the PayDialog reports.
     */
    final List<String> results = new ArrayList<>();

    @Before
    public void setUp() {
        server = StandIn.startServer();
        activity = StandIn.activity();
        // Clears the session so no account from an earlier test is current when the guest login
        // runs.
        LoginManager.getInstance().clearSession();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Logs in as a guest and waits until the pay config polled after the login is applied. */
    void login() {
        LoginSteps.guestLogin(activity);
        // The request alone shows only that the poll began; refreshTimer being null as well is
        // taken as its end, before ProductManager fields are read.
        StandIn.idleUntil(() -> !server.requests("pay/util/config").isEmpty() && ProductManager.refreshTimer == null);
    }

    void open() {
        WelvarenTradeInfo trade = new WelvarenTradeInfo();
        trade.serverId = "1";
        trade.callbackInfo = "role-7";
        trade.GWPublicKey = "key";
        // Each open() builds a new PayDialog, so pay and ui point at the latest one; its callback
        // joins status and message, e.g. status 1 and message m give "1 m".
        pay = new PayDialog(activity, true, (status, message) -> results.add(status + " " + message));
        pay.setAppId("1001");
        pay.show(trade);
        ui = pay.layout;
        StandIn.idleUntil(() -> true);
    }

    /** Opens the country popup and picks the row with this name. */
    void pick(String country) {
        CountrySelector.countryNameView.performClick();
        // The popup shows asynchronously, so the test waits before reading the list.
        StandIn.idleUntil(() -> CountrySelector.popupWindow.isShowing());
        ListView list = CountrySelector.countryListView;
        // A ListView creates row views only when laid out, so it is measured and laid out in a
        // 2000 px tall frame to make the rows children; a row below that height would not be
        // found.
        list.measure(0, 0);
        list.layout(0, 0, 300, 2000);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Rows are matched by the holder in each view's tag, comparing the shown name exactly.
            if (country.equals(((CountryItemHolder) row.getTag()).nameView.getText().toString())) {
                row.performClick();
                StandIn.idleUntil(() -> true);
                return;
            }
        }
        // Reached when no laid-out row has the name, e.g. a country dropped from the config.
        throw new AssertionError("no country row " + country);
    }

    /** Waits for the n-th request on path and returns it. */
    Map<String, String> request(String path, int n) {
        // n counts from 1: request(path, 2) waits for two recorded requests and returns the
        // second, at index 1.
        StandIn.idleUntil(() -> server.requests(path).size() >= n);
        return server.requests(path).get(n - 1);
    }

    /** Waits until a web dialog shows a page whose URL contains part. */
    void pageShows(String part) {
        StandIn.idleUntil(() -> {
            // Only the latest dialog is searched; String.valueOf turns a missing URL into "null"
            // so contains does not throw.
            WebView web = webView(ShadowDialog.getLatestDialog().getWindow().getDecorView());
            return web != null && String.valueOf(shadowOf(web).getLastLoadedUrl()).contains(part);
        });
    }

    static WebView webView(View view) {
        // Depth-first search that returns the first WebView in child order, or null.
        if (view instanceof WebView) return (WebView) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            WebView found = webView(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    /** Presses a channel button and then the action button of its first product row. */
    void orderFirstRow(Button channel) {
        channel.performClick();
        // Relies on the channel press having replaced extraItems before the first row is read.
        ui.extraItems[0].actionButton.performClick();
    }

    void cardOrder(Button channel, String serial, String pin, Button topUp) {
        channel.performClick();
        // The fields are filled after the channel press and before the top-up button that sends
        // them.
        ui.serialInput.setText(serial);
        ui.pinInput.setText(pin);
        topUp.performClick();
    }

    // Job 1: the pay config polled after login sets the statuses and product lists.
    @Test
    public void configPolledAfterLogin() {
        login();
        // The config poll carries the logged-in account's oauth token.
        assertEquals(LoginManager.getInstance().getCurrentAccount().oauthToken, server.requests("pay/util/config").get(0).get("oauth_token"));
        // With all pay types present the e-wallet status is 0, against 8 in statusFollowsSettings
        // once the MOL types are removed.
        assertEquals(0, ProductManager.eWalletStatus);
        assertEquals(2, ChannelConfig.getInstance().getPayPalChannels().length);
        assertEquals("4.99THB——500Gems", ChannelConfig.getInstance().getPayPalChannels()[0].labelText);
        assertEquals("m-thb-1", ProductManager.e2pMerchantId);
    }

    // Job 2: the selector shows the device's country; a pick shows its buttons, is saved and reopens.
    @Test
    public void countryPickShowsItsChannelsAndIsSaved() {
        // Clearing the saved pick makes the selector start from the device's country instead of an
        // earlier test's choice.
        activity.getSharedPreferences("paycountry", 0).edit().clear().commit();
        login();
        open();
        // With nothing saved the selector shows Global, where e-wallet is visible and Malaysian
        // Easy2Pay is not.
        assertEquals("Global", CountrySelector.countryNameView.getText().toString());
        assertEquals(View.VISIBLE, ui.eWalletButton.getVisibility());
        assertEquals(View.GONE, ui.myEasy2PayButton.getVisibility());
        pick("Malaysia");
        assertEquals("Malaysia", activity.getSharedPreferences("paycountry", 0).getString("paycountry", ""));
        assertEquals(View.VISIBLE, ui.myEasy2PayButton.getVisibility());
        // The pick also moves selectedChannel to 5 and reloads rows, the first being "5MYR".
        assertEquals(5, ui.selectedChannel);
        assertEquals("5MYR", ui.extraItems[0].buttonText);
        pay.dismiss();
        // Reopening after dismiss shows Malaysia again, read from the saved preference rather than
        // from the old dialog.
        open();
        assertEquals("Malaysia", CountrySelector.countryNameView.getText().toString());
        assertEquals(View.VISIBLE, ui.myEasy2PayButton.getVisibility());
    }

    // Job 3: each product's button sends its channel's order and opens the returned page.
    @Test
    public void channelOrdersOpenTheReturnedPage() {
        login();
        open();
        orderFirstRow(ui.eWalletButton);
        // Calling request(..., 1) twice returns the same first recorded request both times.
        assertEquals("1", request("pay/gmol/pay", 1).get("payment_channel_id"));
        assertEquals("10", request("pay/gmol/pay", 1).get("amount"));
        // Order ids rise by one per order across channels: e-wallet 1, MOL card 2, PayPal 3,
        // Malaysian Easy2Pay 4, MyCard 5, Philippine 6, Indonesian 7.
        pageShows("pay/order/page?order_id=1");
        orderFirstRow(ui.molCardButton);
        assertEquals("3", request("pay/gmol/pay", 2).get("payment_channel_id"));
        orderFirstRow(ui.btnPayPal);
        assertEquals("4.99", request("pay/paypal/pay", 1).get("amount"));
        pageShows("order_id=3");
        pick("Malaysia");
        orderFirstRow(ui.myEasy2PayButton);
        // "psms MYR 5" is channel_id, currency_code and get_money joined by params.
        assertEquals("psms MYR 5", params(request("pay/easy2pay/new_pay", 1)));
        cardOrder(ui.myCardButton, "MC-1", "2468", ui.largeTopUp);
        assertEquals("MC-1 2468", request("pay/mycard/pay", 1).get("serial_no") + " " + request("pay/mycard/pay", 1).get("pin_no"));
        // The PIN goes in the request's fields but never in its URL query, where indexOf gives -1.
        assertEquals(-1, server.queries("pay/mycard/pay").get(0).indexOf("2468"));
        pageShows("order_id=5");
        pick("Philippines");
        orderFirstRow(ui.phEasy2PayButton);
        assertEquals("dcb PHP 50", params(request("pay/easy2pay/new_pay", 2)));
        pick("Indonesia");
        orderFirstRow(ui.idrEasy2PayButton);
        assertEquals("psms IDR 15000", params(request("pay/easy2pay/new_pay", 3)));
        pageShows("order_id=7");
    }

    /**
     * Joins the three Easy2Pay order fields with spaces for a one-line comparison.
     */
    static String params(Map<String, String> r) {
        return r.get("channel_id") + " " + r.get("currency_code") + " " + r.get("get_money");
    }

    // Job 3, Thailand: each card button lists its own products; PIN cards and the new Easy2Pay order.
    @Test
    public void thaiChannelOrders() {
        login();
        open();
        pick("Thailand");
        String[] channels = {"12call", "truemoney", "dtachappy"};
        Button[] buttons = {ui.btn12Call, ui.btnTrueMoney, ui.btnDtac};
        // 12call and truemoney each list two product rows, dtac one.
        int[] rows = {2, 2, 1};
        for (int i = 0; i < 3; i++) {
            // These cards are sent with an empty serial and a PIN, as only a missing PIN stops
            // them.
            cardOrder(buttons[i], "", "1357", ui.smallTopUp);
            assertEquals(rows[i], ui.extraItems.length);
            assertEquals(channels[i], request("pay/mol/pay", i + 1).get("payment_channel_id"));
        }
        cardOrder(ui.btnZestCard, "Z-1", "1357", ui.largeTopUp);
        assertEquals(1, ui.extraItems.length);
        assertEquals("zest Z-1", request("pay/mol/pay", 4).get("payment_channel_id") + " " + request("pay/mol/pay", 4).get("serial_no"));
        cardOrder(ui.btnThMolCard, "M-1", "1357", ui.largeTopUp);
        assertEquals("molpoint", request("pay/mol/pay", 5).get("payment_channel_id"));
        // No query may contain serial_no, pin_no or oauth_token as a key; the failing query is the
        // assertion message.
        for (String query : server.queries("pay/mol/pay")) assertFalse(query, query.matches(".*(serial_no|pin_no|oauth_token)=.*"));
        pageShows("pay/order/page");
        orderFirstRow(ui.thNewEasy2PayButton);
        assertEquals("psms THB 30", params(request("pay/easy2pay/new_pay", 1)));
        // After five MOL orders with ids 1 to 5, the new Easy2Pay order is 6.
        pageShows("order_id=6");
    }

    // Job 3, outside stand-ins: Thai Easy2Pay (carrier billing) and Google both answer unpaid.
    @Test
    public void thaiEasy2PayAndGoogleAnswerUnpaid() {
        login();
        open();
        pick("Thailand");
        orderFirstRow(ui.thEasy2PayButton);
        assertEquals("30", request("pay/easy2pay/get_order_info", 1).get("get_money"));
        // Thai Easy2Pay first fetches order info with get_money 30, then reports exactly one
        // result whose status is 1.
        StandIn.idleUntil(() -> results.size() == 1);
        assertTrue(results.get(0).startsWith("1 "));
        PackageInfo store = new PackageInfo();
        store.packageName = "com.android.vending";
        // Registers a package named com.android.vending with the shadow package manager before the
        // Google order.
        shadowOf(activity.getPackageManager()).installPackage(store);
        List<String> google = new ArrayList<>();
        // The listener is static, so it is reset to null at the end for later tests.
        PurchaseManager.purchaseListener = (status, message) -> google.add(status + " " + message);
        orderFirstRow(ui.googleButton);
        // The first Google row carries sku gem_60, copied into the dialog's trade.
        assertEquals("gem_60", pay.tradeInfo.sku);
        StandIn.idleUntil(() -> google.size() == 1);
        assertTrue(google.get(0).startsWith("1 "));
        PurchaseManager.purchaseListener = null;
    }

    // Job 4: the coin channel shows the balance and the gold; Top Up pays only credited coins.
    @Test
    public void platformCoinsPayToGame() {
        login();
        open();
        ui.btnPlatformCoin.performClick();
        // The coin button loads balance and gold asynchronously, so the gem label is awaited.
        StandIn.idleUntil(() -> "100Gem(s)".equals(ui.gemLabel.getText().toString()));
        assertEquals("0 Coin(s)", ui.coinLabel.getText().toString());
        // With 0 coins, Top Up shows a toast and sends no pay_to_game request.
        ui.topUpButton.performClick();
        assertEquals("Nimbus coins is not enough,please recharge", ShadowToast.getTextOfLatestToast());
        assertTrue(server.requests("pay/platmoney/pay_to_game").isEmpty());
        // After crediting the current uid, pressing the coin button again reloads the balance.
        server.creditCoins(LoginManager.getInstance().getCurrentAccount().uid, "500");
        ui.btnPlatformCoin.performClick();
        StandIn.idleUntil(() -> "500 Coin(s)".equals(ui.coinLabel.getText().toString()));
        ui.coinInput.setText("30");
        ui.topUpButton.performClick();
        assertEquals("30", request("pay/platmoney/pay_to_game", 1).get("plat_money"));
        // 500 minus 30 shows as "470.0", a decimal form unlike the earlier "500".
        StandIn.idleUntil(() -> "470.0 Coin(s)".equals(ui.coinLabel.getText().toString()));
    }

    // Job 5: the country's CodaPay tiles; a tile and an amount open the order page; 0 is refused.
    @Test
    public void codaPayTileAndAmount() {
        login();
        open();
        pick("Malaysia");
        ui.btnCodaPay.performClick();
        // Malaysia lists two CodaPay tiles; the first fills the amount with 5.
        assertEquals(2, ui.channelItems.length);
        ui.channelItems[0].button.performClick();
        assertEquals("5", ui.coinInput.getText().toString());
        ui.topUpButton.performClick();
        Map<String, String> order = request("pay/center/pay", 1);
        assertEquals("codapay MYR 5", order.get("pay_type_key") + " " + order.get("currency_code") + " " + order.get("get_money"));
        pageShows("pay/order/page");
        ui.coinInput.setText("0");
        ui.topUpButton.performClick();
        assertEquals("amount can't be 0", ShadowToast.getTextOfLatestToast());
        // Still one request: the 0 amount is refused before sending.
        assertEquals(1, server.requests("pay/center/pay").size());
    }

    // Job 6: the coin tab opens the coin-purchase page of the shown channel.
    @Test
    public void coinTabOpensCoinPage() {
        login();
        open();
        ui.coinTab.performClick();
        // The URL names e-wallet, the channel shown after opening, with the account's token and
        // pay_for=platform.
        pageShows("pay/gmol/index?channel=e_wallet&oauth_token=" + LoginManager.getInstance().getCurrentAccount().oauthToken + "&pay_for=platform");
    }

    // Job 7: the close button closes the dialog and the game's dismiss listener hears it.
    @Test
    public void closeTellsDismissListener() {
        login();
        open();
        boolean[] heard = {false};
        pay.setOnDismissListener(d -> heard[0] = true);
        ui.closeButton.performClick();
        // The dismiss listener may run later than the click, so the test waits for it.
        StandIn.idleUntil(() -> heard[0]);
        assertFalse(pay.dialog.isShowing());
    }

    // Job 8: the option dialog reports the pressed button and hides.
    @Test
    public void payOptionDialogReportsChoice() {
        List<String> picked = new ArrayList<>();
        PayOptionDialog options = new PayOptionDialog(activity, new PaymentOptionListener() {
            public void onSetlectGoogle() { picked.add("google"); }
            public void onSelectOther() { picked.add("other"); }
        });
        options.show();
        options.otherButton.performClick();
        assertEquals("[other]", picked.toString());
        // The press both reports "other" once and hides the dialog.
        assertFalse(options.dialog.isShowing());
    }

    // Rule: pay types missing from the game's settings stay hidden; the next channel is shown lit.
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void statusFollowsSettings() {
        AppInfo info = AppInfo.getInstance(activity);
        // Removing pay types from the shared AppInfo singleton before login makes the applied
        // config reflect it; finally puts them back for later tests.
        info.payTypes.removeAll(Arrays.asList("Mol-EWallet", "Mol-PrepaidCard"));
        try {
            login();
            assertEquals(8, ProductManager.eWalletStatus);
            open();
            assertEquals(View.GONE, ui.eWalletButton.getVisibility());
            assertEquals(View.GONE, ui.molCardButton.getVisibility());
            // With both MOL buttons hidden, selection moves to 15 and PayPal is drawn with its
            // thail_pay_paypal_cur image.
            assertEquals(15, ui.selectedChannel);
            // NATIVE graphics mode gives real bitmaps, so sameAs compares pixels.
            assertTrue(bitmap(ui.btnPayPal.getBackground()).sameAs(bitmap(ScreenUtil.loadDrawable("thail_pay_paypal_cur.png"))));
        } finally {
            info.payTypes.addAll(Arrays.asList("Mol-EWallet", "Mol-PrepaidCard"));
        }
    }

    /**
     * Throws ClassCastException if the drawable is not a BitmapDrawable.
     */
    static Bitmap bitmap(Drawable d) {
        return ((BitmapDrawable) d).getBitmap();
    }

    // Rule: a country shows only its own channel buttons and its first channel.
    @Test
    public void countryDecidesButtons() {
        login();
        open();
        pick("Thailand");
        assertEquals(View.GONE, ui.eWalletButton.getVisibility());
        assertEquals(View.VISIBLE, ui.btnZestCard.getVisibility());
        // Thailand hides e-wallet, shows Zest and selects 11; Philippines then hides Zest and
        // selects 6.
        assertEquals(11, ui.selectedChannel);
        pick("Philippines");
        assertEquals(View.GONE, ui.btnZestCard.getVisibility());
        assertEquals(View.VISIBLE, ui.phEasy2PayButton.getVisibility());
        assertEquals(6, ui.selectedChannel);
    }

    // Rule: the open country list follows a pay config that changes its countries.
    @Test
    public void countryListFollowsANewConfig() {
        login();
        open();
        // The popup is opened before the config changes, so the already-open list must update.
        CountrySelector.countryNameView.performClick();
        StandIn.idleUntil(() -> CountrySelector.popupWindow.isShowing());
        AppInfo info = AppInfo.getInstance(activity);
        info.payTypes.removeAll(Arrays.asList("Mol-EWallet", "Mol-PrepaidCard", "Paypal"));
        try {
            // Forces a new poll; status 8 with the timer cleared shows the changed config was
            // applied.
            ProductManager.getInstance().startRefresh(activity);
            StandIn.idleUntil(() -> ProductManager.eWalletStatus == 8 && ProductManager.refreshTimer == null);
            ListView list = CountrySelector.countryListView;
            list.measure(0, 0);
            list.layout(0, 0, 300, 2000);
            // Every remaining country has a row, and Global drops out with the removed pay types.
            assertEquals(CountrySelector.countryNames.size(), list.getChildCount());
            assertFalse(CountrySelector.countryNames.contains("Global"));
        } finally {
            info.payTypes.addAll(Arrays.asList("Mol-EWallet", "Mol-PrepaidCard", "Paypal"));
        }
    }

    // Rule: an empty card number or PIN shows its prompt and sends nothing.
    @Test
    public void emptyCardFieldsSendNothing() {
        login();
        open();
        pick("Thailand");
        cardOrder(ui.btnThMolCard, "", "1357", ui.largeTopUp);
        // An empty card number is refused first for MOL, while 12call with both fields empty
        // reports only the PIN.
        assertEquals("Please enter the card number", ShadowToast.getTextOfLatestToast());
        cardOrder(ui.btn12Call, "", "", ui.smallTopUp);
        assertEquals("Please enter the card PIN", ShadowToast.getTextOfLatestToast());
        pick("Malaysia");
        cardOrder(ui.myCardButton, "MC-1", "", ui.largeTopUp);
        assertEquals("Please enter the card PIN", ShadowToast.getTextOfLatestToast());
        // Lets any queued request go out before checking that none was recorded.
        StandIn.idleUntil(() -> true);
        assertTrue(server.requests("pay/mol/pay").isEmpty() && server.requests("pay/mycard/pay").isEmpty());
    }

    // Rule: a coin amount below the minimum is raised to it and converted at the minimum.
    @Test
    public void coinAmountRaisedToMinimum() {
        login();
        open();
        ui.btnPlatformCoin.performClick();
        ui.coinInput.setText("3");
        // The minimum check runs on the Done action, not on setText alone.
        ui.coinInput.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("10", ui.coinInput.getText().toString());
        assertEquals("Recharge Amount  is 10 per time at least.", ShadowToast.getTextOfLatestToast());
        // Requests: the panel built with the dialog, the coin button, the raised amount.
        assertEquals("10", request("pay/util/amount_to_gold", 3).get("amount_list"));
    }
}
