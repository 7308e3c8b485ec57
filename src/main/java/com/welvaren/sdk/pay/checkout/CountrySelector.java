/*
 * Builds the top-up screen's country picker: a row with the current country name and an arrow
 * button, plus a popup list filled by CountryAdapter. All state is static, so each new selector
 * overwrites it, and the adapter and listeners read it from there. The constructor takes the
 * starting country from the saved "paycountry" preference, or else from the app's country code. It
 * stores that country in TopUpDialog.region and shows its localized name. For one app id the
 * choice is narrowed to Global, Philippines or Brazil, depending on ProductManager statuses.
 */
package com.welvaren.sdk.pay.checkout;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.PaintDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.welvaren.sdk.StringLocalizer;
import com.welvaren.sdk.base.config.AppInfo;
import com.welvaren.sdk.base.login.LoginStyle;
import com.welvaren.sdk.base.ui.ScreenUtil;

import java.util.ArrayList;

/**
 * 国家选择器
 *
 */
public class CountrySelector {

	static Context context;

	static PopupWindow popupWindow;

	static FrameLayout container;

	static Button arrowButton;

	public static TextView countryNameView;

	public static LinearLayout selectorLayout;

	public static ListView countryListView;

	/**
	 * Stays null until CountryAdapter first rebuilds it in getView. Names line up by index with
	 * countryFlags.
	 */
	static ArrayList countryNames = null;

	/**
	 * Drawable file names, at the same index as their country in countryNames.
	 */
	static ArrayList countryFlags = null;

	static CountrySelectionListener callback;

	private static LinearLayout popupContent;

	private static OnClickListener itemClickListener = new SelectorClickListener(); 

	static OnClickListener rowClickListener = new RowClickListener(); 
	
