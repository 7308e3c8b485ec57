/*
 * Holds the overlay's spinner. It has no show or hide of its own, so its visibility follows the
 * container it is added to.
 */
package com.welvaren.sdk.base.login;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * The overlay's spinner; it shows whenever the overlay does.
 */
final class LoadingView {
    private final ProgressBar progressBar;

    LoadingView(Context context) {
        progressBar = new ProgressBar(context);
        progressBar.setLayoutParams(new FrameLayout.LayoutParams(-2, -2, Gravity.CENTER));
    }

    View getView() {
        return progressBar;
    }
}
