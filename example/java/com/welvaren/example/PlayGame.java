package com.welvaren.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.welvaren.server.StandInServer;

import java.io.InputStream;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.function.Supplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * Plays the example game under Robolectric, the Android host here, against the server stand-in:
 * registers a player in the login dialog, presses the game's "Top up" once the pay config has come,
 * reads the channels of the top-up dialog, presses a PayPal product and prints what came back. Run it with `mvn -B -Pexample test`.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class PlayGame {
    /** The channel buttons, top to bottom, as the top-up dialog lays them out. */
    static final String[] CHANNELS = {"Google Play", "MOL e-wallet", "MOL card", "MyCard", "Easy2Pay MY",
            "Easy2Pay PH", "MOL point", "12Call", "TrueMoney", "Zest", "Dtac", "Easy2Pay TH", "New Easy2Pay TH",
            "Easy2Pay ID", "PayPal", "CodaPay", "Platform coins"};

    @Test
    public void play() throws Exception {
        Properties settings = new Properties();
        try (InputStream in = PlayGame.class.getResourceAsStream("/welvaren.properties")) {
            settings.load(in);
        }
        StandInServer server = StandInServer.start(URI.create(settings.getProperty("base_url")).getPort());
        try {
            // setup() runs onCreate, which opens the login dialog that the next steps fill in.
            GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
            // Keeps the last five digits of the clock in milliseconds, e.g. 123456789 % 100000
            // gives "player56789", so repeated runs rarely reuse a name.
            String name = "player" + System.currentTimeMillis() % 100000;
            press("Create account");
            // Fields are matched by their text or hint, so the empty fields are found through
            // their hints.
            find(EditText.class, "Account name").setText(name);
            find(EditText.class, "Please enter the password").setText("secret123");
            press("Register");
            // Returns once onComplete has stored the bundle; the keys printed next are whatever
            // the SDK put in it.
            await(() -> game.account);
            System.out.println("Login bundle:");
            for (String key : game.account.keySet()) {
                System.out.println("  " + key + " = " + game.account.get(key));
            }
            System.out.println("Game shows: " + game.status.getText());

            // The supplier stays null while the server has logged no pay/util/config request, so
            // await keeps idling until the SDK has asked for its pay config.
            await(() -> server.requests("pay/util/config").isEmpty() ? null : true);
            // Gives the reply time to come back; the idle then runs what it queued on the main
            // looper before the button is pressed.
            Thread.sleep(300);
            shadowOf(Looper.getMainLooper()).idle();
            game.topUp.performClick();

            // Retried until the latest dialog holds a scroll view whose column has exactly as many
            // children as CHANNELS.
            ViewGroup column = await(() -> channelColumn(ShadowDialog.getLatestDialog().getWindow().getDecorView()));
            List<String> shown = new ArrayList<>();
            for (int i = 0; i < column.getChildCount(); i++) {
                // Maps children to names by index, so this relies on the column keeping the order
                // of CHANNELS.
                if (column.getChildAt(i).getVisibility() == View.VISIBLE) shown.add(CHANNELS[i]);
            }
            System.out.println("Channels shown: " + String.join(", ", shown));

            // Index 14 is "PayPal" in CHANNELS, counting from 0.
            column.getChildAt(14).performClick();
            Button product = await(() -> find(Button.class, "4.99"));
            System.out.println("Pressing PayPal product: " + product.getText());
            product.performClick();
            // Null until a WebView is shown and has loaded a URL, so await waits for the order
            // page itself.
            String page = await(() -> {
                WebView web = find(WebView.class, null);
                return web == null ? null : shadowOf(web).getLastLoadedUrl();
            });
            System.out.println("Order page: " + page);
        } finally {
            server.stop();
        }
    }

    /** Idles the main looper until the value is there (10 s at most). */
    static <T> T await(Supplier<T> value) throws InterruptedException {
        // 500 rounds with a 20 ms sleep give the 10 s limit (plus the time spent idling); each
        // round idles first so posted work runs before the check.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            T found = value.get();
            if (found != null) return found;
            Thread.sleep(20);
        }
        // Fails the test instead of returning null.
        throw new AssertionError("nothing came back within 10 s");
    }

    static void press(String text) throws InterruptedException {
        await(() -> find(Button.class, text)).performClick();
        // Moves the looper's clock 300 ms ahead, so delayed posts triggered by the click also run.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
    }

    /** A shown view of that type in a shown dialog whose text or hint contains part (any, for null). */
    static <T extends View> T find(Class<T> type, String part) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Dialogs that are tracked but no longer showing are skipped.
            T found = dialog.isShowing() ? find(dialog.getWindow().getDecorView(), type, part) : null;
            if (found != null) return found;
        }
        return null;
    }

    static <T extends View> T find(View view, Class<T> type, String part) {
        // With part null, any shown view of the type matches; otherwise its text or hint must
        // contain part.
        if (type.isInstance(view) && view.isShown() && (part == null
                || String.valueOf(((TextView) view).getText()).contains(part)
                || String.valueOf(((TextView) view).getHint()).contains(part))) {
            return type.cast(view);
        }
        // Depth first, children in order; the first match wins.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type, part);
            if (found != null) return found;
        }
        return null;
    }

    /** The scrolling column of channel buttons. */
    static ViewGroup channelColumn(View view) {
        // Recognises the column by shape, not by id: a scroll view whose first child is a group
        // with CHANNELS.length (17) children.
        if (view instanceof ScrollView && ((ScrollView) view).getChildAt(0) instanceof ViewGroup
                && ((ViewGroup) ((ScrollView) view).getChildAt(0)).getChildCount() == CHANNELS.length) {
            return (ViewGroup) ((ScrollView) view).getChildAt(0);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ViewGroup found = channelColumn(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }
}
