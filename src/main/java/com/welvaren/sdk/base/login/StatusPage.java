package com.welvaren.sdk.base.login;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Shown while the stored account logs in by its token: the account label and name, a spinner
 * and "cancel".
 */
final class StatusPage extends BasePage {
    private final TextView nameText;
    private final ProgressBar spinner;
    final View cancelButton;

    StatusPage(Context context) {
        super(context);
        // This page has no back button, so cancel is the only way out.
        backButton.setVisibility(View.GONE);
        nameText = add(text(""));
        spinner = add(new ProgressBar(context));
        cancelButton = add(button("取消", null));
    }

    void setContent(String header, String name) {
        titleText.setText(header);
        nameText.setText(name);
        // Shown again on every call, because stop() hides it.
        spinner.setVisibility(View.VISIBLE);
    }

    /**
     * Only the spinner goes; the header and name stay on screen.
     */
    void stop() {
        spinner.setVisibility(View.GONE);
    }
}
