package com.welvaren.sdk.base.login;

import android.content.Context;

import com.welvaren.sdk.StringLocalizer;

/**
 * The find-password form: one field for the account name or e-mail, and "send".
 */
final class FormPage extends BasePage {
    final InputRow input;
    private FormPageListener listener;

    FormPage(Context context) {
        super(context);
        titleText.setText(StringLocalizer.localize("找回密碼"));
        // A plain text field, since it takes a name or an e-mail.
        input = new InputRow(context, "请输入账号或邮箱", false);
        add(input.editText);
        // The text is sent trimmed, and the listener must be set before the first click.
        add(button("发送", v -> listener.onSubmit(input.text())));
    }

    void setListener(FormPageListener listener) {
        this.listener = listener;
    }
}
