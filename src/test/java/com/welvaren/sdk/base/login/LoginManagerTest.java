/*
 * Drives the LoginManager singleton through its real dialogs: LoginSteps types into and clicks
 * widgets found by their text or hint, a local server records every request so tests can check
 * what was sent, and Robolectric shadows expose the latest dialog, alert and toast. Each test
 * starts with no session and ends by closing the dialog and stopping the server.
 */
package com.welvaren.sdk.base.login;

import static com.welvaren.sdk.base.login.LoginSteps.click;
import static com.welvaren.sdk.base.login.LoginSteps.find;
import static com.welvaren.sdk.base.login.LoginSteps.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.welvaren.sdk.StringLocalizer;
import com.welvaren.sdk.base.config.AppInfo;
import com.welvaren.sdk.base.data.UserAccount;
import com.welvaren.server.StandInServer;
import com.welvaren.testing.StandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The login dialog's jobs, as a game calls LoginManager, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginManagerTest {
    /**
     * The manager is shared, so its session is cleared in setUp rather than rebuilt.
     */
    private final LoginManager manager = LoginManager.getInstance();
    private StandInServer server;
    private Activity activity;

    @Before
    public void setUp() {
        // A new server for each test keeps every request list empty at the start.
        server = StandIn.startServer();
        activity = StandIn.activity();
        manager.clearSession();
    }

    @After
    public void tearDown() {
        // Closes any dialog a test left open before the server goes away.
        manager.dismissDialog();
        server.stop();
    }

    /** Registers name with password "secret1", then forgets it on this device. */
    private void registered(String name) {
        // Registering leaves the account logged in; clearing the session makes the next login type
        // its credentials.
        LoginSteps.register(activity, name, "secret1");
        manager.clearSession();
    }

    private LoginSteps.Listener logIn(String name, String password) {
        // The listener is returned before typing so the caller can await the result of the click.
        LoginSteps.Listener listener = LoginSteps.loginPage(activity);
        type("请输入账号", name);
        type("请输入密码", password);
        click("登录");
        return listener;
    }

    private static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    private static void backKey() {
        // A down and an up event make one full back press; settle then lets the posted work run.
        dialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        dialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        LoginSteps.settle();
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void logInDeliversTheAccountAndStoresIt() {
        registered("alice");
        Bundle bundle = logIn("alice", "secret1").await();
        // Each of these keys must be present in the delivered bundle.
        for (String key : new String[]{"suid", "timestamp", "signStr", "suidSignStr", "targetServerId"}) {
            assertNotNull(key, bundle.getString(key));
        }
        assertEquals("alice", bundle.getString("username"));
        // The password must not appear in the login query string.
        assertFalse(server.queries("user/entry/login").get(0).contains("secret1"));
        assertTrue(bundle.getString("common").contains("client_id=1001"));
        // A successful login closes the dialog and stores the account both in the last slot and
        // first in the history.
        assertFalse(dialog().isShowing());
        assertEquals("alice", LoginManager.accountStore.getAccount(AccountStore.SLOT_LAST).username);
        assertEquals("alice", LoginManager.accountStore.getAccounts().get(0).username);
    }

    @Test
    public void registerByName() {
        Bundle bundle = LoginSteps.register(activity, "bob", "secret1");
        assertEquals("bob", bundle.getString("username"));
        // The register request is marked with _a set to "reg", and its query string must not carry
        // the password.
        assertEquals("reg", server.requests("user/entry/register").get(0).get("_a"));
        assertFalse(server.queries("user/entry/register").get(0).contains("secret1"));
    }

    @Test
    public void guestLogin() {
        assertNotNull(LoginSteps.guestLogin(activity).getString("suid"));
        assertTrue(manager.getCurrentAccount().isGuest());
    }

    @Test
    public void guestWithoutPermissionFails() {
        // With this device id the guest button raises an alert; its negative button must end in
        // the failure toast without any direct_login request.
        AppInfo.getInstance(activity).deviceId = "0000000000000";
        LoginSteps.open(activity);
        click("游客登录");
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        LoginSteps.settle();
        assertEquals(StringLocalizer.localize("游客登录失败"), toast());
        assertTrue(server.requests("user/entry/direct_login").isEmpty());
    }

    @Test
    public void autoLoginWelcomesBack() {
        // Registering leaves a stored account, so login shows it with a cancel button, and the
        // enter-game button only appears once the single auto_login request has been answered.
        LoginSteps.register(activity, "carol", "secret1");
        LoginSteps.Listener listener = new LoginSteps.Listener();
        manager.login(activity, listener);
        assertNotNull(find(TextView.class, "carol"));
        assertNotNull(find(Button.class, "取消"));
        StandIn.idleUntil(() -> find(Button.class, "进入游戏") != null);
        click("进入游戏");
        assertEquals("carol", listener.bundle.getString("username"));
        assertEquals(1, server.requests("service/user/auto_login").size());
    }

    @Test
    public void switchAccountShowsTheLoginPage() {
        LoginSteps.register(activity, "dan", "secret1");
        LoginSteps.open(activity);
        // The switch button appears only after waiting; pressing it must lead to the password
        // field of the login page.
        StandIn.idleUntil(() -> find(Button.class, "切换账号") != null);
        click("切换账号");
        assertNotNull(find(EditText.class, "请输入密码"));
    }

    @Test
    public void refusedTokenDropsTheStoredAccount() {
        LoginSteps.register(activity, "erin", "secret1");
        UserAccount account = manager.getCurrentAccount();
        // The test expects the stale token in the last slot to be refused, which must empty that
        // slot and the history and show the manager's error message.
        account.autoToken = "stale";
        LoginManager.accountStore.setAccount(account, AccountStore.SLOT_LAST);
        LoginSteps.open(activity);
        StandIn.idleUntil(() -> find(EditText.class, "请输入密码") != null);
        assertNull(LoginManager.accountStore.getAccount(AccountStore.SLOT_LAST));
        assertTrue(LoginManager.accountStore.getAccounts().isEmpty());
        assertEquals(manager.errorMessage, toast());
    }

    @Test
    public void bindGuest() {
        LoginSteps.guestLogin(activity);
        String guestName = manager.getCurrentAccount().username;
        LoginSteps.Listener listener = new LoginSteps.Listener();
        // Binding must register the typed name with the guest's name sent as tmp_user_name, after
        // which the current account is no longer a guest.
        manager.bindGuest(activity, listener);
        LoginSteps.settle();
        type("请输入账号", "frank");
        type("请输入密码", "secret1");
        click("绑定");
        assertEquals("frank", listener.await().getString("username"));
        assertEquals(guestName, server.requests("user/entry/register").get(0).get("tmp_user_name"));
        assertFalse(manager.getCurrentAccount().isGuest());
    }

    @Test
    public void backOnTheBindPageCancels() {
        LoginSteps.guestLogin(activity);
        LoginSteps.Listener listener = new LoginSteps.Listener();
        manager.bindGuest(activity, listener);
        LoginSteps.settle();
        // On the bind page a single back press cancels the listener.
        backKey();
        assertTrue(listener.cancelled);
    }

    @Test
    public void assistantLoginAfterACutSlideShowsItsOwnLoginPage() {
        // The register page is open when assistantLogin is called; it must still show a login page
        // with a password field and no register button.
        LoginSteps.loginPage(activity);
        find(Button.class, "注册新账号").performClick();
        LoginSteps.Listener listener = new LoginSteps.Listener();
        manager.assistantLogin(activity, listener);
        LoginSteps.settle();
        assertNotNull(find(EditText.class, "请输入密码"));
        assertNull(find(Button.class, "注册"));
        backKey();
        assertTrue(listener.cancelled);
    }

    @Test
    public void resetPasswordByMail() {
        registered("gina");
        // A wrong password must raise the localized error alert; its positive button leads to the
        // reset page, whose send request carries user_name.
        logIn("gina", "wrong-pwd");
        StandIn.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(StringLocalizer.localize("帳號或密碼輸入錯誤"), shadowOf(alert).getMessage());
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        LoginSteps.settle();
        type("请输入账号或邮箱", "gina");
        click("发送");
        StandIn.idleUntil(() -> find(Button.class, "确定") != null);
        assertEquals("gina", server.requests("user/entry/reset_pwd").get(0).get("user_name"));
        // The confirmation text is the two localized strings joined; pressing the confirm button
        // returns to the page with the register button.
        assertNotNull(find(TextView.class, StringLocalizer.localize("信件已经寄至")
                + StringLocalizer.localize("请登录email信箱，按照信件内的提示重置您的密码。")));
        click("确定");
        assertNotNull(find(Button.class, "注册新账号"));
    }

    @Test
    public void backGoesToThePreviousPageThenCancels() {
        LoginSteps.Listener listener = LoginSteps.open(activity);
        // Back from the register page returns to the page before it; the return button then closes
        // the dialog and cancels.
        click("注册新账号");
        backKey();
        assertNotNull(find(Button.class, "注册新账号"));
        click("返回");
        assertFalse(dialog().isShowing());
        assertTrue(listener.cancelled);
    }

    @Test
    public void logoutClearsTheStoredAccount() {
        LoginSteps.register(activity, "hank", "secret1");
        boolean[] told = new boolean[1];
        // The flag is checked right after logout, so the callback must run before logout returns.
        manager.logout(activity, () -> told[0] = true);
        assertTrue(told[0]);
        assertFalse(manager.isLoggedIn());
        assertNull(LoginManager.accountStore.getAccount(AccountStore.SLOT_LAST));
        // After logout the dialog opens on the login page without any auto_login request.
        LoginSteps.open(activity);
        assertNotNull(find(Button.class, "注册新账号"));
        assertTrue(server.requests("service/user/auto_login").isEmpty());
    }

    @Test
    public void logDeviceInfoShowsTheDeviceFacts() {
        LoginSteps.open(activity);
        manager.logDeviceInfo();
        // The device info alert must include the client id of the test app.
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()
                .contains("clientId: 1001"));
    }

    @Test
    public void loginStartsThePayConfigPolling() {
        LoginSteps.register(activity, "ivy", "secret1");
        // Logging in must be followed by at least one pay config request.
        StandIn.idleUntil(() -> !server.requests("pay/util/config").isEmpty());
    }

    @Test
    public void shortPasswordIsRefusedWithoutRequest() {
        // A five-character password is refused locally with the length toast and no login request.
        logIn("alice", "12345");
        assertEquals(StringLocalizer.localize("密码长度为6-32位"), toast());
        assertTrue(server.requests("user/entry/login").isEmpty());
    }

    @Test
    public void slotsAndHistoryKeepTheNewestFirst() {
        LoginSteps.register(activity, "jack", "secret1");
        LoginSteps.register(activity, "kate", "secret1");
        // The newest account comes first in the history, the assistant slot stays empty and the
        // last slot holds an auto token.
        assertEquals("kate", LoginManager.accountStore.getAccounts().get(0).username);
        assertEquals("jack", LoginManager.accountStore.getAccounts().get(1).username);
        assertNull(LoginManager.accountStore.getAccount(AccountStore.SLOT_ASSISTANT));
        assertNotNull(LoginManager.accountStore.getAccount(AccountStore.SLOT_LAST).autoToken);
    }
}
