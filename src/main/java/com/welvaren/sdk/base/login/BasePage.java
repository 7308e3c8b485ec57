package com.welvaren.sdk.base.login;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvaren.sdk.StringLocalizer;
import com.welvaren.sdk.base.ui.ScreenUtil;

/**
 * A page of the login dialog: a vertical column built in code, headed by a back button and a
 * title. The previous page is the back-stack link that popPage follows.
 */
abstract class BasePage {
    final Context context;
    final LinearLayout layout;
    final TextView titleText;
    View backButton;
    private BasePage previous;

    BasePage(Context context) {
        this.context = context;
        layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        int pad = ScreenUtil.dp2px(12);
        layout.setPadding(pad, pad, pad, pad);
        LinearLayout header = new LinearLayout(context);
        header.setGravity(Gravity.CENTER_VERTICAL);
        // The button has no listener until setClickListener is called.
        backButton = button("返回", null);
        header.addView(backButton);
        titleText = text("");
        titleText.setTextSize(18);
        titleText.setGravity(Gravity.CENTER);
        // Width 0 with weight 1 lets the title take all the space right of the back button.
        header.addView(titleText, new LinearLayout.LayoutParams(0, -2, 1));
        layout.addView(header);
    }

    View getView() {
        return layout;
    }

    void setClickListener(View.OnClickListener listener) {
        backButton.setOnClickListener(listener);
    }

    /**
     * A page that is already further down the stack keeps its own link, so showing it again
     * goes back to it instead of making a loop.
     */
    void setPrevious(BasePage page) {
        // Walks back from page. If this page is found, page already lies above this one. Example:
        // with C→B→A, calling A.setPrevious(C) finds A, so A keeps its own link.
        for (BasePage p = page; p != null; p = p.previous) {
            if (p == this) return;
        }
        previous = page;
    }

    BasePage getPrevious() {
        return previous;
    }

    final TextView text(String key) {
        TextView view = new TextView(context);
        view.setText(StringLocalizer.localize(key));
        view.setTextColor(Color.DKGRAY);
        return view;
    }

    final Button button(String key, View.OnClickListener listener) {
        Button view = new Button(context);
        view.setText(StringLocalizer.localize(key));
        view.setOnClickListener(listener);
        return view;
    }

    /** Adds a full-width view below the ones already on the page. */
    final <T extends View> T add(T view) {
        // Full width (-1) and wrapped height (-2), with a 6dp gap above.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -2);
        params.topMargin = ScreenUtil.dp2px(6);
        layout.addView(view, params);
        return view;
    }
}
