package com.welvaren.sdk.base.login;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.welvaren.sdk.StringLocalizer;

/**
 * The welcome-back page after an auto-login: "enter game" or "switch account".
 */
final class CaptchaPage extends BasePage {
    String displayName;
    private final TextView nameText;
    private CaptchaListener listener;

    CaptchaPage(Context context) {
        super(context);
        // This page hides the back button, so it offers only its two choices.
        backButton.setVisibility(View.GONE);
        titleText.setText(StringLocalizer.localize("欢迎回来"));
        nameText = add(text(""));
        // The listener must be set before either button is clicked.
        add(button("进入游戏", v -> listener.onEnterGame()));
        add(button("切换账号", v -> listener.onSwitchAccount()));
    }

    void setListener(CaptchaListener listener) {
        this.listener = listener;
    }

    /** Type 2 marks the name as a guest account's; type 1 shows it as it is. */
    void setType(int type) {
        // displayName is read only at this call, so set it first.
        nameText.setText((type == 2 ? StringLocalizer.localize("游客帐号 ") : "") + displayName);
    }
}
