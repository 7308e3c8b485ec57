package com.welvaren.sdk.base.login;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.welvaren.net.DialogError;
import com.welvaren.net.WelvarenDialogListener;
import com.welvaren.net.WelvarenException;
import com.welvaren.sdk.StringLocalizer;
import com.welvaren.testing.StandIn;

import java.time.Duration;

import org.robolectric.shadows.ShadowDialog;

/** Logs in through the login dialog as a player does: guest, or a newly registered name. */
public final class LoginSteps {
    private LoginSteps() {
    }

    /** Grants the phone-state permission, sets a device id, presses "guest"; returns the bundle. */
    public static Bundle guestLogin(Activity activity) {
        // Guest login needs the phone-state permission and a device id from the TelephonyManager
        // shadow.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE))
                .setDeviceId("358240051111110");
        Listener listener = loginPage(activity);
        click("游客登录");
        return listener.await();
    }

    /** Registers name and password on the name-register page; returns the bundle. */
    public static Bundle register(Activity activity, String name, String password) {
        Listener listener = loginPage(activity);
        click("注册新账号");
        type("请输入账号", name);
        type("请输入密码", password);
        click("注册");
        return listener.await();
    }

    /** Opens the login dialog afresh, as the game's login call does. */
    static Listener open(Activity activity) {
        // Dismissing first means find, which only looks at showing dialogs, sees just the new
        // dialog.
        LoginManager.getInstance().dismissDialog();
        Listener listener = new Listener();
        LoginManager.getInstance().login(activity, listener);
        settle();
        return listener;
    }

    /** Opens the login dialog and leaves an auto-login of a stored account for the login page. */
    static Listener loginPage(Activity activity) {
        Listener listener = open(activity);
        // With a stored account the dialog opens on a welcome page, and either cancel or
        // switch-account leads to the login page. Without one, the dialog is already on the login
        // page.
        if (find(Button.class, "取消") != null) {
            click("取消");
        } else if (find(Button.class, "切换账号") != null) {
            click("切换账号");
        }
        return listener;
    }

    /** Runs the main looper past a page slide (250 ms). */
    static void settle() {
        // 300 ms is 50 ms more than the 250 ms slide, so the new page is shown before the next
        // find.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    /** The shown view (a field by its hint) with the localized key in a shown dialog, or null. */
    static <T extends TextView> T find(Class<T> type, String key) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Keys are localized first, so steps can name buttons by their key in any language.
            // Dialogs that are not showing are skipped.
            T found = dialog.isShowing() ? find(dialog.getWindow().getDecorView(), type, StringLocalizer.localize(key)) : null;
            if (found != null) return found;
        }
        return null;
    }

    private static <T extends TextView> T find(View view, Class<T> type, String text) {
        // Fields match on their hint and other views on their text. String.valueOf turns a null
        // hint into "null", so equals never throws.
        if (type.isInstance(view) && view.isShown() && text.equals(String.valueOf(type == EditText.class
                ? ((TextView) view).getHint() : ((TextView) view).getText()))) {
            return type.cast(view);
        }
        // The search is depth-first in child order, and the first match wins.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type, text);
            if (found != null) return found;
        }
        return null;
    }

    static void click(String key) {
        Button button = find(Button.class, key);
        assertNotNull("no shown button " + key, button);
        button.performClick();
        settle();
    }

    static void type(String hintKey, String text) {
        EditText field = find(EditText.class, hintKey);
        assertNotNull("no shown field " + hintKey, field);
        // There is no settle here: typing starts no page change.
        field.setText(text);
    }

    /** The game's listener: remembers the bundle and a cancel. */
    static final class Listener implements WelvarenDialogListener {
        Bundle bundle;
        boolean cancelled;

        Bundle await() {
            // onError and onWelvarenException record nothing, so a failure leaves bundle null and
            // await keeps idling.
            StandIn.idleUntil(() -> bundle != null);
            return bundle;
        }

        @Override
        public void onComplete(Bundle values) {
            bundle = values;
        }

        @Override
        public void onWelvarenException(WelvarenException e) {
        }

        @Override
        public void onError(DialogError e) {
        }

        @Override
        public void onCancel() {
            cancelled = true;
        }
    }
}
