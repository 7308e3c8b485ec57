/*
 * One form serves several modes. setType changes only the title and the submit label, and the
 * submit button reports the current type code with the trimmed name and the raw password, leaving
 * the action to the PageListener. setPageListener must be called before any button is pressed,
 * because the click handlers call the listener directly. refresh fills the name dropdown from
 * LoginManager's account list.
 */
package com.welvaren.sdk.base.login;

import android.content.Context;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;

import com.welvaren.sdk.StringLocalizer;
import com.welvaren.sdk.base.data.UserAccount;

import java.util.ArrayList;

/**
 * The name and password form, used to log in, register by name, bind, and bind a guest. In full
 * mode the login page also offers "register" and "guest". The name field drops down the saved
 * names.
 */
final class AccountPage extends BasePage {
    /**
     * Codes passed to onSubmit; TYPE_LOGIN, TYPE_PWD_LOGIN and any other value show the login
     * title and label.
     */
    static final int TYPE_GUEST_BIND = 2;
    static final int TYPE_LOGIN = 3;
    static final int TYPE_BIND = 4;
    static final int TYPE_NAME_REG = 5;
    static final int TYPE_PWD_LOGIN = 6;

    /**
     * Passed unchanged to onSubmit on every submit.
     */
    private int type = TYPE_LOGIN;
    private PageListener pageListener;
    private final AutoCompleteTextView nameView;
    /**
     * Package-visible so that the page's owner can reach the password field.
     */
    final InputRow passwordInput;
    private final Button submitButton;
    private final View registerButton;
    private final View guestButton;

    AccountPage(Context context) {
        super(context);
        nameView = new AutoCompleteTextView(context);
        // The dropdown opens after one typed character.
        nameView.setThreshold(1);
        add(new InputRow(nameView, "请输入账号", false).editText);
        passwordInput = new InputRow(context, "请输入密码", true);
        add(passwordInput.editText);
        // The name is trimmed but the password is not, so spaces in a password are kept.
        submitButton = add(button("", v -> pageListener.onSubmit(type, nameView.getText().toString().trim(),
                passwordInput.editText.getText().toString())));
        registerButton = add(button("注册新账号", v -> pageListener.onRegister()));
        guestButton = add(button("游客登录", v -> pageListener.onGuestLogin()));
        // A new page starts in login mode with only the submit button visible.
        setType(TYPE_LOGIN);
        setFullMode(false);
    }

    void setPageListener(PageListener listener) {
        pageListener = listener;
    }

    void setType(int type) {
        this.type = type;
        String title = type == TYPE_NAME_REG ? "注册账号" : type == TYPE_BIND ? "绑定账号"
                : type == TYPE_GUEST_BIND ? "绑定游客账号" : "账号登录";
        titleText.setText(StringLocalizer.localize(title));
        submitButton.setText(StringLocalizer.localize(type == TYPE_NAME_REG ? "注册"
                : type == TYPE_BIND || type == TYPE_GUEST_BIND ? "绑定" : "登录"));
    }

    void setFullMode(boolean fullMode) {
        registerButton.setVisibility(fullMode ? View.VISIBLE : View.GONE);
        guestButton.setVisibility(fullMode ? View.VISIBLE : View.GONE);
    }

    void reset() {
        nameView.setText("");
        passwordInput.editText.setText("");
        // Reloads the names so that an account saved since the last load is offered.
        refresh();
    }

    /** Reloads the saved names that the name field offers, newest first. */
    void refresh() {
        ArrayList<String> names = new ArrayList<String>();
        for (Object account : LoginManager.getInstance().getAccountList()) {
            // Assumes the list holds UserAccount objects; a null username would show as "null".
            names.add(((UserAccount) account).username);
        }
        // A new adapter each time replaces the previous name list.
        nameView.setAdapter(new ArrayAdapter<String>(context,
                android.R.layout.simple_dropdown_item_1line, names));
    }

    void onBack() {
        // Closes the dropdown so a back press does not leave it open over the next page.
        nameView.dismissDropDown();
    }
}
