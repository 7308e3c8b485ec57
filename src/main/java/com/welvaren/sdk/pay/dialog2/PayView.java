/*
 * Builds the pay screen in code: a top bar with title and close button, a left column of two
 * channel tabs, and a right pane whose list holds product rows or a WebView. Every button click
 * goes to a shared PayViewClickListener, which updates selectedTab and selectedPriceTitle and
 * forwards to the ButtonListener set by setButtonListener; URL messages arrive through handler and
 * load into the WebView. Tab names, visibilities and products are read from PayConfig and
 * ProductCatalog when the view is built, so they should be loaded first.
 */
package com.welvaren.sdk.pay.dialog2;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.welvaren.sdk.StringLocalizer;
import com.welvaren.sdk.base.ui.ScreenUtil;

/**
 * @ClassName: Pay UI
 * 
 */
public class PayView {

	/**
	 * Starts with the hidden WebView plus the product rows; selectTab leaves it holding only one
	 * of them.
	 */
	private LinearLayout listContainer;
	private ScrollView tabScroll;

	/**
	 * Tab value for the Google in-app list; the web tab is the literal 2 used by selectTab and its
	 * callers.
	 */
	public static final int TYPE_IAB = 1;

	private Context context;
	private LinearLayout topBar;
	private LinearLayout contentPane;
	public Button closeButton;

	public Button googleTab;
	public Button payhubTab;
	/**
	 * Set by PayViewClickListener, not by selectTab, so a direct selectTab call leaves it
	 * unchanged.
	 */
	public int selectedTab;

	/**
	 * Static; the click listener writes it just before forwarding a buy click, and
	 * PayDialogListener reads it as the trade money.
	 */
	public static String selectedPriceTitle = "0";

	/**
	 * Indexes match the array given to populateProducts; the click listener scans it to find which
	 * buy button was pressed.
	 */
	public ProductItemView[] productItems;
	public WebView webView = null;

	private GradientDrawable selectedBg = null;
	private GradientDrawable normalBg = null;
	/**
	 * Gray for unselected tabs and titles; ProductItemView reads it too.
	 */
	int unselectedTextColor = 0xff5a5a5a;

	public FrameLayout rootLayout;

	/**
	 * Field initialisers run before the constructor body, so handler and clickListener exist when
	 * buildLayout attaches them.
	 */
	Handler handler = new PayViewHandler(this);
	View.OnClickListener clickListener = new PayViewClickListener(this);

	ButtonListener buttonListener;

	public PayView(Context context) {
		this.context = context;
		// populateProducts replaces this array during buildLayout.
		this.productItems = new ProductItemView[ProductCatalog.productCount];

		buildLayout();
	}

	private void buildLayout() {

		FrameLayout root = new RootFrameLayout(this, context);
		root.setLayoutParams(new FrameLayout.LayoutParams(ScreenUtil.screenWidth,
				ScreenUtil.screenHeight));

		// These builders must run before the combining steps below, which read topBar, tabScroll
		// and contentPane.
		buildTopBar();
		buildTabs();

		buildContentPane();

		// combine
		LinearLayout mainLayout = new LinearLayout(context);
		mainLayout.setLayoutParams(new FrameLayout.LayoutParams(
				ScreenUtil.screenWidth, ScreenUtil.screenHeight));
		mainLayout.setOrientation(LinearLayout.VERTICAL);
		mainLayout.setBackgroundColor(0xffffffff);

		LinearLayout lowerLayout = new LinearLayout(context);
		lowerLayout.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
		lowerLayout.setOrientation(LinearLayout.HORIZONTAL);

		LinearLayout.LayoutParams tabScrollLps = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		// Both children use MATCH_PARENT width, so the row is shared inversely to weight: tabs get
		// 2/11 and content 9/11, e.g. 200 px and 900 px of an 1100 px row.
		tabScrollLps.weight = 9;
		tabScroll.setLayoutParams(tabScrollLps);
		LinearLayout.LayoutParams contentPaneLps = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		contentPaneLps.weight = 2;
		contentPane.setLayoutParams(contentPaneLps);

		lowerLayout.addView(tabScroll);
		lowerLayout.addView(contentPane);

		mainLayout.addView(topBar);
		mainLayout.addView(lowerLayout);

		root.addView(mainLayout);

		rootLayout = root;
	}

