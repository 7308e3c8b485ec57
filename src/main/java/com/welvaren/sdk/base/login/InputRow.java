/*
 * Wraps an EditText, either passed in or created here, and applies the localized hint, single-line
 * mode and, when asked, masked password input.
 */
package com.welvaren.sdk.base.login;

import android.content.Context;
import android.text.InputType;
import android.widget.EditText;

import com.welvaren.sdk.StringLocalizer;

/**
 * One text field of a page, with its localized hint.
 */
final class InputRow {
    final EditText editText;

    InputRow(EditText editText, String hintKey, boolean password) {
        this.editText = editText;
        editText.setHint(StringLocalizer.localize(hintKey));
        editText.setSingleLine(true);
        if (password) {
            editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
    }

    InputRow(Context context, String hintKey, boolean password) {
        this(new EditText(context), hintKey, password);
    }

    String text() {
        // Trims surrounding spaces, so " bob " gives "bob". PasswordPage reads its password field
        // directly, so passwords stay untrimmed.
        return editText.getText().toString().trim();
    }
}