	/**
	 * The context is cast to Activity, so passing any other Context throws ClassCastException.
	 */
	protected CountrySelector(Context context, CountrySelectionListener callback) {
		this.context = context;
		this.callback = callback;

		((Activity)context).getWindow().getDecorView().setOnClickListener(decorClickListener);
		
		// initPopupWindow builds its views from the static context, so it must run after context
		// is assigned.
		initPopupWindow();

		LinearLayout selectorLayout = new LinearLayout(context);
		
		// 138 dp wide, the same width as the popup list, so the list lines up under this row.
		LayoutParams layoutParams = new LayoutParams(ScreenUtil.dpToPx(138), ScreenUtil.dpToPx(35));
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		layoutParams.leftMargin = ScreenUtil.dpToPx(18);
		selectorLayout.setLayoutParams(layoutParams);
		selectorLayout.setOrientation(0);
		selectorLayout.setGravity(Gravity.CENTER);
		selectorLayout.setPadding(ScreenUtil.dpToPx(5), 0, ScreenUtil.dpToPx(5), 0);
		selectorLayout.setBackgroundDrawable(ScreenUtil.loadDrawable("TxtCountryName.png"));
		
		// The local variable shadows the static field, so the field is set explicitly here.
		this.selectorLayout = selectorLayout;
		
		
		// Empty string when no country has been saved yet.
		final String region = context.getSharedPreferences("paycountry", Context.MODE_PRIVATE).getString("paycountry", "");
		
		
		
		// 该应用只提供 Global、Philippines 和 Brazil 渠道
		if("1397270742680750".equals(AppInfo.getInstance(this.context).appId)) {
			// Here a saved value also passes through resolveCountryName. For example, a saved
			// "Brazil" with platMoneyStatus 1 falls back to "Global".
			TopUpDialog.region = region.equals("") ? resolveCountryName(AppInfo.getInstance(this.context).countryCode) : resolveCountryName(region);
			
		}else {
			// For other apps a saved region is used as stored, and only the country code is mapped
			// to a name.
			TopUpDialog.region = region.equals("") ? getCountryName(AppInfo.getInstance(this.context).countryCode) : region;
		}
		TextView countryNameView = new TextView(context);

		LinearLayout.LayoutParams countryNameLayoutParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, ScreenUtil.dpToPx(35));
		countryNameLayoutParams.weight = 1;
		countryNameView.setLayoutParams(countryNameLayoutParams);
		countryNameView.setGravity(Gravity.LEFT | Gravity.CENTER);
		countryNameView.setTextColor(Color.BLACK);
		countryNameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtil.dpToPx(16));
		countryNameView.setSingleLine(true);
		countryNameView.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
		// The name is localized only for display. TopUpDialog.region keeps the English name.
		countryNameView.setText(StringLocalizer.localize(TopUpDialog.region));
		countryNameView.setOnClickListener(itemClickListener);


		this.countryNameView = countryNameView;
		selectorLayout.addView(this.countryNameView);

		Button arrowButton = new Button(context);
		LinearLayout.LayoutParams arrowButtonLayoutParams = new LinearLayout.LayoutParams(ScreenUtil.dpToPx(25), ScreenUtil.dpToPx(25));
		arrowButton.setLayoutParams(arrowButtonLayoutParams);

		arrowButton.setBackgroundDrawable(ScreenUtil.loadDrawable("NolSelectCountry.png"));
		this.arrowButton = arrowButton;
		
		this.arrowButton.setOnClickListener(itemClickListener);
		
		selectorLayout.addView(this.arrowButton);



	}
	
	/**
	 * Matches lowercase two-letter codes, case-sensitively. "sg" gives "Singapore", while "SG",
	 * null or any unknown code gives "Global".
	 */
	private String getCountryName(String country){
		if ("my".equals(country)){
			return "Malaysia";
		}
		else if ("ph".equals(country)){
			return "Philippines";
		}
		else if ("th".equals(country)){
			return "Thailand";
		}
		else if ("id".equals(country)){
			return "Indonesia";
		}
		else if ("br".equals(country)){
			return "Brazil";
		}
		else if("sg".equals(country)) {
			return "Singapore";
		}
		else {
			return "Global";
		}
	}
	
	
	/**
	 * Accepts either a code or a full name. "ph"/"Philippines" gives Philippines only when
	 * phE2pStatus is 0, and "br"/"Brazil" gives Brazil only when platMoneyStatus is 0. Everything
	 * else gives Global.
	 */
	private String resolveCountryName(String country) {
		
		if(!"ph".equals(country) && !"Philippines".equals(country)) {
			if("br".equals(country)  || "Brazil".equals(country)){
				if(ProductManager.platMoneyStatus == 0) {
					return "Brazil";
				}else {
					return "Global";
				}
			}else{
				return "Global";
			}
		}else {
			if(ProductManager.phE2pStatus == 0) {
				return "Philippines";
			}else {
				return "Global";
			}
		}
	}

	/**
	 * Nests a 138x200 dp ListView in a bordered white RelativeLayout, which sits in another
	 * RelativeLayout inside the vertical LinearLayout that becomes the popup content.
	 */
	private void initPopupWindow() {

		LinearLayout popupContentLayout = new LinearLayout(context);
		popupContentLayout.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams popupContentLayoutParams = new LinearLayout.LayoutParams(
				ScreenUtil.dpToPx(138), LayoutParams.WRAP_CONTENT);
		popupContentLayout.setLayoutParams(popupContentLayoutParams);
		popupContent = popupContentLayout;

		RelativeLayout rlayout = new RelativeLayout(context);
		LayoutParams rlayoutParams = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rlayout.setLayoutParams(rlayoutParams);

		RelativeLayout popupContainer = new RelativeLayout(context);
		LayoutParams containerParams = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		containerParams.leftMargin = ScreenUtil.dpToPx(0);
		popupContainer.setLayoutParams(containerParams);
		GradientDrawable popupBg = new GradientDrawable(
				GradientDrawable.Orientation.TOP_BOTTOM, new int[] {
						Color.WHITE, Color.WHITE });
		popupBg.setStroke(ScreenUtil.dpToPx(1), LoginStyle.borderColor);
		popupContainer.setBackgroundDrawable(popupBg);

		rlayout.addView(popupContainer);

		// Popup List View
		ListView listView = new ListView(context);
		LayoutParams listViewParams = new RelativeLayout.LayoutParams(
				ScreenUtil.dpToPx(138), ScreenUtil.dpToPx(200));
		listView.setLayoutParams(listViewParams);
		CountryAdapter adapter = new CountryAdapter();
		listView.setAdapter(adapter);
		listView.setDivider(new ColorDrawable(0xFFDADADA));
		listView.setDividerHeight(ScreenUtil.dpToPx(1));
		listView.setCacheColorHint(0);
		listView.setFadingEdgeLength(0);
		listView.setScrollbarFadingEnabled(false);

		popupContainer.addView(listView);
		// Stored statically so CountryAdapter can take its context when it creates new rows.
		countryListView = listView;

		popupContentLayout.addView(rlayout);

		// 宽度为138dp，高度由内容而定
		popupWindow = new PopupWindow(popupContent, ScreenUtil.dpToPx(138),
				LayoutParams.WRAP_CONTENT, true);

		// On older Android versions a PopupWindow with no background does not close on outside
		// touches or Back. The empty PaintDrawable gives it one.
		popupWindow.setBackgroundDrawable(new PaintDrawable());

		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);

		// Instance field initializers run before the constructor body, so dismissListener and
		// decorClickListener are already set here.
		popupWindow.setOnDismissListener(dismissListener);
	}

	View.OnClickListener decorClickListener = new DecorClickListener(this);


	
	PopupWindow.OnDismissListener dismissListener = new PopupDismissListener(this);
	
}
