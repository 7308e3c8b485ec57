/*
 * One page serves two layouts, switched by setType: the name-and-password login, or the reset-mail
 * notice with only the message and a confirm button. The submit lambda reads type at click time,
 * so it always reports the current layout. The listener must be set before the first click.
 */
package com.welvaren.sdk.base.login;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.welvaren.sdk.StringLocalizer;

/**
 * Either the password login (name and password) or, as TYPE_RESET_PWD, the notice that the
 * reset mail was sent, whose button reports back with no name or password.
 */
final class PasswordPage extends BasePage {
    static final int TYPE_RESET_PWD = 7;

    /**
     * Stays 0 until setType is called.
     */
    private int type;
    private PasswordPageListener pageListener;
    final TextView messageText;
    final InputRow accountInput;
    private final InputRow passwordInput;
    private final Button submitButton;

    PasswordPage(Context context) {
        super(context);
        messageText = add(text(""));
        accountInput = new InputRow(context, "请输入账号", false);
        add(accountInput.editText);
        passwordInput = new InputRow(context, "请输入密码", true);
        add(passwordInput.editText);
        // The name is trimmed through InputRow.text, but the password is sent exactly as typed.
        submitButton = add(button("", v -> pageListener.onSubmit(type,
                type == TYPE_RESET_PWD ? null : accountInput.text(),
                type == TYPE_RESET_PWD ? null : passwordInput.editText.getText().toString())));
    }

    void setPageListener(PasswordPageListener listener) {
        pageListener = listener;
    }

    void setType(int type) {
        this.type = type;
        // For example, setType(7) hides both fields and shows messageText; any other type reverses
        // this.
        boolean reset = type == TYPE_RESET_PWD;
        titleText.setText(StringLocalizer.localize(reset ? "找回密碼" : "账号登录"));
        submitButton.setText(StringLocalizer.localize(reset ? "确定" : "登录"));
        messageText.setVisibility(reset ? View.VISIBLE : View.GONE);
        accountInput.editText.setVisibility(reset ? View.GONE : View.VISIBLE);
        passwordInput.editText.setVisibility(reset ? View.GONE : View.VISIBLE);
    }
}
