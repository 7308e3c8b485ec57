/*
 * A full-size text strip for the request overlay, hidden until show sets its message and hidden
 * again by hide.
 */
package com.welvaren.sdk.base.login;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * The overlay's message while a request runs, such as "登录中...".
 */
final class HintView {
    private final TextView textView;

    HintView(Context context) {
        textView = new TextView(context);
        textView.setTextColor(Color.WHITE);
        // Translucent black (alpha 0x99) sits under white text, and the message sits at the bottom
        // centre of the full-size view.
        textView.setBackgroundColor(0x99000000);
        textView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        textView.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
        textView.setVisibility(View.GONE);
    }

    View getView() {
        return textView;
    }

    void show(String message) {
        textView.setText(message);
        textView.setVisibility(View.VISIBLE);
    }

    void hide() {
        textView.setVisibility(View.GONE);
    }
}
