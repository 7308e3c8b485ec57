/*
 * Builds a one-column screen with a status text and a Top up button, then starts the SDK login as
 * soon as the activity is created. The button stays disabled until the login listener's onComplete
 * has stored the account bundle, so openTopUp can only run after a successful login. openTopUp
 * describes one trade and hands it to a pay dialog, whose result is written back into the status
 * text.
 */
package com.welvaren.example;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvaren.net.DialogError;
import com.welvaren.net.WelvarenDialogListener;
import com.welvaren.net.WelvarenException;
import com.welvaren.net.WelvarenTradeInfo;
import com.welvaren.sdk.base.login.LoginManager;
import com.welvaren.sdk.pay.checkout.PayDialog;

/**
 * A game's screen: it opens the SDK's login dialog, greets the player, and its "Top up" button
 * opens the top-up dialog of its platform type ("6" in its welvaren.properties) for a trade.
 */
public class GameActivity extends Activity {
    TextView status;
    Button topUp;
    /**
     * Null until the login completes; the scripted run polls it as its sign that the login has
     * finished.
     */
    Bundle account;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout screen = new LinearLayout(this);
        screen.setOrientation(LinearLayout.VERTICAL);
        status = new TextView(this);
        topUp = new Button(this);
        topUp.setText("Top up");
        // Enabled only in onComplete, so no trade can be opened before a login has succeeded.
        topUp.setEnabled(false);
        topUp.setOnClickListener(v -> openTopUp());
        screen.addView(status);
        screen.addView(topUp);
        setContentView(screen);
        LoginManager.getInstance().login(this, new WelvarenDialogListener() {
            @Override
            public void onComplete(Bundle values) {
                // Stored before the button is enabled, so a click never sees a null account.
                account = values;
                status.setText("Welcome, " + values.getString("username"));
                topUp.setEnabled(true);
            }

            @Override
            public void onCancel() {
                status.setText("Login cancelled");
            }

            @Override
            public void onWelvarenException(WelvarenException e) {
            }

            @Override
            public void onError(DialogError e) {
            }
        });
    }

    void openTopUp() {
        WelvarenTradeInfo trade = new WelvarenTradeInfo();
        // Fixed values for the example; money, curtype and sku are left empty here.
        trade.serverId = "1";
        trade.roleId = "7";
        trade.callbackInfo = "role-7-top-up";
        // The result only changes the status text, as "Pay result <code>: <message>".
        PayDialog pay = new PayDialog(this, true, (code, message) -> status.setText("Pay result " + code + ": " + message));
        pay.setAppId("1001");
        pay.show(trade);
    }
}