	private void buildTopBar() {
		// Unscaled base height: the outer bar is scale(65), the gray strip scale(60) and the title
		// scale(60 - 25) = scale(35).
		int topHeight = 60;

		LinearLayout mainLayout = new LinearLayout(context);
		mainLayout.setLayoutParams(new LinearLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, (ScreenUtil
						.scale(topHeight + 5))));
		mainLayout.setOrientation(LinearLayout.VERTICAL);

		RelativeLayout.LayoutParams lps = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, ScreenUtil
						.scale(topHeight));
		lps.addRule(RelativeLayout.CENTER_VERTICAL);
		RelativeLayout topLayout = new RelativeLayout(this.context);
		topLayout.setLayoutParams(lps);
		topLayout.setBackgroundColor(0xffe5e5e5);

		TextView payText = new TextView(this.context);
		RelativeLayout.LayoutParams plp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, ScreenUtil
						.scale((topHeight - 25)));
		plp.addRule(RelativeLayout.CENTER_IN_PARENT);
		payText.setGravity(Gravity.CENTER);
		// COMPLEX_UNIT_PX takes the scaled value as raw pixels.
		payText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				ScreenUtil.scale((15 + 5)));
		payText.setTextColor(unselectedTextColor);
		payText.setText(StringLocalizer.localize("充值"));
		payText.setLayoutParams(plp);
		topLayout.addView(payText);

		Button close = new Button(this.context);
		RelativeLayout.LayoutParams clp = new RelativeLayout.LayoutParams(
				ScreenUtil.scale(30), ScreenUtil.scale(30));
		clp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		clp.addRule(RelativeLayout.CENTER_IN_PARENT);
		clp.rightMargin = ScreenUtil.scale(topHeight - 40);
		close.setLayoutParams(clp);
		// default close button image
		final String CLOSE_BUTTON_IMG = "base_login_btn_clear.png";
		close.setBackgroundDrawable(ScreenUtil.getDrawable(CLOSE_BUTTON_IMG));

		// The shared listener tells this button apart by comparing it with closeButton.
		close.setOnClickListener(this.clickListener);

		closeButton = close;
		topLayout.addView(closeButton);
		mainLayout.addView(topLayout);

		this.topBar = mainLayout;
	}

	private void buildTabs() {
		selectedBg = new GradientDrawable();
		selectedBg.setColor(0xff00a9ff);
		selectedBg.setCornerRadius(ScreenUtil.scale(4));

		normalBg = new GradientDrawable();
		normalBg.setColor(0xffffffff);
		normalBg.setCornerRadius(ScreenUtil.scale(4));

		LinearLayout tabLayout = new LinearLayout(context);
		LinearLayout.LayoutParams tabLayoutLps = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		tabLayoutLps.leftMargin = ScreenUtil.scale(10);
		tabLayout.setLayoutParams(tabLayoutLps);
		tabLayout.setOrientation(LinearLayout.VERTICAL);

		Button googleTab = new Button(context);
		googleTab
				.setLayoutParams(new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, ScreenUtil
								.scale(50)));
		// Google starts with the selected style and payhub with the normal one, matching the
		// product list shown first.
		googleTab.setBackgroundDrawable(selectedBg);
		googleTab.setOnClickListener(clickListener);
		googleTab.setText(PayConfig.googleWalletName);
		googleTab.setTextColor(Color.WHITE);
		// View.VISIBLE is 0, so the sum equals the PayConfig value: GONE (8) keeps the tab hidden
		// until ConfigCallback sets VISIBLE.
		googleTab.setVisibility(PayConfig.googleWalletVisibility
				+ View.VISIBLE);
		googleTab.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				ScreenUtil.scale(16 - 2));
		this.googleTab = googleTab;

		Button payhubTab = new Button(context);
		payhubTab
				.setLayoutParams(new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, ScreenUtil
								.scale(50)));
		payhubTab.setBackgroundDrawable(normalBg);
		payhubTab.setOnClickListener(clickListener);
		payhubTab.setText(PayConfig.payhubName);
		payhubTab.setVisibility(PayConfig.payhubVisibility
				+ View.VISIBLE);
		payhubTab.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				ScreenUtil.scale(16 - 2));
		this.payhubTab = payhubTab;

		ScrollView scrollView = new ScrollView(context);
		LinearLayout.LayoutParams scrollViewLp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		scrollView.setLayoutParams(scrollViewLp);
		tabLayout.addView(this.googleTab);
		tabLayout.addView(this.payhubTab);
		scrollView.addView(tabLayout);

		scrollView.setVerticalScrollBarEnabled(false);
		this.tabScroll = scrollView;
	}

	private void buildContentPane() {
		LinearLayout pane = new LinearLayout(context);
		LinearLayout.LayoutParams paneLps = new LinearLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		paneLps.leftMargin = ScreenUtil.scale(10);
		paneLps.rightMargin = ScreenUtil.scale(10);
		paneLps.topMargin = ScreenUtil.scale(2);
		paneLps.bottomMargin = ScreenUtil.scale(8);
		pane.setLayoutParams(paneLps);
		pane.setGravity(Gravity.CENTER);
		pane.setOrientation(LinearLayout.VERTICAL);

		GradientDrawable paneBg = new GradientDrawable();
		paneBg.setColor(0xffffffff);
		paneBg.setCornerRadius(ScreenUtil.scale(4));
		paneBg.setStroke(ScreenUtil.scale(1), 0xffe8e8e8);
		pane.setBackgroundDrawable(paneBg);

		LinearLayout layout = new LinearLayout(context);
		LinearLayout.LayoutParams layoutLps = new LinearLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		layoutLps.topMargin = ScreenUtil.scale(2);

		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setLayoutParams(layoutLps);

		this.listContainer = layout;

		WebView webView = new WebView(context);
		webView.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
		// Hidden at start; selectTab(2) shows it and selectTab(1) hides it again.
		webView.setVisibility(View.GONE);

		// JavaScript and automatic window opening are enabled for the pages loaded from handler
		// messages.
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

		webView.setWebChromeClient(new WebChromeClient());

		webView.setWebViewClient(new PayWebViewClient(this));

		this.webView = webView;
		layout.addView(webView);

		ScrollView scrollView = new ScrollView(context);
		LinearLayout.LayoutParams scrollViewLp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		scrollView.setLayoutParams(scrollViewLp);
		scrollView.setVerticalScrollBarEnabled(false);
		// These margins are set after setLayoutParams on the same params object, so they still
		// apply at layout.
		scrollViewLp.rightMargin = ScreenUtil.scale(10);
		scrollViewLp.topMargin = ScreenUtil.scale(2);
		scrollViewLp.leftMargin = ScreenUtil.scale(10);

		scrollView.addView(layout);

		pane.addView(scrollView);

		this.contentPane = pane;
		// Fills the list from whatever ProductCatalog holds now; a catalog updated later appears
		// only when selectTab(1) repopulates.
		populateProducts(context, this.listContainer, ProductCatalog.getInstance()
				.getProducts());

	}

	/**
	 * Populates product rows into the given layout.
	 *
	 * @param context
	 */
	public void populateProducts(Context context, LinearLayout layout,
			ProductInfo[] products) {
		// Cleared first, so a null product array leaves productItems null and adds no rows.
		this.productItems = null;
		if (products == null || products.length < 0)
			return;

		this.productItems = new ProductItemView[products.length];
		// Right now we only have google play's product items
		for (int i = 0; i < products.length; i++) {
			ProductItemView productView = new ProductItemView(this, context,
					products[i].productId, products[i].imageName, products[i].label,
					products[i].price, products[i].officialTitle);
			// Rows are appended after existing children, so callers clear the layout before
			// rebuilding, as selectTab does.
			layout.addView(productView.rowLayout);
			this.productItems[i] = productView;
		}

	}

	public void selectTab(int tab) {
		if (tab == PayView.TYPE_IAB) {
			// removeAllViews also detaches the WebView; only product rows are put back.
			listContainer.removeAllViews();
			webView.setVisibility(View.GONE);

			this.googleTab.setBackgroundDrawable(selectedBg);
			this.googleTab.setTextColor(Color.WHITE);
			this.payhubTab.setBackgroundDrawable(normalBg);
			this.payhubTab.setTextColor(unselectedTextColor);

			populateProducts(context, this.listContainer,
					ProductCatalog.getInstance().getProducts());
		} 
		else if (tab == 2) {
			listContainer.removeAllViews();
			// Clearing removes rows and WebView alike, so the WebView is added back alone.
			listContainer.addView(webView);
			webView.setVisibility(View.VISIBLE);

			this.googleTab.setBackgroundDrawable(normalBg);
			this.googleTab.setTextColor(unselectedTextColor);
			this.payhubTab.setBackgroundDrawable(selectedBg);
			this.payhubTab.setTextColor(Color.WHITE);
		}
	}

	public void onWindowFocusChanged(boolean hasFocus) {
	}

	public void setButtonListener(ButtonListener listener) {
		// Must be set before any click reaches PayViewClickListener, which forwards close, payhub
		// and buy clicks here.
		this.buttonListener = listener;
	}

}
