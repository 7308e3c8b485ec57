/*
 * Builds the whole view tree in code: an orange 44 dp title bar with a weighted title and a square
 * close button, over a WebView. It then shows it in a DialogFactory dialog.
 */
package com.welvaren.sdk.base.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A full-screen dialog that shows a web page under a title bar with a close button.
 */
public class WebViewDialog {

	/** Loads url with JavaScript on; links open in the same view. The last argument is not used. */
	public static void show(Context context, String url, String title, Object unused) {
		final Dialog dialog = DialogFactory.create(context);
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(Color.WHITE);

		LinearLayout titleBar = new LinearLayout(context);
		titleBar.setBackgroundColor(0xFFF37111);
		TextView titleView = new TextView(context);
		titleView.setText(title);
		titleView.setTextColor(Color.WHITE);
		// Uses the px unit with a dp value, so the title scales with screen density but ignores
		// the user's font-size setting.
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtil.dp(18));
		titleView.setGravity(Gravity.CENTER_VERTICAL);
		titleView.setPadding(ScreenUtil.dp(12), 0, 0, 0);
		// Width 0 with weight 1 gives the title all the bar width left beside the 44 dp close
		// button.
		titleBar.addView(titleView, new LinearLayout.LayoutParams(0, ScreenUtil.dp(44), 1));
		Button close = new Button(context);
		close.setText("X");
		// The lambda can use dialog because it is final, and closing dismisses the whole dialog.
		close.setOnClickListener(v -> dialog.dismiss());
		titleBar.addView(close, new LinearLayout.LayoutParams(ScreenUtil.dp(44), ScreenUtil.dp(44)));
		root.addView(titleBar, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		WebView webView = new WebView(context);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(url);
		// Height 0 with weight 1 gives the WebView all the height below the title bar.
		root.addView(webView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));

		dialog.setContentView(root);
		dialog.show();
		// Called after show, so the window is stretched to fill the screen once it is displayed.
		dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
	}
}
