package com.welvaren.sdk.pay.checkout;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import com.welvaren.sdk.StringLocalizer;
import com.welvaren.sdk.base.model.ChannelInfo;
import com.welvaren.sdk.base.ui.ScreenUtil;
import com.welvaren.sdk.pay.purchase.PayHelper;

import java.util.List;

public class TopUpDialog {
	/**
	 * Number of channel tiles addChannelItems places in the first row when a country has more than
	 * three channels; every further channel goes into the second row.
	 */
	private final int columnCount = 3;
	/**
	 * Recreated by each buildCoinPanel call; its text starts as ProductManager.statusTextA
	 * followed by " Coin(s)".
	 */
	public TextView coinLabel; // 平台币余额
	/**
	 * Overwritten by every buildCoinPanel call, so the field always points at the Top Up button of
	 * the newest amount panel.
	 */
	public Button topUpButton; // 平台币充值
	/**
	 * Set to PLAT_MONEY by showChannel(16) and to the first listed channel's currency by
	 * addChannelItems; buildCoinPanel(18) reads it for the unit label and the conversion request,
	 * and it is null until one of those runs.
	 */
	public String currencyCode; // 游戏币货币代码
	public String productName;
	/**
	 * Gain label of the newest amount panel; it starts as "0 Gem(s)" for tag 16 and "0 Game
	 * Credit(s)" for tag 18.
	 */
	public TextView gemLabel;
	/**
	 * Card PIN box; showChannel shows it for codes 3, 9, 10, 12 and 13, for 11 when molPointStatus
	 * is 0, and hides it for every other code it handles.
	 */
	public EditText pinInput;
	/**
	 * Amount box of the newest amount panel, with CoinKeyListener, AmountWatcher and
	 * AmountEditorListener attached; its first text comes from coinAmount.
	 */
	public EditText coinInput; // 平台币充值(输入)
	/**
	 * Card serial box; showChannel shows it for codes 3 and 12, and for 11 when molPointStatus is
	 * 0.
	 */
	public EditText serialInput;
	public Button eWalletButton;
	public Button molCardButton;
	public Button myCardButton;
	public Button myEasy2PayButton;
	public Button phEasy2PayButton;
	public Button thEasy2PayButton;
	public Button thNewEasy2PayButton;
	public Button coinTab;
	public ImageView molIcon;
	public TextView molTitle;
	public Button confirmButton;
	public Button googleButton;
	public Button gemTab;
	public Button idrEasy2PayButton;
	public Button closeButton; // 关闭充值面板按钮
	/**
	 * Set only by setPayPath; a code with no case there leaves the previous path in place.
	 */
	public String payPath; // 渠道路径
	public FrameLayout rootLayout;
	/**
	 * Holds a channel code as showChannel uses it: 1 e-wallet, 2 MOL card, 3 MyCard, 4 Google, 5,
	 * 6, 7, 8 and 14 the Malaysian, Philippine, Thai, new Thai and Indonesian Easy2Pay, 9 12call,
	 * 10 TrueMoney, 11 Thai MOL card, 12 Zest, 13 Dtac, 15 PayPal, 16 platform coin and 18
	 * CodaPay. In this class it is assigned only by showCountryChannels, showFallbackChannel and
	 * showChannel(18).
	 */
	public int selectedChannel; // 当前充值选择的渠道
	/**
	 * Text shown in the amount box. buildCoinPanel overwrites it with ProductManager.minPlatMoney
	 * for tag 16 and reuses the current value for tag 18.
	 */
	public String coinAmount = "0"; // 平台币充值(输入)
	private TextView tipText;
	public TextView announceText;
	public Button smallTopUp;
	public Button largeTopUp; // 大面值金额
	/**
	 * GEM/COIN tab row; showChannel hides it for codes 7, 8, 9, 10, 11, 12, 13, 16 and 18 and
	 * shows it for the rest.
	 */
	private LinearLayout tabLayout;
	private LinearLayout headerLayout; // 导航栏
	private LinearLayout contentLayout;
	/**
	 * Holds the newest amount panel from buildCoinPanel. initBody builds one before any show
	 * method runs, because those methods call setVisibility on it without a null check.
	 */
	private LinearLayout coinLayout;
	private ScrollView channelScroll;
	/**
	 * Rows from the last addExtraItems call. The constructor's array of
	 * ChannelConfig.extraSlotCount empty slots is replaced as soon as a show method lists rows,
	 * and the field becomes null if addExtraItems is given a null array.
	 */
	public PaymentRowView[] extraItems;
	/**
	 * Vertical list inside the content scroll view; each show method that lists channels clears it
	 * first, because addExtraItems and addChannelItems only append.
	 */
	LinearLayout channelContainer; // 渠道内容列表
	Context context;
	/**
	 * TopUpBalanceHandler bound to this dialog; buildCoinPanel passes it to
	 * PayHelper.convertAmountToGold with each conversion request.
	 */
	Handler handler;
	/**
	 * Static, so every instance shares it. It prefixes the CodaPay image names, so "Global" gives
	 * "Global_pay_codapay_normal.png" and "Global_codapay.png". initChannelList reads it once
	 * while building, while resetChannelBackgrounds, showChannel(18) and showCodaPay read it on
	 * each call.
	 */
	public static String region = "Global";
	/**
	 * Tiles from the last addChannelItems call that got past its guard, one per list entry, in
	 * list order.
	 */
	PaymentChoiceView[] channelItems;
	OnPaymentSelectedListener callback;
	private RelativeLayout logoLayout;
	private RelativeLayout molLayout;
	public TextView detailText;
	private ImageView logoImage;
	public Button btnThMolCard;
	public Button btnZestCard;
	public Button btnDtac;
	public Button btn12Call; // 充值渠道 - 12call
	public Button btnTrueMoney;
	public Button btnPayPal;
	public Button btnPlatformCoin; // 平台币充值
	public Button btnCodaPay;

	/**
	 * Both listeners are created in the constructor. The country selector receives
	 * countrySelectionListener, and every clickable button in the dialog receives the same
	 * clickListener, so that single listener has to tell the buttons apart.
	 */
	CountrySelectionListener countrySelectionListener;
	View.OnClickListener clickListener;

	/**
	 * The listeners and the handler are created first because initView wires clickListener into
	 * buttons, hands countrySelectionListener to CountrySelector and passes handler to PayHelper
	 * inside buildCoinPanel. The context must also be set before initView, since every view is
	 * created from it.
	 */
	public TopUpDialog(Context context) {
		this.countrySelectionListener = new CountrySelectListener(this);
		this.clickListener = new PaymentMethodClickListener(this);
		this.handler = new TopUpBalanceHandler(this);

		this.context = context;
		// This preallocated array is replaced during initView whenever the initial
		// showCountryChannels call reaches addExtraItems.
		extraItems = new PaymentRowView[ChannelConfig.extraSlotCount];
		initView();
	}

	/**
	 * The three builders must run in this order. initBody ends with showCountryChannels, which
	 * highlights side buttons made in initChannelList and reads CountrySelector.countryNameView
	 * after initHeader has constructed the CountrySelector.
	 */
	private void initView() {
		// FocusFrameLayout receives this dialog. The frame takes ScreenUtil's screen size and
		// becomes the public rootLayout once the tree is complete.
		FrameLayout rootLayout = new FocusFrameLayout(this, context);
		rootLayout.setLayoutParams(new FrameLayout.LayoutParams(
				ScreenUtil.screenWidth, ScreenUtil.screenHeight));

		// 导航栏
		initHeader();

		// 渠道列表
		initChannelList();

		// 初始化内容区
		initBody();

		LinearLayout mainDialog = new LinearLayout(context);
		mainDialog.setLayoutParams(new FrameLayout.LayoutParams(
				ScreenUtil.screenWidth, ScreenUtil.screenHeight));
		// Header above body; on the row below, the channel list left of the content.
		mainDialog.setOrientation(LinearLayout.VERTICAL);
		// -1 is the ARGB value 0xFFFFFFFF, opaque white.
		mainDialog.setBackgroundColor(-1);

		LinearLayout listAndContentRoot = new LinearLayout(context);
		// -1 is MATCH_PARENT for both width and height, so this row fills everything below the
		// header.
		ViewGroup.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(
				-1, -1);
		listAndContentRoot.setLayoutParams(layoutParams2);
		listAndContentRoot.setOrientation(LinearLayout.HORIZONTAL);
		// channelScroll is fixed at 160dp wide while contentLayout is MATCH_PARENT, so the content
		// panel takes the rest of the row.
		listAndContentRoot.addView(channelScroll);
		listAndContentRoot.addView(contentLayout);

		mainDialog.addView(headerLayout);
		mainDialog.addView(listAndContentRoot);

		rootLayout.addView(mainDialog);
		// The field is assigned once, after the tree is complete.
		this.rootLayout = rootLayout;
	}

	/**
	 * Maps a channel code to a relative payment path for codes 1, 2, 3, 5, 6, 14 and 15; for
	 * example, code 6 gives "pay/e2p/index?channel=dcb&currency=PHP". Any other code, such as 16
	 * or 18, leaves payPath at its previous value, which is null until a mapped code has been set.
	 */
	void setPayPath(int channel) {
		switch (channel) {
		case 1:
			this.payPath = "pay/gmol/index?channel=e_wallet";
			break;
		case 2:
			this.payPath = "pay/gmol/index?channel=prepaid_card";
			break;
		case 3:
			this.payPath = "pay/mycard/ingame?";
			break;
		case 15:
			this.payPath = "pay/paypal/index?";
			break;
		case 14:
			this.payPath = "pay/e2p/index?channel=psms&currency=IDR";
			break;
		case 6:
			this.payPath = "pay/e2p/index?channel=dcb&currency=PHP";
			break;
		case 5:
			this.payPath = "pay/e2p/index?channel=psms&currency=MYR";
			break;
		}
	}

	/**
	 * 平台币面板
	 * 
	 * @param paramContext
	 */
	private void buildCoinPanel(Context paramContext, int paramTag) {
		// Tag 16 resets the amount to ProductManager.minPlatMoney on every build, so a
		// platform-coin panel never keeps an earlier amount. Tag 18 keeps coinAmount as it is.
		if (paramTag == 16)
			coinAmount = ProductManager.minPlatMoney;
		// The outer column is vertical (orientation 1), starts GONE and replaces coinLayout
		// straight away. The caller decides when to show it and where to attach it.
		LinearLayout localLinearLayout1 = new LinearLayout(paramContext);
		ViewGroup.LayoutParams localLayoutParams1 = new LinearLayout.LayoutParams(
				-1, -2);
		localLinearLayout1.setLayoutParams(localLayoutParams1);
		localLinearLayout1.setOrientation(1);
		LinearLayout allCoinlayout = localLinearLayout1;
		allCoinlayout.setVisibility(View.GONE);
		coinLayout = allCoinlayout;

		// First row, horizontal (orientation 0): a title image plus the balance text. Only tag 16
		// attaches it.
		LinearLayout localLinearLayout2 = new LinearLayout(paramContext);
		ViewGroup.LayoutParams localLayoutParams2 = new LinearLayout.LayoutParams(
				-1, -2);
		localLinearLayout2.setOrientation(0);
		localLinearLayout2.setLayoutParams(localLayoutParams2);
		LinearLayout localLinearLayout3 = localLinearLayout2;

		ImageButton coinTitle = new ImageButton(paramContext);
		LinearLayout.LayoutParams localLayoutParams3 = new LinearLayout.LayoutParams(
				ScreenUtil.dp(150.0F), ScreenUtil.dp(25.0F));
		localLayoutParams3.leftMargin = ScreenUtil.dp(20.0F);
		localLayoutParams3.topMargin = ScreenUtil.dp(15.0F);
		coinTitle.setLayoutParams(localLayoutParams3);
		Drawable localDrawable1 = ScreenUtil
				.loadDrawable("platform_you_coin.png");
		coinTitle.setBackgroundDrawable(localDrawable1);

		TextView coinLabel = new TextView(paramContext);
		LinearLayout.LayoutParams localLayoutParams4 = new LinearLayout.LayoutParams(
				-2, ScreenUtil.dp(35.0F));
		localLayoutParams4.leftMargin = ScreenUtil.dp(20.0F);
		localLayoutParams4.topMargin = ScreenUtil.dp(12.0F);
		coinLabel.setLayoutParams(localLayoutParams4);
		coinLabel.setBackgroundDrawable(null);
		// -16777216 is 0xFF000000, opaque black, used for all of the panel's labels.
		coinLabel.setTextColor(-16777216);
		TextPaint localTextPaint = coinLabel.getPaint();
		localTextPaint.setFakeBoldText(true);
		// The balance text is built from ProductManager.statusTextA as it stands at build time;
		// for example, "120" gives "120 Coin(s)". Nothing here refreshes it later.
		coinLabel.setText(ProductManager.statusTextA + " Coin(s)");
		this.coinLabel = coinLabel;
		TextView coinBuyLabel = coinLabel;

		localLinearLayout3.addView(coinTitle);
		localLinearLayout3.addView(coinBuyLabel);
		LinearLayout localLinearLayout4 = localLinearLayout3;

		// Second row: title image, amount box and unit label. Both tags attach it.
		LinearLayout limitGoldlayout = new LinearLayout(paramContext);
		ViewGroup.LayoutParams localLayoutParams5 = new LinearLayout.LayoutParams(
				-1, -2);
		localLinearLayout4 = limitGoldlayout;
		localLinearLayout4.setOrientation(0);
		localLinearLayout4.setLayoutParams(localLayoutParams5);
		LinearLayout localLinearLayout5 = localLinearLayout4;

		ImageButton limitGoldButton = new ImageButton(paramContext);
		LinearLayout.LayoutParams localLayoutParams6 = new LinearLayout.LayoutParams(
				ScreenUtil.dp(150.0F), ScreenUtil.dp(25.0F));
		localLayoutParams6.leftMargin = ScreenUtil.dp(20.0F);
		localLayoutParams6.topMargin = ScreenUtil.dp(10.0F);
		limitGoldButton.setLayoutParams(localLayoutParams6);
		Drawable localDrawable2 = ScreenUtil
				.loadDrawable("platform_recharge_coin.png");
		limitGoldButton.setBackgroundDrawable(localDrawable2);

		EditText editAmt = new EditText(paramContext);// 输入金额
		LinearLayout.LayoutParams localLayoutParams7 = new LinearLayout.LayoutParams(
				-2, ScreenUtil.dp(35.0F));
		localLayoutParams7.leftMargin = ScreenUtil.dp(20.0F);
		localLayoutParams7.topMargin = ScreenUtil.dp(5.0F);
		editAmt.setLayoutParams(localLayoutParams7);
		// Set before AmountWatcher is attached, so this first text does not reach the watcher.
		editAmt.setText(coinAmount);
		// The key listener, text watcher and editor-action listener all receive this dialog, and
		// the last two also receive paramTag.
		editAmt.setKeyListener(new CoinKeyListener(this));
		coinInput = editAmt;
		editAmt.addTextChangedListener(new AmountWatcher(this, paramTag));
		editAmt.setOnEditorActionListener(new AmountEditorListener(this,
				paramTag));
		EditText inputAmountText = editAmt;

		// Unit label: "Coin(s)" here and for tag 16; tag 18 replaces it with currencyCode.
		TextView amtLabel = new TextView(paramContext);
		ViewGroup.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				ScreenUtil.dp(100), ScreenUtil.dp(35));
		((LinearLayout.LayoutParams) layoutParams).leftMargin = ScreenUtil
				.dp(10);
		amtLabel.setLayoutParams(layoutParams);
		amtLabel.setBackgroundDrawable(null);
		amtLabel.getPaint().setFakeBoldText(true);
		amtLabel.setTextColor(-16777216);
		amtLabel.setText("Coin(s)");

		localLinearLayout5.addView(limitGoldButton);
		localLinearLayout5.addView(inputAmountText);
		localLinearLayout5.addView(amtLabel);
		LinearLayout localLinearLayout6 = localLinearLayout5;

		// Third row: an image plus the gain label, which starts at zero.
		LinearLayout gameCoinLayout = new LinearLayout(paramContext);
		LinearLayout.LayoutParams localLayoutParams9 = new LinearLayout.LayoutParams(
				-1, -2);
		localLinearLayout6 = gameCoinLayout;
		localLinearLayout6.setOrientation(0);
		localLinearLayout6.setLayoutParams(localLayoutParams9);
		LinearLayout localLinearLayout7 = localLinearLayout6;
		ImageButton gemGoldButton = new ImageButton(paramContext);
		ViewGroup.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(
				ScreenUtil.dp(150), ScreenUtil.dp(25));
		((LinearLayout.LayoutParams) layoutParams3).leftMargin = ScreenUtil
				.dp(20);
		((LinearLayout.LayoutParams) layoutParams3).topMargin = ScreenUtil
				.dp(10);
		gemGoldButton.setLayoutParams(layoutParams3);
		gemGoldButton
				.setBackgroundDrawable(ScreenUtil
						.loadDrawable("platform_get_coin.png"));

		TextView textView7 = new TextView(paramContext);
		ViewGroup.LayoutParams layoutParams4 = new LinearLayout.LayoutParams(
				-2, ScreenUtil.dp(35));
		((LinearLayout.LayoutParams) layoutParams4).leftMargin = ScreenUtil
				.dp(20);
		((LinearLayout.LayoutParams) layoutParams4).topMargin = ScreenUtil
				.dp(12);
		textView7.setLayoutParams(layoutParams4);
		textView7.setBackgroundDrawable(null);
		textView7.setTextColor(-16777216);
		textView7.setText("0 Gem(s)");
		textView7.getPaint().setFakeBoldText(true);
		this.gemLabel = textView7;

		localLinearLayout7.addView(gemGoldButton);
		localLinearLayout7.addView(textView7);
		// Fourth row: a centred vertical box holding the Top Up button.
		LinearLayout otherGuideLinear2 = new LinearLayout(paramContext);
		ViewGroup.LayoutParams layoutParams5 = new LinearLayout.LayoutParams(
				-1, -2);
		otherGuideLinear2.setOrientation(1);
		((LinearLayout.LayoutParams) layoutParams5).topMargin = ScreenUtil
				.dp(10);
		((LinearLayout.LayoutParams) layoutParams5).gravity = Gravity.CENTER;
		otherGuideLinear2.setLayoutParams(layoutParams5);

		Button topUpButton = new Button(paramContext);
		ViewGroup.LayoutParams layoutParams6 = new LinearLayout.LayoutParams(
				ScreenUtil.dp(100), -2);
		((LinearLayout.LayoutParams) layoutParams6).gravity = Gravity.CENTER;

		GradientDrawable drawable = new GradientDrawable();
		// 0xfff37111 is an opaque orange fill, and the 2dp radius rounds the corners.
		drawable.setColor(0xfff37111);
		drawable.setCornerRadius(ScreenUtil.dp(2));
		topUpButton.setBackgroundDrawable(drawable);

		topUpButton.setLayoutParams(layoutParams6);
		topUpButton.setTextColor(-1);
		topUpButton.setText("Top Up");
		// Unit 0 is TypedValue.COMPLEX_UNIT_PX, so the size is the pixel value ScreenUtil.dp(14)
		// returns and is not scaled again.
		topUpButton.setTextSize(0, ScreenUtil.dp(14));
		topUpButton.getPaint().setFakeBoldText(true);
		otherGuideLinear2.addView(topUpButton);
		// Shares clickListener with every other button in the dialog. The field is overwritten on
		// each build, so it points at the newest panel's button.
		topUpButton.setOnClickListener(this.clickListener);
		this.topUpButton = topUpButton;

		// Only tags 16 and 18 attach rows and send a conversion request. Any other tag leaves
		// coinLayout as an empty, hidden column with the new views unattached.
		if (paramTag == 16) {
			textView7.setText("0 Gem(s)");
			amtLabel.setText("Coin(s)");
			allCoinlayout.addView(localLinearLayout3);
			allCoinlayout.addView(limitGoldlayout);
			allCoinlayout.addView(gameCoinLayout);
			allCoinlayout.addView(otherGuideLinear2);
			// Asks PayHelper to convert the minimum platform-coin amount with currency code
			// PLAT_MONEY, passing this dialog's handler. The "0 Gem(s)" text set above stays until
			// something else updates gemLabel.
			PayHelper.getInstance().convertAmountToGold(this.context,
					this.handler, ProductManager.minPlatMoney, "PLAT_MONEY");
		} else if (paramTag == 18) {
			// Unlike the first setText, this one runs after AmountWatcher is attached, so the
			// watcher sees the tag-18 panel's first amount.
			inputAmountText.setText(coinAmount);
			// The unit label shows currencyCode, so currencyCode must be set before this call.
			// addChannelItems sets it from the first listed channel.
			amtLabel.setText(currencyCode);
			textView7.setText("0 Game Credit(s)");
			// The balance row is left out for CodaPay, so the panel starts with the amount row.
			allCoinlayout.addView(limitGoldlayout);
			allCoinlayout.addView(gameCoinLayout);
			allCoinlayout.addView(otherGuideLinear2);
			// coinAmount is not reset for tag 18, so this converts its current value. It starts as
			// "0" but becomes ProductManager.minPlatMoney after the tag-16 build that initBody
			// always runs.
			PayHelper.getInstance().convertAmountToGold(this.context,
					this.handler, coinAmount, currencyCode);
		}
	}

	/**
	 * Tries MOL e-wallet, then MOL card, then PayPal, and takes the first whose ProductManager
	 * status is 0. It highlights that side button, sets selectedChannel to 1, 2 or 15 and lists
	 * that channel's rows. Rows go into containerLayout while channelContainer is the view that
	 * gets cleared, so the caller passes channelContainer, as initBody does. If none is available,
	 * the content widgets are hidden and selectedChannel is left as it was.
	 */
	private void showFallbackChannel(LinearLayout containerLayout) {
		if (ProductManager.eWalletStatus == 0) {
			selectedChannel = 1;
			eWalletButton
					.setBackgroundDrawable(ScreenUtil
							.loadDrawable("thail_pay_molcardew_cur.png"));
			serialInput.setVisibility(View.GONE);
			pinInput.setVisibility(View.GONE);
			smallTopUp.setVisibility(View.GONE);
			largeTopUp.setVisibility(View.GONE);
			logoImage.setBackgroundDrawable(ScreenUtil
					.loadDrawable("MOL-PAY-EW.png"));
			logoLayout.setVisibility(View.VISIBLE);
			tipText.setText("Via this top up channel, you will enter the MOL website and pay with E-Wallet.");

			tipText.setVisibility(View.VISIBLE);
			tabLayout.setVisibility(View.VISIBLE);
			coinLayout.setVisibility(View.GONE);
			// Cleared before appending, because addExtraItems only adds rows.
			channelContainer.removeAllViews();
			addExtraItems(context, containerLayout,
					ChannelConfig.getInstance().getEWalletChannels());
		} else if (ProductManager.molCardStatus == 0) {
			selectedChannel = 2;
			molCardButton.setBackgroundDrawable(ScreenUtil
					.loadDrawable("thail_pay_molcard_cur.png"));
			serialInput.setVisibility(View.GONE);
			pinInput.setVisibility(View.GONE);
			smallTopUp.setVisibility(View.GONE);
			largeTopUp.setVisibility(View.GONE);
			logoImage.setBackgroundDrawable(ScreenUtil
					.loadDrawable("MOL-PAY.png"));
			logoLayout.setVisibility(View.VISIBLE);
			// Reads entry 0 of getMolCardChannels, so that array must have at least one entry
			// here. Its productId becomes the tip and its amount becomes the detail line.
			tipText.setText(ChannelConfig.getInstance().getMolCardChannels()[0].productId);
			tipText.setVisibility(View.VISIBLE);
			molLayout.setVisibility(View.GONE);
			detailText.setVisibility(View.VISIBLE);
			detailText
					.setText(ChannelConfig.getInstance().getMolCardChannels()[0].amount);
			tabLayout.setVisibility(View.VISIBLE);
			coinLayout.setVisibility(View.GONE);
			channelContainer.removeAllViews();
			addExtraItems(context, containerLayout,
					ChannelConfig.getInstance().getMolCardChannels());
		} else if (ProductManager.payPalStatus == 0) {
			selectedChannel = 15;
			btnPayPal.setBackgroundDrawable(ScreenUtil
					.loadDrawable("thail_pay_paypal_cur.png"));
			serialInput.setVisibility(View.GONE);
			pinInput.setVisibility(View.GONE);
			smallTopUp.setVisibility(View.GONE);
			largeTopUp.setVisibility(View.GONE);
			logoImage.setBackgroundDrawable(ScreenUtil
					.loadDrawable("pay_thailand_paypal_tit.png"));
			logoLayout.setVisibility(View.VISIBLE);
			tipText.setText("Via this top up channel, you will enter the PayPal website and pay with PayPal.");

			tipText.setVisibility(View.VISIBLE);
			tabLayout.setVisibility(View.VISIBLE);
			coinLayout.setVisibility(View.GONE);
			channelContainer.removeAllViews();
			addExtraItems(context, containerLayout,
					ChannelConfig.getInstance().getPayPalChannels());
		} else {
			// Nothing is available: the content widgets are hidden, but channelContainer keeps
			// whatever rows it already had.
			serialInput.setVisibility(View.GONE);
			pinInput.setVisibility(View.GONE);
			smallTopUp.setVisibility(View.GONE);
			largeTopUp.setVisibility(View.GONE);
			logoLayout.setVisibility(View.GONE);
			tipText.setVisibility(View.GONE);
			molLayout.setVisibility(View.GONE);
			detailText.setVisibility(View.GONE);
			confirmButton.setVisibility(View.GONE);
			tabLayout.setVisibility(View.GONE);
			coinLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * 展示某国家有哪些渠道可用
	 * 
	 * @param containerLayout
	 * @param countryName
	 */
	void showCountryChannels(LinearLayout containerLayout,
			String countryName) {
		// Each country checks its own channels in a fixed order and takes the first with status 0:
		// Philippines 6; Thailand 11, then 7, then 8; Indonesia 14; Malaysia 5. The chosen side
		// button is highlighted and showChannel fills channelContainer, so containerLayout is used
		// only when the fallback runs. For example, Thailand with molPointStatus 1 and thE2pStatus
		// 0 sets selectedChannel to 7. Names must match exactly, because equals is case-sensitive.
		if ("Philippines".equals(countryName))// 菲律宾国家
		{
			if (ProductManager.phE2pStatus == 0) {
				selectedChannel = 6;
				phEasy2PayButton.setBackgroundDrawable(ScreenUtil
						.loadDrawable("thail_pay_PH_easy2pay_cur.png"));
				showChannel(selectedChannel);
			} else
				showFallbackChannel(containerLayout);
		}

		else if ("Thailand".equals(countryName))// 泰国国家
		{
			if (ProductManager.molPointStatus == 0) {
				selectedChannel = 11;
				btnThMolCard.setBackgroundDrawable(ScreenUtil
						.loadDrawable("thail_pay_th_molcard_cur.png"));
				showChannel(selectedChannel);
			} else if (ProductManager.thE2pStatus == 0) {
				selectedChannel = 7;
				thEasy2PayButton.setBackgroundDrawable(ScreenUtil
						.loadDrawable("thail_pay_TH_easy2pay_cur.png"));
				showChannel(selectedChannel);
			} else if (ProductManager.thNewE2pStatus == 0) {
				selectedChannel = 8;
				thNewEasy2PayButton.setBackgroundDrawable(ScreenUtil
						.loadDrawable("thail_pay_TH_neweasy2pay_cur.png"));
				showChannel(selectedChannel);
			} else {
				showFallbackChannel(containerLayout);
			}

		} else if ("Indonesia".equals(countryName))// 印度尼西亚国家
		{
			if (ProductManager.idrE2pStatus == 0) {
				selectedChannel = 14;
				idrEasy2PayButton.setBackgroundDrawable(ScreenUtil
						.loadDrawable("thail_pay_IDR_neweasy2pay_cur.png"));
				showChannel(selectedChannel);
			} else
				showFallbackChannel(containerLayout);
		} else if ("Malaysia".equals(countryName))// 马来西亚国家
		{
			if (ProductManager.myE2pStatus == 0) {
				selectedChannel = 5;
				myEasy2PayButton.setBackgroundDrawable(ScreenUtil
						.loadDrawable("thail_pay_MY_easy2pay_cur.png"));
				showChannel(selectedChannel);
			} else
				showFallbackChannel(containerLayout);
		} else if ("Brazil".equals(countryName))// 巴西国家
		{
			// Brazil has no country-specific channel, so it behaves like any unknown name,
			// including an empty one.
			showFallbackChannel(containerLayout);
		} else {
			showFallbackChannel(containerLayout);
		}
	}

	/**
	 * Sets the content area for one channel code. It sets the visibility of the shared input,
	 * button, logo, tip, detail, confirm, tab and amount views, then clears channelContainer and
	 * refills it. Codes 1 and 2 go through a first if chain and the other codes through a second,
	 * separate chain, so a code matching neither, such as 0 or 17, changes nothing. Apart from
	 * code 18 it leaves selectedChannel alone, and it never changes a side button's image.
	 */
	final void showChannel(int paramInt) {
		if (paramInt == 1) {
			serialInput.setVisibility(View.GONE);
			pinInput.setVisibility(View.GONE);

			smallTopUp.setVisibility(View.GONE);
			largeTopUp.setVisibility(View.GONE);
			logoImage.setBackgroundDrawable(ScreenUtil
					.loadDrawable("MOL-PAY-EW.png"));
			logoLayout.setVisibility(View.VISIBLE);
			tipText.setText("Via this top up channel, you will enter the MOL website and pay with E-Wallet.");
			tipText.setVisibility(View.VISIBLE);
			molLayout.setVisibility(View.GONE);
			detailText.setVisibility(View.GONE);
			confirmButton.setVisibility(View.GONE);
			this.tabLayout.setVisibility(View.VISIBLE);
			coinLayout.setVisibility(View.GONE);
			channelContainer.removeAllViews();
			addExtraItems(context, channelContainer,
					ChannelConfig.getInstance().getEWalletChannels());
		} else if (paramInt == 2) {
			serialInput.setVisibility(View.GONE);
			pinInput.setVisibility(View.GONE);
			smallTopUp.setVisibility(View.GONE);
			largeTopUp.setVisibility(View.GONE);
			logoImage.setBackgroundDrawable(ScreenUtil
					.loadDrawable("MOL-PAY.png"));
			logoLayout.setVisibility(View.VISIBLE);
			// The tip embeds the amount of MOL card entry 0, so getMolCardChannels must return at
			// least one entry. The detail text is set from buttonText but stays hidden.
			tipText.setText("\t\t "
					+ "This top up channel is allowed to use prepaid cards."
					+ "The currency will be converted into USD when you top up,"
					+ "the Gems you can get are based on "
					+ ChannelConfig.getInstance().getMolCardChannels()[0].amount
					+ ".");
			tipText.setVisibility(View.VISIBLE);
			molLayout.setVisibility(View.GONE);
			detailText.setVisibility(View.GONE);
			detailText
					.setText(ChannelConfig.getInstance().getMolCardChannels()[0].buttonText);
			confirmButton.setVisibility(View.GONE);
			tabLayout.setVisibility(View.VISIBLE);
			coinLayout.setVisibility(View.GONE);
			channelContainer.removeAllViews();
			addExtraItems(context, channelContainer,
					ChannelConfig.getInstance().getMolCardChannels());
		}

		// This starts a new chain rather than continuing the else-if above, so after code 1 or 2
		// this whole chain is checked and matches nothing.
		if (paramInt == 16) {
			serialInput.setVisibility(View.GONE);
			pinInput.setVisibility(View.GONE);
			smallTopUp.setVisibility(View.GONE);
			largeTopUp.setVisibility(View.GONE);
			logoImage.setBackgroundDrawable(ScreenUtil
					.loadDrawable("platform_coin_title.png"));
			logoLayout.setVisibility(View.VISIBLE);
			tipText.setVisibility(View.VISIBLE);
			tipText.setText("\t\t "
					+ "Coin is the common currency for Nimbus platform users."
					+ "\n\t\t "
					+ "You can use Coin to top up for game and buy special gift on NimbusEN.");
			molLayout.setVisibility(View.GONE);
			detailText.setVisibility(View.GONE);
			confirmButton.setVisibility(View.GONE);
			// Set before buildCoinPanel so that currencyCode matches the platform-coin panel about
			// to be shown.
			currencyCode = "PLAT_MONEY";
			// Rebuilds coinLayout, so the panel attached below is a fresh one, with the amount
			// reset to ProductManager.minPlatMoney and a new conversion request sent.
			buildCoinPanel(context, 16);
			tabLayout.setVisibility(View.GONE);
			coinLayout.setVisibility(View.VISIBLE);
			// The new panel becomes the only child of channelContainer; its visibility was set to
			// VISIBLE just above.
			channelContainer.removeAllViews();
			channelContainer.addView(coinLayout);

		} else if (paramInt == 3) {
			// MyCard shows the serial and PIN boxes and the large top-up button, with no logo or
			// tip.
			serialInput.setVisibility(View.VISIBLE);
			pinInput.setVisibility(View.VISIBLE);
			smallTopUp.setVisibility(View.GONE);
			largeTopUp.setVisibility(View.VISIBLE);
			logoLayout.setVisibility(View.GONE);
			tipText.setVisibility(View.GONE);
			molLayout.setVisibility(View.GONE);
			detailText.setVisibility(View.GONE);
			confirmButton.setVisibility(View.GONE);
			tabLayout.setVisibility(View.VISIBLE);
			coinLayout.setVisibility(View.GONE);
			channelContainer.removeAllViews();
			addExtraItems(context, channelContainer,
					ChannelConfig.getInstance().getMyCardChannels());
		} else if (paramInt == 4) {
			serialInput.setVisibility(View.GONE);
			pinInput.setVisibility(View.GONE);
			smallTopUp.setVisibility(View.GONE);
			largeTopUp.setVisibility(View.GONE);
			logoLayout.setVisibility(View.GONE);
			tipText.setVisibility(View.GONE);
			molLayout.setVisibility(View.GONE);
			detailText.setVisibility(View.GONE);
			confirmButton.setVisibility(View.GONE);
			tabLayout.setVisibility(View.VISIBLE);
			coinLayout.setVisibility(View.GONE);
			channelContainer.removeAllViews();
			addExtraItems(context, channelContainer,
					ChannelConfig.getInstance().getGoogleChannels());
		} else if (paramInt == 5) {
			serialInput.setVisibility(View.GONE);
			pinInput.setVisibility(View.GONE);
			smallTopUp.setVisibility(View.GONE);
			largeTopUp.setVisibility(View.GONE);
			logoImage.setBackgroundDrawable(ScreenUtil
					.loadDrawable("pay_thailand_MY_e2p_tit.png"));
			logoLayout.setVisibility(View.VISIBLE);
			tipText.setVisibility(View.GONE);
			molLayout.setVisibility(View.GONE);
			detailText.setVisibility(View.GONE);
			confirmButton.setVisibility(View.GONE);
			tabLayout.setVisibility(View.VISIBLE);
			coinLayout.setVisibility(View.GONE);
			channelContainer.removeAllViews();
			addExtraItems(context, channelContainer,
					ChannelConfig.getInstance().getMyE2pChannels());
		} else if (paramInt == 7) {
			serialInput.setVisibility(View.GONE);
			pinInput.setVisibility(View.GONE);
			smallTopUp.setVisibility(View.GONE);
			largeTopUp.setVisibility(View.GONE);
			logoImage.setBackgroundDrawable(ScreenUtil
					.loadDrawable("pay_thailand_TH_e2p_tit.png"));
			logoLayout.setVisibility(View.VISIBLE);
			tipText.setVisibility(View.GONE);
			molLayout.setVisibility(View.GONE);
			detailText.setVisibility(View.GONE);
			confirmButton.setVisibility(View.GONE);
			// Thai Easy2Pay hides the tab row, as codes 8 to 13, 16 and 18 also do.
			tabLayout.setVisibility(View.GONE);
			coinLayout.setVisibility(View.GONE);
			channelContainer.removeAllViews();
			addExtraItems(context, channelContainer,
					ChannelConfig.getInstance().getThE2pChannels());
		} else if (paramInt == 6) {
			serialInput.setVisibility(View.GONE);
			pinInput.setVisibility(View.GONE);
			smallTopUp.setVisibility(View.GONE);
			largeTopUp.setVisibility(View.GONE);
			logoImage.setBackgroundDrawable(ScreenUtil
					.loadDrawable("pay_thailand_PH_e2p_tit.png"));
			logoLayout.setVisibility(View.VISIBLE);
			tipText.setVisibility(View.GONE);
			molLayout.setVisibility(View.GONE);
			detailText.setVisibility(View.GONE);
			confirmButton.setVisibility(View.GONE);
			tabLayout.setVisibility(View.VISIBLE);
			coinLayout.setVisibility(View.GONE);
			channelContainer.removeAllViews();
			addExtraItems(context, channelContainer,
					ChannelConfig.getInstance().getPhE2pChannels());
		} else if (paramInt == 14) {
			serialInput.setVisibility(View.GONE);
			pinInput.setVisibility(View.GONE);
			smallTopUp.setVisibility(View.GONE);
			largeTopUp.setVisibility(View.GONE);
			logoImage.setBackgroundDrawable(ScreenUtil
					.loadDrawable("pay_thailand_IDR_e2p_tit.png"));
			logoLayout.setVisibility(View.VISIBLE);
			tipText.setVisibility(View.GONE);
			molLayout.setVisibility(View.GONE);
			detailText.setVisibility(View.GONE);
			confirmButton.setVisibility(View.GONE);
			tabLayout.setVisibility(View.VISIBLE);
			coinLayout.setVisibility(View.GONE);
			channelContainer.removeAllViews();
			addExtraItems(context, channelContainer,
					ChannelConfig.getInstance().getIdrE2pChannels());
		} else if (paramInt == 8) {
			serialInput.setVisibility(View.GONE);
			pinInput.setVisibility(View.GONE);
			smallTopUp.setVisibility(View.GONE);
			largeTopUp.setVisibility(View.GONE);
			logoImage.setBackgroundDrawable(ScreenUtil
					.loadDrawable("pay_thailand_TH_newe2p_tit.png"));
			logoLayout.setVisibility(View.VISIBLE);
			tipText.setVisibility(View.GONE);
			molLayout.setVisibility(View.GONE);
			detailText.setVisibility(View.GONE);
			confirmButton.setVisibility(View.GONE);
			tabLayout.setVisibility(View.GONE);
			coinLayout.setVisibility(View.GONE);
			channelContainer.removeAllViews();
			addExtraItems(context, channelContainer,
					ChannelConfig.getInstance().getThNewE2pChannels());
		} else if (paramInt == 11) {
			// View.VISIBLE is 0, so the sum is VISIBLE when molPointStatus is 0, and INVISIBLE (4)
			// or GONE (8) when the status is 4 or 8. When showCountryChannels reaches this code,
			// the status is 0.
			serialInput.setVisibility(View.VISIBLE + ProductManager.molPointStatus);
			pinInput.setVisibility(View.VISIBLE + ProductManager.molPointStatus);
			smallTopUp.setVisibility(View.GONE);
			largeTopUp.setVisibility(View.VISIBLE + ProductManager.molPointStatus);
			logoLayout.setVisibility(View.GONE);
			tipText.setVisibility(View.GONE);
			molLayout.setVisibility(View.GONE);
			detailText.setVisibility(View.GONE);
			confirmButton.setVisibility(View.GONE);
			tabLayout.setVisibility(View.GONE);
			coinLayout.setVisibility(View.GONE);
			channelContainer.removeAllViews();
			addExtraItems(context, channelContainer,
					ChannelConfig.getInstance().getThMolCardChannels());
		} else if (paramInt == 10) {
			// TrueMoney here, 12call (9) and Dtac (13) share one layout: the PIN box and the small
			// top-up button only, with no logo or tab row.
			serialInput.setVisibility(View.GONE);
			pinInput.setVisibility(View.VISIBLE);
			smallTopUp.setVisibility(View.VISIBLE);
			largeTopUp.setVisibility(View.GONE);
			logoLayout.setVisibility(View.GONE);
			tipText.setVisibility(View.GONE);
			molLayout.setVisibility(View.GONE);
			detailText.setVisibility(View.GONE);
			confirmButton.setVisibility(View.GONE);
			tabLayout.setVisibility(View.GONE);
			coinLayout.setVisibility(View.GONE);
			channelContainer.removeAllViews();
			addExtraItems(context, channelContainer,
					ChannelConfig.getInstance().getTrueMoneyChannels());
		} else if (paramInt == 9) {
			serialInput.setVisibility(View.GONE);
			pinInput.setVisibility(View.VISIBLE);
			smallTopUp.setVisibility(View.VISIBLE);
			largeTopUp.setVisibility(View.GONE);
			logoLayout.setVisibility(View.GONE);
			tipText.setVisibility(View.GONE);
			molLayout.setVisibility(View.GONE);
			detailText.setVisibility(View.GONE);
			confirmButton.setVisibility(View.GONE);
			tabLayout.setVisibility(View.GONE);
			coinLayout.setVisibility(View.GONE);
			channelContainer.removeAllViews();
			addExtraItems(context, channelContainer,
					ChannelConfig.getInstance().getCall12Channels());
		} else if (paramInt == 12) {
			// Zest uses the same layout as MyCard (3), except that the tab row is hidden.
			serialInput.setVisibility(View.VISIBLE);
			pinInput.setVisibility(View.VISIBLE);
			smallTopUp.setVisibility(View.GONE);
			largeTopUp.setVisibility(View.VISIBLE);
			logoLayout.setVisibility(View.GONE);
			tipText.setVisibility(View.GONE);
			molLayout.setVisibility(View.GONE);
			detailText.setVisibility(View.GONE);
			confirmButton.setVisibility(View.GONE);
			tabLayout.setVisibility(View.GONE);
			coinLayout.setVisibility(View.GONE);
			channelContainer.removeAllViews();
			addExtraItems(context, channelContainer,
					ChannelConfig.getInstance().getZestChannels());
		} else if (paramInt == 13) {
			serialInput.setVisibility(View.GONE);
			pinInput.setVisibility(View.VISIBLE);
			smallTopUp.setVisibility(View.VISIBLE);
			largeTopUp.setVisibility(View.GONE);
			logoLayout.setVisibility(View.GONE);
			tipText.setVisibility(View.GONE);
			molLayout.setVisibility(View.GONE);
			detailText.setVisibility(View.GONE);
			confirmButton.setVisibility(View.GONE);
			tabLayout.setVisibility(View.GONE);
			coinLayout.setVisibility(View.GONE);
			channelContainer.removeAllViews();
			addExtraItems(context, channelContainer,
					ChannelConfig.getInstance().getDtacChannels());
		} else if (paramInt == 15) {
			serialInput.setVisibility(View.GONE);
			pinInput.setVisibility(View.GONE);
			smallTopUp.setVisibility(View.GONE);
			largeTopUp.setVisibility(View.GONE);
			logoImage.setBackgroundDrawable(ScreenUtil
					.loadDrawable("pay_thailand_paypal_tit.png"));
			logoLayout.setVisibility(View.VISIBLE);
			tipText.setText("Via this top up channel, you will enter the PayPal website and pay with PayPal.");

			tipText.setVisibility(View.VISIBLE);
			molLayout.setVisibility(View.GONE);
			detailText.setVisibility(View.GONE);
			confirmButton.setVisibility(View.GONE);
			tabLayout.setVisibility(View.VISIBLE);
			coinLayout.setVisibility(View.GONE);
			channelContainer.removeAllViews();
			addExtraItems(context, channelContainer,
					ChannelConfig.getInstance().getPayPalChannels());
		} else if (paramInt == 18) {
			serialInput.setVisibility(View.GONE);
			pinInput.setVisibility(View.GONE);
			smallTopUp.setVisibility(View.GONE);
			largeTopUp.setVisibility(View.GONE);
			logoImage.setBackgroundDrawable(ScreenUtil
					.loadDrawable(region + "_codapay.png"));
			logoLayout.setVisibility(View.VISIBLE);
			tipText.setText("Via these top up channels, you will enter the CODAPAY website and pay with CODAPAY after inputing the recharge amount.The Game Credits you get are base on exchange rate.");
			tipText.setVisibility(View.VISIBLE);
			molLayout.setVisibility(View.GONE);
			detailText.setVisibility(View.GONE);
			confirmButton.setVisibility(View.GONE);
			tabLayout.setVisibility(View.GONE);
			coinLayout.setVisibility(View.GONE);
			channelContainer.removeAllViews();
			// The country comes from the selector's current text rather than from a parameter, so
			// this lists whatever country the selector shows at call time.
			String str = CountrySelector.countryNameView.getText().toString();
			selectedChannel = 18;
			// addChannelItems sets currencyCode from the first product. If getProductsByCountry
			// returns null or an empty list, nothing is added, currencyCode keeps its old value
			// and the container stays empty.
			addChannelItems(context, channelContainer, str,
					ProductManager.getProductsByCountry(str));
		}
	}

	/**
	 * Builds the 65dp header column: a 60dp coloured bar holding CountrySelector's static
	 * selectorLayout on the left and the close button on the right. It also builds a marquee text
	 * view stored in announceText. The CountrySelector made here receives
	 * countrySelectionListener, and its static fields are read here and later by initBody and
	 * showChannel(18).
	 */
	private void initHeader() {
		ViewGroup.LayoutParams localLayoutParams1 = new LinearLayout.LayoutParams(
				-1, ScreenUtil.dp(65.0F));
		LinearLayout localLinearLayout = new LinearLayout(context);
		localLinearLayout.setLayoutParams(localLayoutParams1);
		localLinearLayout.setOrientation(1);

		ViewGroup.LayoutParams localLayoutParams3 = new RelativeLayout.LayoutParams(
				-1, ScreenUtil.dp(60.0F));
		((RelativeLayout.LayoutParams) localLayoutParams3).addRule(15);
		RelativeLayout localRelativeLayout = new RelativeLayout(context);
		localRelativeLayout.setLayoutParams(localLayoutParams3);
		// -757749 is 0xFFF4700B, the same orange the GEM tab uses for its text.
		localRelativeLayout.setBackgroundColor(-757749);

		Spinner localSpinner = new Spinner(context);

		ViewGroup.LayoutParams localLayoutParams3x = new RelativeLayout.LayoutParams(
				ScreenUtil.dp(115), ScreenUtil.dp(35));
		RelativeLayout.LayoutParams localLayoutParams7 = (RelativeLayout.LayoutParams) localLayoutParams3x;
		localLayoutParams7.leftMargin = ScreenUtil.dp(30.0F);
		localSpinner.setLayoutParams(localLayoutParams3x);

		// 国家选择主面板
		CountrySelector countrySelector = new CountrySelector(this.context,
				this.countrySelectionListener);
		// Read as a static field straight after the CountrySelector is constructed, so this relies
		// on that constructor having filled it.
		ViewGroup mainCountryLayout = CountrySelector.selectorLayout;

		localRelativeLayout.addView(mainCountryLayout);

		Button closeButton = new Button(context);
		ViewGroup.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				ScreenUtil.dp(30.0F), ScreenUtil.dp(30.0F));
		RelativeLayout.LayoutParams localLayoutParams10 = (RelativeLayout.LayoutParams) layoutParams;
		// Together with rightMargin, these keep the button vertically centred near the right edge.
		localLayoutParams10.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		localLayoutParams10.addRule(RelativeLayout.CENTER_IN_PARENT);
		localLayoutParams10.rightMargin = ScreenUtil.dp(20.0F);
		closeButton.setLayoutParams(layoutParams);
		Drawable drawable = ScreenUtil.loadDrawable("ClosePayDialog.png");
		closeButton.setBackgroundDrawable(drawable);
		// The close button uses the shared clickListener like every other button here.
		closeButton.setOnClickListener(clickListener);
		this.closeButton = closeButton;
		localRelativeLayout.addView(closeButton);

		localLinearLayout.addView(localRelativeLayout);

		LinearLayout localLinearLayout4 = new LinearLayout(context);
		ViewGroup.LayoutParams localLayoutParams11 = new LinearLayout.LayoutParams(
				-1, ScreenUtil.dp(25.0F));
		// -16777165 is 0xFF000033, a very dark blue.
		localLinearLayout4.setBackgroundColor(-16777165);
		localLinearLayout4.setLayoutParams(localLayoutParams11);
		// Gravity 17 is CENTER, matching the text view's own gravity below.
		localLinearLayout4.setGravity(17);

		AlwaysFocusedTextView localAlwaysFocusedTextView = new AlwaysFocusedTextView(
				this, context);
		localAlwaysFocusedTextView.setLines(1);
		localAlwaysFocusedTextView.setMaxLines(1);
		localAlwaysFocusedTextView.setSingleLine(true);
		localAlwaysFocusedTextView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
		// Marquee scrolling needs single-line text, and a repeat limit of -1 makes it repeat
		// indefinitely.
		localAlwaysFocusedTextView.setMarqueeRepeatLimit(-1);
		localLayoutParams11 = new LinearLayout.LayoutParams(-1, -1);
		localAlwaysFocusedTextView.setTextColor(-1);
		localAlwaysFocusedTextView.setGravity(17);
		// The text is looked up through StringLocalizer by its key rather than set directly.
		localAlwaysFocusedTextView
				.setText(StringLocalizer
						.localize("充值公告"));

		this.announceText = localAlwaysFocusedTextView;
		localLinearLayout4.addView(announceText);
		// Only the field is stored here; initView attaches headerLayout above the channel and
		// content row.
		this.headerLayout = localLinearLayout;
	}

	/**
	 * 左侧渠道列表导航
	 * 
	 */
	private void initChannelList() {
		// Builds the left 160dp column of seventeen channel buttons, each 160 by 55dp. All are
		// wired to clickListener and all start GONE, so no channel shows until other code makes
		// its button visible. Each starts with its _normal image except googleButton and
		// btnThMolCard, which start with _cur; resetChannelBackgrounds sets all of them to
		// _normal.
		LinearLayout localLinearLayout1 = new LinearLayout(context);
		ViewGroup.LayoutParams localLayoutParams4 = new LinearLayout.LayoutParams(
				-1, -1);
		localLinearLayout1.setLayoutParams(localLayoutParams4);
		localLinearLayout1.setOrientation(0);

		// This is the column that holds the buttons: vertical, 160dp wide and full height.
		LinearLayout localLinearLayout3 = new LinearLayout(context);
		LinearLayout.LayoutParams localLayoutParams5 = new LinearLayout.LayoutParams(
				ScreenUtil.dp(160.0F), -1);
		localLayoutParams5.leftMargin = ScreenUtil.dp(0.0F);
		localLinearLayout3.setLayoutParams(localLayoutParams5);
		localLinearLayout3.setOrientation(1);
		LinearLayout localLinearLayout4 = localLinearLayout3;

		Button localButton1 = new Button(context);
		ViewGroup.LayoutParams localLayoutParams6 = new LinearLayout.LayoutParams(
				ScreenUtil.dp(160.0F), ScreenUtil.dp(55.0F));
		localButton1.setLayoutParams(localLayoutParams6);
		Drawable localDrawable1 = ScreenUtil
				.loadDrawable("thail_pay_google_cur.png");
		localButton1.setBackgroundDrawable(localDrawable1);
		localButton1.setOnClickListener(clickListener);
		localButton1.setVisibility(View.GONE);
		this.googleButton = localButton1;
		// localButton1 is reused for each new button; each button is saved to its field before the
		// variable is reassigned.
		localButton1 = new Button(context);
		ViewGroup.LayoutParams localLayoutParams7 = new LinearLayout.LayoutParams(
				ScreenUtil.dp(160.0F), ScreenUtil.dp(55.0F));
		localButton1.setLayoutParams(localLayoutParams7);
		Drawable localDrawable2 = ScreenUtil
				.loadDrawable("thail_pay_molcardew_normal.png");
		localButton1.setBackgroundDrawable(localDrawable2);
		localButton1.setOnClickListener(clickListener);
		localButton1.setVisibility(View.GONE);
		this.eWalletButton = localButton1;
		localButton1 = new Button(context);
		ViewGroup.LayoutParams localLayoutParams8 = new LinearLayout.LayoutParams(
				ScreenUtil.dp(160.0F), ScreenUtil.dp(55.0F));
		localButton1.setLayoutParams(localLayoutParams8);
		Drawable localDrawable3 = ScreenUtil
				.loadDrawable("thail_pay_molcard_normal.png");
		localButton1.setBackgroundDrawable(localDrawable3);
		localButton1.setOnClickListener(clickListener);
		localButton1.setVisibility(View.GONE);
		this.molCardButton = localButton1;
		localButton1 = new Button(context);
		ViewGroup.LayoutParams localLayoutParams9 = new LinearLayout.LayoutParams(
				ScreenUtil.dp(160.0F), ScreenUtil.dp(55.0F));
		localButton1.setLayoutParams(localLayoutParams9);
		Drawable localDrawable4 = ScreenUtil
				.loadDrawable("thail_pay_mycard_normal.png");
		localButton1.setBackgroundDrawable(localDrawable4);
		localButton1.setOnClickListener(clickListener);
		localButton1.setVisibility(View.GONE);
		this.myCardButton = localButton1;
		localButton1 = new Button(context);
		ViewGroup.LayoutParams localLayoutParams10 = new LinearLayout.LayoutParams(
				ScreenUtil.dp(160.0F), ScreenUtil.dp(55.0F));
		localButton1.setLayoutParams(localLayoutParams10);
		Drawable localDrawable5 = ScreenUtil
				.loadDrawable("thail_pay_MY_easy2pay_normal.png");
		localButton1.setBackgroundDrawable(localDrawable5);
		localButton1.setOnClickListener(clickListener);
		localButton1.setVisibility(View.GONE);
		this.myEasy2PayButton = localButton1;
		localButton1 = new Button(context);
		ViewGroup.LayoutParams localLayoutParams11 = new LinearLayout.LayoutParams(
				ScreenUtil.dp(160.0F), ScreenUtil.dp(55.0F));
		localButton1.setLayoutParams(localLayoutParams11);
		Drawable localDrawable6 = ScreenUtil
				.loadDrawable("thail_pay_TH_easy2pay_normal.png");
		localButton1.setBackgroundDrawable(localDrawable6);
		localButton1.setOnClickListener(clickListener);
		localButton1.setVisibility(View.GONE);
		this.thEasy2PayButton = localButton1;
		localButton1 = new Button(context);
		ViewGroup.LayoutParams localLayoutParams12 = new LinearLayout.LayoutParams(
				ScreenUtil.dp(160.0F), ScreenUtil.dp(55.0F));
		localButton1.setLayoutParams(localLayoutParams12);
		Drawable localDrawable7 = ScreenUtil
				.loadDrawable("thail_pay_PH_easy2pay_normal.png");
		localButton1.setBackgroundDrawable(localDrawable7);
		localButton1.setOnClickListener(clickListener);
		localButton1.setVisibility(View.GONE);
		this.phEasy2PayButton = localButton1;
		localButton1 = new Button(context);
		ViewGroup.LayoutParams localLayoutParams13 = new LinearLayout.LayoutParams(
				ScreenUtil.dp(160.0F), ScreenUtil.dp(55.0F));
		localButton1.setLayoutParams(localLayoutParams13);
		Drawable localDrawable8 = ScreenUtil
				.loadDrawable("thail_pay_TH_neweasy2pay_normal.png");
		localButton1.setBackgroundDrawable(localDrawable8);
		localButton1.setOnClickListener(clickListener);
		localButton1.setVisibility(View.GONE);
		this.thNewEasy2PayButton = localButton1;
		localButton1 = new Button(context);
		ViewGroup.LayoutParams localLayoutParams14 = new LinearLayout.LayoutParams(
				ScreenUtil.dp(160.0F), ScreenUtil.dp(55.0F));
		localButton1.setLayoutParams(localLayoutParams14);
		Drawable localDrawable9 = ScreenUtil
				.loadDrawable("thail_pay_IDR_neweasy2pay_normal.png");
		localButton1.setBackgroundDrawable(localDrawable9);
		localButton1.setOnClickListener(clickListener);
		localButton1.setVisibility(View.GONE);
		this.idrEasy2PayButton = localButton1;
		// 泰国泰兰卡

		localButton1 = new Button(context);
		ViewGroup.LayoutParams localLayoutParams15 = new LinearLayout.LayoutParams(
				ScreenUtil.dp(160.0F), ScreenUtil.dp(55.0F));
		localButton1.setLayoutParams(localLayoutParams15);
		Drawable localDrawable10 = ScreenUtil
				.loadDrawable("thail_pay_th_molcard_cur.png");
		localButton1.setBackgroundDrawable(localDrawable10);
		localButton1.setOnClickListener(clickListener);
		localButton1.setVisibility(View.GONE);
		this.btnThMolCard = localButton1;
		// 12call
		localButton1 = new Button(context);
		ViewGroup.LayoutParams localLayoutParams16 = new LinearLayout.LayoutParams(
				ScreenUtil.dp(160.0F), ScreenUtil.dp(55.0F));
		localButton1.setLayoutParams(localLayoutParams16);
		Drawable localDrawable11 = ScreenUtil
				.loadDrawable("thail_pay_12call_normal.png");
		localButton1.setBackgroundDrawable(localDrawable11);
		localButton1.setOnClickListener(clickListener);
		localButton1.setVisibility(View.GONE);
		this.btn12Call = localButton1;
		// true money
		localButton1 = new Button(context);
		ViewGroup.LayoutParams localLayoutParams17 = new LinearLayout.LayoutParams(
				ScreenUtil.dp(160.0F), ScreenUtil.dp(55.0F));
		localButton1.setLayoutParams(localLayoutParams17);
		Drawable localDrawable12 = ScreenUtil
				.loadDrawable("thail_pay_truemoney_normal.png");
		localButton1.setBackgroundDrawable(localDrawable12);
		localButton1.setOnClickListener(clickListener);
		localButton1.setVisibility(View.GONE);
		this.btnTrueMoney = localButton1;
		// zest
		localButton1 = new Button(context);
		ViewGroup.LayoutParams localLayoutParams18 = new LinearLayout.LayoutParams(
				ScreenUtil.dp(160.0F), ScreenUtil.dp(55.0F));
		localButton1.setLayoutParams(localLayoutParams18);
		Drawable localDrawable13 = ScreenUtil
				.loadDrawable("thail_pay_zestcard_normal.png");
		localButton1.setBackgroundDrawable(localDrawable13);
		localButton1.setOnClickListener(clickListener);
		localButton1.setVisibility(View.GONE);
		this.btnZestCard = localButton1;
		// dtac
		localButton1 = new Button(context);
		ViewGroup.LayoutParams localLayoutParams19 = new LinearLayout.LayoutParams(
				ScreenUtil.dp(160.0F), ScreenUtil.dp(55.0F));
		localButton1.setLayoutParams(localLayoutParams19);
		Drawable localDrawable14 = ScreenUtil
				.loadDrawable("thail_pay_dtac_normal.png");
		localButton1.setBackgroundDrawable(localDrawable14);
		localButton1.setOnClickListener(clickListener);
		localButton1.setVisibility(View.GONE);
		this.btnDtac = localButton1;

		// paypal
		localButton1 = new Button(context);
		ViewGroup.LayoutParams localPayPal = new LinearLayout.LayoutParams(
				ScreenUtil.dp(160.0F), ScreenUtil.dp(55.0F));
		localButton1.setLayoutParams(localPayPal);
		Drawable localDrawable15 = ScreenUtil
				.loadDrawable("thail_pay_paypal_normal.png");
		localButton1.setBackgroundDrawable(localDrawable15);
		localButton1.setOnClickListener(clickListener);
		localButton1.setVisibility(View.GONE);
		this.btnPayPal = localButton1;
		// platform coin
		// 平台币
		localButton1 = new Button(context);
		ViewGroup.LayoutParams localPlatformCoin = new LinearLayout.LayoutParams(
				ScreenUtil.dp(160.0F), ScreenUtil.dp(55.0F));
		localButton1.setLayoutParams(localPlatformCoin);
		Drawable localDrawable16 = ScreenUtil
				.loadDrawable("pay_platform_coin_normal.png");
		localButton1.setBackgroundDrawable(localDrawable16);
		localButton1.setOnClickListener(clickListener);
		localButton1.setVisibility(View.GONE);
		this.btnPlatformCoin = localButton1;
		// CODA PAY
		localButton1 = new Button(context);
		ViewGroup.LayoutParams localCodaPay = new LinearLayout.LayoutParams(
				ScreenUtil.dp(160.0F), ScreenUtil.dp(55.0F));
		localButton1.setLayoutParams(localCodaPay);
		Drawable localDrawable17 = ScreenUtil
				.loadDrawable(region + "_pay_codapay_normal.png");
		localButton1.setBackgroundDrawable(localDrawable17);
		localButton1.setOnClickListener(clickListener);
		localButton1.setVisibility(View.GONE);
		this.btnCodaPay = localButton1;

		ViewGroup.LayoutParams scrollParams = new LinearLayout.LayoutParams(
				ScreenUtil.dp(160.0F), -1);
		ScrollView scrollView = new ScrollView(context);
		scrollView.setLayoutParams(scrollParams);
		// The on-screen order differs from the creation order above. The Thai MOL card, 12call,
		// TrueMoney, Zest and Dtac buttons come before the Thai Easy2Pay buttons, and CodaPay
		// comes just before platform coin at the end.
		localLinearLayout4.addView(googleButton);
		localLinearLayout4.addView(eWalletButton);
		localLinearLayout4.addView(molCardButton);
		localLinearLayout4.addView(myCardButton);
		localLinearLayout4.addView(myEasy2PayButton);
		localLinearLayout4.addView(phEasy2PayButton);
		localLinearLayout4.addView(btnThMolCard);
		localLinearLayout4.addView(btn12Call);
		localLinearLayout4.addView(btnTrueMoney);
		localLinearLayout4.addView(btnZestCard);
		localLinearLayout4.addView(btnDtac);
		localLinearLayout4.addView(thEasy2PayButton);
		localLinearLayout4.addView(thNewEasy2PayButton);
		localLinearLayout4.addView(idrEasy2PayButton);
		localLinearLayout4.addView(btnPayPal);
		localLinearLayout4.addView(btnCodaPay);
		localLinearLayout4.addView(btnPlatformCoin);// 平台币

		scrollView.addView(localLinearLayout4);
		// The column scrolls when the visible buttons are taller than the screen, and its
		// scrollbar is hidden.
		scrollView.setVerticalScrollBarEnabled(false);
		channelScroll = scrollView;
	}

	/**
	 * 初始化充值页面控件和扩展渠道
	 */
	private void initBody() {
		// Builds the content panel, top to bottom: the serial/PIN column, the small and large
		// top-up images and the channel logo; then tip text, detail text and Confirm; then the
		// GEM/COIN tab row and a scroll view around channelContainer. It builds the first amount
		// panel with buildCoinPanel(16) before anything reads coinLayout. As its last step it
		// shows the selected country's channels, so every view field must exist by then.
		GradientDrawable localGradientDrawable = null;
		ViewGroup.LayoutParams localLayoutParams1 = new LinearLayout.LayoutParams(
				-1, -1);
		LinearLayout.LayoutParams localLayout1x = (LinearLayout.LayoutParams) localLayoutParams1;
		// Margins of 17dp left and right, 2dp top and 8dp bottom inset the white panel inside its
		// row.
		localLayout1x.leftMargin = ScreenUtil.dp(17.0F);
		localLayout1x.rightMargin = ScreenUtil.dp(17.0F);
		localLayout1x.topMargin = ScreenUtil.dp(2.0F);
		localLayout1x.bottomMargin = ScreenUtil.dp(8.0F);
		LinearLayout localLinearLayout = new LinearLayout(context);
		localLinearLayout.setLayoutParams(localLayoutParams1);
		localLinearLayout.setGravity(17);
		localLinearLayout.setOrientation(1);
		LinearLayout localLinearLayout1x = localLinearLayout;
		localGradientDrawable = new GradientDrawable();
		localGradientDrawable.setColor(-1);
		localGradientDrawable.setCornerRadius(ScreenUtil.dp(4.0F));
		// A 1dp border in -1513240 (0xFFE8E8E8, light grey) over a white fill with 4dp corners;
		// the serial and PIN boxes use the same style.
		localGradientDrawable.setStroke(ScreenUtil.dp(1.0F), -1513240);
		localLinearLayout1x.setBackgroundDrawable(localGradientDrawable);

		LinearLayout localLinearLayout2 = new LinearLayout(context);
		ViewGroup.LayoutParams localLayoutParams3 = new LinearLayout.LayoutParams(
				-1, -2);
		LinearLayout.LayoutParams localLayout3 = (LinearLayout.LayoutParams) localLayoutParams3;
		localLayout3.topMargin = ScreenUtil.dp(2.0F);
		localLayout3.rightMargin = ScreenUtil.dp(10.0F);
		// Gravity 16 is CENTER_VERTICAL, which lines up the inputs, buttons and logo in this row.
		localLinearLayout2.setGravity(16);
		localLinearLayout2.setLayoutParams(localLayout3);
		localLinearLayout2.setOrientation(0);
		LinearLayout localLinearLayout2x = localLinearLayout2;

		LinearLayout localLinearLayout3 = new LinearLayout(context);
		ViewGroup.LayoutParams localLayoutParams5 = new LinearLayout.LayoutParams(
				-1, -1);
		LinearLayout.LayoutParams localLayout5 = (LinearLayout.LayoutParams) localLayoutParams5;
		// Weight 1 lets the serial/PIN column share the row's spare width with the top-up buttons.
		localLayout5.weight = 1.0F;
		localLayout5.leftMargin = ScreenUtil.dp(10.0F);
		localLinearLayout3.setOrientation(1);
		localLinearLayout3.setGravity(16);
		localLinearLayout3.setLayoutParams(localLayout5);
		LinearLayout localLinearLayout3x = localLinearLayout3;

		EditText serialInput = new EditText(context);
		ViewGroup.LayoutParams localLayoutParams7 = new LinearLayout.LayoutParams(
				-1, ScreenUtil.dp(32.0F));
		LinearLayout.LayoutParams localLayout7 = (LinearLayout.LayoutParams) localLayoutParams7;
		localLayout7.leftMargin = ScreenUtil.dp(10.0F);
		localLayout7.topMargin = ScreenUtil.dp(2.0F);
		GradientDrawable localGradientDrawable1 = new GradientDrawable();
		localGradientDrawable1.setColor(-1);
		localGradientDrawable1.setCornerRadius(ScreenUtil.dp(4.0F));
		localGradientDrawable1.setStroke(ScreenUtil.dp(1.0F), -1513240);
		serialInput.setHint("Serial:");
		serialInput.setTextSize(ScreenUtil.dp(4.0F));
		serialInput.setBackgroundDrawable(localGradientDrawable1);
		serialInput.setLayoutParams(localLayoutParams7);
		// Hidden at the start; only showChannel's card codes bring it back.
		serialInput.setVisibility(View.GONE);
		this.serialInput = serialInput;
		EditText idEditText1 = serialInput;
		localLinearLayout3x.addView(idEditText1);
		LinearLayout localLinearLayout4 = localLinearLayout3x;

		EditText pinInput = new EditText(context);
		ViewGroup.LayoutParams localLayoutParams9 = new LinearLayout.LayoutParams(
				-1, ScreenUtil.dp(32.0F));
		LinearLayout.LayoutParams localLayout9 = (LinearLayout.LayoutParams) localLayoutParams9;
		localLayout9.leftMargin = ScreenUtil.dp(10.0F);
		GradientDrawable localGradientDrawable2 = new GradientDrawable();
		localGradientDrawable2.setColor(-1);
		localGradientDrawable2.setCornerRadius(ScreenUtil.dp(4.0F));
		localGradientDrawable2.setStroke(ScreenUtil.dp(1.0F), -1513240);
		pinInput.setHint("PIN:");
		pinInput.setTextSize(ScreenUtil.dp(4.0F));
		pinInput.setBackgroundDrawable(localGradientDrawable2);
		pinInput.setLayoutParams(localLayoutParams9);
		pinInput.setVisibility(View.GONE);
		this.pinInput = pinInput;
		EditText idEditText2 = pinInput;
		localLinearLayout4.addView(idEditText2);

		Button smallTopUpButton = new Button(context);
		ViewGroup.LayoutParams localButtonParam1 = new LinearLayout.LayoutParams(
				-1, ScreenUtil.dp(33.0F));
		LinearLayout.LayoutParams localButtonParamx = (LinearLayout.LayoutParams) localButtonParam1;
		// The small and large top-up buttons carry weight 4 against the input column's 1, so they
		// take the larger share of any spare width.
		localButtonParamx.weight = 4.0F;
		localButtonParamx.leftMargin = ScreenUtil.dp(10.0F);
		smallTopUpButton.setLayoutParams(localButtonParam1);
		Drawable smallTopUpDrawable = ScreenUtil
				.loadDrawable("pay_thailand_topup_small.png");
		smallTopUpButton.setBackgroundDrawable(smallTopUpDrawable);
		smallTopUpButton.setGravity(16);
		smallTopUpButton.setVisibility(View.GONE);
		smallTopUpButton.setOnClickListener(this.clickListener);
		this.smallTopUp = smallTopUpButton;

		Button largeTopUpButton = new Button(context);
		ViewGroup.LayoutParams localLayout12 = new LinearLayout.LayoutParams(
				-1, ScreenUtil.dp(64.0F));
		LinearLayout.LayoutParams localLayout12x = (LinearLayout.LayoutParams) localLayout12;
		localLayout12x.weight = 4.0F;
		localLayout12x.leftMargin = ScreenUtil.dp(10.0F);
		localLayout12x.topMargin = ScreenUtil.dp(2.0F);
		largeTopUpButton.setLayoutParams(localLayout12);
		Drawable largeTopUpDrawable = ScreenUtil
				.loadDrawable("pay_thailand_topup_large.png");
		largeTopUpButton.setBackgroundDrawable(largeTopUpDrawable);
		largeTopUpButton.setGravity(16);
		largeTopUpButton.setVisibility(View.GONE);
		largeTopUpButton.setOnClickListener(this.clickListener);
		this.largeTopUp = largeTopUpButton;

		RelativeLayout localRelativeLayout = new RelativeLayout(context);
		ViewGroup.LayoutParams localLayoutParams11 = new LinearLayout.LayoutParams(
				-1, -1);
		localRelativeLayout.setLayoutParams(localLayoutParams11);
		RelativeLayout localRelativeLayout1x = localRelativeLayout;

		ImageView localImageView1 = new ImageView(context);
		ViewGroup.LayoutParams localLayoutParams13 = new RelativeLayout.LayoutParams(
				ScreenUtil.dp(80.0F), ScreenUtil.dp(40.0F));
		((RelativeLayout.LayoutParams) localLayoutParams13).addRule(14);
		localImageView1.setLayoutParams(localLayoutParams13);
		Drawable localDrawable1 = ScreenUtil
				.loadDrawable("MOL-PAY-EW.png");
		localImageView1.setBackgroundDrawable(localDrawable1);
		this.logoImage = localImageView1;
		ImageView localImageView1x = localImageView1;
		localRelativeLayout1x.addView(localImageView1x);
		RelativeLayout localRelativeLayout2x = localRelativeLayout1x;

		// The logo area starts visible with the MOL e-wallet image until a show method replaces or
		// hides it.
		localRelativeLayout2x.setVisibility(View.VISIBLE);
		this.logoLayout = localRelativeLayout2x;
		RelativeLayout iconlogo = localRelativeLayout2x;
		// Order in the top row: inputs column, small top-up, large top-up, logo.
		localLinearLayout2x.addView(localLinearLayout3x);
		localLinearLayout2x.addView(smallTopUpButton);
		localLinearLayout2x.addView(largeTopUpButton);
		localLinearLayout2x.addView(iconlogo);
		LinearLayout localLinearLayout2xx = localLinearLayout2x;

		LinearLayout topUpDetail = new LinearLayout(context);
		ViewGroup.LayoutParams localLayoutParams14 = new LinearLayout.LayoutParams(
				-1, -2);
		LinearLayout.LayoutParams localLayout14 = (LinearLayout.LayoutParams) localLayoutParams14;
		localLayout14.rightMargin = ScreenUtil.dp(10.0F);
		localLayout14.topMargin = ScreenUtil.dp(2.0F);
		localLayout14.leftMargin = ScreenUtil.dp(10.0F);
		topUpDetail.setOrientation(1);
		topUpDetail.setGravity(1);
		topUpDetail.setLayoutParams(localLayout14);
		LinearLayout localLinearLayout9 = topUpDetail;

		TextView presentTextView = new TextView(context);
		ViewGroup.LayoutParams localLayoutParams16 = new LinearLayout.LayoutParams(
				-1, -2);
		presentTextView.setLayoutParams(localLayoutParams16);
		presentTextView.setTextColor(-16777216);
		// Default tip text; each show method that displays the tip replaces it.
		presentTextView.setText("Via this top up channel, you will enter the MOL website and pay with E-Wallet.");

		presentTextView.setVisibility(View.VISIBLE);
		tipText = presentTextView;
		TextView tipView = presentTextView;
		localLinearLayout9.addView(tipView);
		LinearLayout localLinearLayout10 = localLinearLayout9;

		RelativeLayout localRelativeLayout5 = new RelativeLayout(context);
		ViewGroup.LayoutParams localLayout19 = new LinearLayout.LayoutParams(
				-1, ScreenUtil.dp(46.0F));
		LinearLayout.LayoutParams localLayout19x = (LinearLayout.LayoutParams) localLayout19;
		localLayout19x.gravity = 16;
		localRelativeLayout5.setLayoutParams(localLayout19);
		Drawable molBackground = ScreenUtil.loadDrawable("molpay_layout.png");
		localRelativeLayout5.setBackgroundDrawable(molBackground);
		localRelativeLayout5.setVisibility(View.GONE);
		this.molLayout = localRelativeLayout5;
		RelativeLayout localRelativeLayout5x = localRelativeLayout5;

		ImageView localImageView3 = new ImageView(context);
		ViewGroup.LayoutParams localLayout22 = new RelativeLayout.LayoutParams(
				ScreenUtil.dp(50.0F), ScreenUtil.dp(50.0F));
		RelativeLayout.LayoutParams localLayout22x = (RelativeLayout.LayoutParams) localLayout22;
		localLayout22x.addRule(9);
		// Rules 9 and 13 are ALIGN_PARENT_LEFT and CENTER_IN_PARENT; with the 40dp left margin
		// they hold the icon near the left edge, centred vertically.
		localLayout22x.addRule(13);
		localLayout22x.leftMargin = ScreenUtil.dp(40.0F);
		localImageView3.setLayoutParams(localLayout22);
		this.molIcon = localImageView3;
		ImageView localImageView3x = localImageView3;
		TextView localTextView3 = new TextView(context);
		ViewGroup.LayoutParams localLayoutParams23 = new RelativeLayout.LayoutParams(
				ScreenUtil.dp(200.0F), -1);
		RelativeLayout.LayoutParams localLayout23 = (RelativeLayout.LayoutParams) localLayoutParams23;
		localLayout23.addRule(13);
		localLayout23.addRule(9);
		localLayout23.leftMargin = ScreenUtil.dp(130.0F);
		localTextView3.setLayoutParams(localLayoutParams23);
		localTextView3.setGravity(17);
		// -65536 is 0xFFFF0000, opaque red.
		localTextView3.setTextColor(-65536);
		this.molTitle = localTextView3;
		TextView localTextView3x = localTextView3;
		localRelativeLayout5x.addView(localImageView3x);
		localRelativeLayout5x.addView(localTextView3x);
		LinearLayout localLinearLayout11 = localLinearLayout10;

		TextView detailTextView2 = new TextView(context);
		ViewGroup.LayoutParams localLayoutParams24 = new LinearLayout.LayoutParams(
				-1, ScreenUtil.dp(46.0F));
		LinearLayout.LayoutParams localLayout24 = (LinearLayout.LayoutParams) localLayoutParams24;
		localLayout24.topMargin = ScreenUtil.dp(10.0F);
		localLayout24.bottomMargin = ScreenUtil.dp(20.0F);
		detailTextView2.setLayoutParams(localLayoutParams24);
		detailTextView2.setTextColor(-16777216);
		detailTextView2.setVisibility(View.GONE);
		detailText = detailTextView2;
		TextView detailTextView2x = detailTextView2;
		localLinearLayout11.addView(detailTextView2x);
		LinearLayout localLinearLayout12 = localLinearLayout11;

		Button localButton10 = new Button(context);
		ViewGroup.LayoutParams localLayout40 = new LinearLayout.LayoutParams(
				ScreenUtil.dp(120.0F), ScreenUtil.dp(46.0F));
		localButton10.setLayoutParams(localLayout40);
		localButton10.setGravity(17);
		localButton10.setText("Confirm");
		localButton10.setTextColor(-1);
		GradientDrawable localGradientDrawable8 = new GradientDrawable(
				GradientDrawable.Orientation.BOTTOM_TOP, new int[] { -757749,
						-757749 });
		localGradientDrawable8.setCornerRadius(ScreenUtil.dp(5.0F));
		localButton10
				.setBackgroundDrawable(ScreenUtil.loadDrawable("molButtom.png"));
		localButton10.setOnClickListener(clickListener);
		this.confirmButton = localButton10;
		Button mBtConfirm = localButton10;
		// Confirm starts hidden, like the serial and PIN boxes.
		localButton10.setVisibility(View.GONE);
		localLinearLayout12.addView(mBtConfirm);
		LinearLayout localLinearLayout13 = localLinearLayout12;

		// GEM / COIN 切换
		LinearLayout localLinearLayout30 = new LinearLayout(context);
		ViewGroup.LayoutParams localLayouts1 = new LinearLayout.LayoutParams(-1,
				-2);
		LinearLayout.LayoutParams localLayouts11 = (LinearLayout.LayoutParams) localLayouts1;
		localLayouts11.bottomMargin = ScreenUtil.dp(10.0F);
		localLinearLayout30.setOrientation(0);
		localLinearLayout30.setLayoutParams(localLayouts11);
		tabLayout = localLinearLayout30;
		LinearLayout localLinearLayout30x = localLinearLayout30;
		Button mBtGem = new Button(context);
		ViewGroup.LayoutParams localLayouts30 = new LinearLayout.LayoutParams(
				-1, ScreenUtil.dp(46.0F));
		LinearLayout.LayoutParams localLayouts30x = (LinearLayout.LayoutParams) localLayouts30;
		localLayouts30x.weight = 1.0F;
		// The 50dp margins on both sides of each equal-weight tab leave gaps at the edges and
		// between the two tabs.
		localLayouts30x.leftMargin = ScreenUtil.dp(50.0F);
		localLayouts30x.rightMargin = ScreenUtil.dp(50.0F);
		mBtGem.setLayoutParams(localLayouts30);
		mBtGem.setGravity(Gravity.CENTER);
		mBtGem.setText("GEM");
		mBtGem.getPaint().setFakeBoldText(true);
		// GEM starts in orange (0xfff4700b) while COIN is grey (0xff737373).
		mBtGem.setTextColor(0xfff4700b);
		Drawable mBtGembackground = ScreenUtil
				.loadDrawable("network_tool_btn.png");
		mBtGem.setBackgroundDrawable(mBtGembackground);
		mBtGem.setOnClickListener(this.clickListener);
		mBtGem.setVisibility(View.VISIBLE);
		this.gemTab = mBtGem;
		localLinearLayout30x.addView(mBtGem);
		Button mBtCoin = new Button(context);
		ViewGroup.LayoutParams localLayouts60 = new LinearLayout.LayoutParams(
				-1, ScreenUtil.dp(46.0F));
		LinearLayout.LayoutParams localLayouts60x = (LinearLayout.LayoutParams) localLayouts60;
		localLayouts60x.weight = 1.0F;
		localLayouts60x.leftMargin = ScreenUtil.dp(50.0F);
		localLayouts60x.rightMargin = ScreenUtil.dp(50.0F);
		mBtCoin.setLayoutParams(localLayouts60);
		mBtCoin.setGravity(Gravity.CENTER);
		mBtCoin.setText("COIN");
		mBtCoin.getPaint().setFakeBoldText(true);
		mBtCoin.setTextColor(0xff737373);
		Drawable mBtCoinbackground = ScreenUtil
				.loadDrawable("network_tool_btn.png");
		mBtCoin.setBackgroundDrawable(mBtCoinbackground);
		mBtCoin.setOnClickListener(this.clickListener);
		mBtCoin.setVisibility(View.VISIBLE);
		this.coinTab = mBtCoin;
		localLinearLayout30x.addView(this.coinTab);
		// 平台币 版面
		buildCoinPanel(context, 16);

		// By this point buildCoinPanel(16) has set coinLayout, which showCountryChannels below
		// needs. That panel is hidden and not yet attached, and building it has already sent a
		// PLAT_MONEY conversion request through PayHelper.
		LinearLayout localLinearLayout22 = new LinearLayout(context);
		ViewGroup.LayoutParams localLayouts50 = new LinearLayout.LayoutParams(
				-1, -1);
		LinearLayout.LayoutParams localLayouts50x = (LinearLayout.LayoutParams) localLayouts50;
		localLayouts50x.rightMargin = ScreenUtil.dp(10.0F);
		localLayouts50x.topMargin = ScreenUtil.dp(2.0F);
		localLayouts50x.leftMargin = ScreenUtil.dp(10.0F);
		localLinearLayout22.setOrientation(1);
		localLinearLayout22.setLayoutParams(localLayouts50);
		// channelContainer is the list that every show method clears and refills.
		channelContainer = localLinearLayout22;
		LinearLayout localLinearLayout22x = localLinearLayout22;

		ScrollView localScrollView = new ScrollView(context);
		ViewGroup.LayoutParams localLayouts70 = new LinearLayout.LayoutParams(
				-1, -1);
		LinearLayout.LayoutParams localLayouts70x = (LinearLayout.LayoutParams) localLayouts70;
		localLayouts70x.rightMargin = ScreenUtil.dp(10.0F);
		localLayouts70x.topMargin = ScreenUtil.dp(2.0F);
		localLayouts70x.leftMargin = ScreenUtil.dp(10.0F);
		localScrollView.setLayoutParams(localLayouts70);
		localScrollView.setVerticalScrollBarEnabled(false);
		localScrollView.addView(this.channelContainer);
		ScrollView localScrollView2 = localScrollView;
		// Panel order, top to bottom: top row, tip/detail/Confirm column, tab row, scrolling
		// channel list.
		localLinearLayout1x.addView(localLinearLayout2xx);
		localLinearLayout1x.addView(localLinearLayout13);
		localLinearLayout1x.addView(localLinearLayout30x);
		localLinearLayout1x.addView(localScrollView2);
		// Stored so that initView can place it to the right of the channel column.
		this.contentLayout = localLinearLayout1x;

		// 默认显示当前所选国家的渠道
		showCountryChannels(localLinearLayout22x, CountrySelector.countryNameView
				.getText().toString());
	}

	/**
	 * 恢复出厂背景图片
	 */
	final void resetChannelBackgrounds() {
		// Sets all seventeen side buttons back to their _normal images, undoing the _cur highlight
		// that showCountryChannels and showFallbackChannel apply. It does not change visibility,
		// selectedChannel or the content area. CodaPay's image name is rebuilt from the current
		// region, e.g. "Global_pay_codapay_normal.png".
		this.googleButton
				.setBackgroundDrawable(ScreenUtil
						.loadDrawable("thail_pay_google_normal.png"));
		this.eWalletButton
				.setBackgroundDrawable(ScreenUtil
						.loadDrawable("thail_pay_molcardew_normal.png"));
		this.molCardButton
				.setBackgroundDrawable(ScreenUtil
						.loadDrawable("thail_pay_molcard_normal.png"));
		this.myCardButton.setBackgroundDrawable(ScreenUtil
				.loadDrawable("thail_pay_mycard_normal.png"));
		this.myEasy2PayButton.setBackgroundDrawable(ScreenUtil
				.loadDrawable("thail_pay_MY_easy2pay_normal.png"));
		this.phEasy2PayButton.setBackgroundDrawable(ScreenUtil
				.loadDrawable("thail_pay_PH_easy2pay_normal.png"));
		this.thEasy2PayButton.setBackgroundDrawable(ScreenUtil
				.loadDrawable("thail_pay_TH_easy2pay_normal.png"));
		this.thNewEasy2PayButton.setBackgroundDrawable(ScreenUtil
				.loadDrawable("thail_pay_TH_neweasy2pay_normal.png"));
		this.btn12Call.setBackgroundDrawable(ScreenUtil
				.loadDrawable("thail_pay_12call_normal.png"));
		this.btnTrueMoney.setBackgroundDrawable(ScreenUtil
				.loadDrawable("thail_pay_truemoney_normal.png"));
		this.btnThMolCard.setBackgroundDrawable(ScreenUtil
				.loadDrawable("thail_pay_th_molcard_normal.png"));
		this.btnZestCard.setBackgroundDrawable(ScreenUtil
				.loadDrawable("thail_pay_zestcard_normal.png"));
		this.btnDtac.setBackgroundDrawable(ScreenUtil
				.loadDrawable("thail_pay_dtac_normal.png"));
		this.idrEasy2PayButton.setBackgroundDrawable(ScreenUtil
				.loadDrawable("thail_pay_IDR_neweasy2pay_normal.png"));
		this.btnPayPal.setBackgroundDrawable(ScreenUtil
				.loadDrawable("thail_pay_paypal_normal.png"));
		this.btnPlatformCoin.setBackgroundDrawable(ScreenUtil
				.loadDrawable("pay_platform_coin_normal.png"));
		this.btnCodaPay.setBackgroundDrawable(ScreenUtil
				.loadDrawable(region+"_pay_codapay_normal.png"));
	}

	/**
	 * 展示CODA支付渠道
	 */
	final void showCodaPay() {
		// Shows the CodaPay amount-entry panel, hiding and showing widgets much as showChannel(18)
		// does. It keeps the tab row visible and puts a tag-18 amount panel in channelContainer
		// instead of channel tiles. buildCoinPanel(18) uses currencyCode, so that field must
		// already hold the CodaPay currency; it is null if nothing has set it, or PLAT_MONEY after
		// showChannel(16).
		this.serialInput.setVisibility(View.GONE);
		this.pinInput.setVisibility(View.GONE);
		this.smallTopUp.setVisibility(View.GONE);
		this.largeTopUp.setVisibility(View.GONE);
		this.logoImage.setBackgroundDrawable(ScreenUtil
				.loadDrawable(region + "_codapay.png"));
		this.logoLayout.setVisibility(View.VISIBLE);
		this.tipText.setText("Via these top up channels, you will enter the CODAPAY website and pay with CODAPAY after inputing the recharge amount.The Game Credits you get are base on exchange rate.");

		this.tipText.setVisibility(View.VISIBLE);
		this.molLayout.setVisibility(View.GONE);
		this.detailText.setVisibility(View.GONE);
		this.confirmButton.setVisibility(View.GONE);
		this.tabLayout.setVisibility(View.VISIBLE);
		// Builds a new panel that keeps the current coinAmount; the container is then cleared and
		// the panel becomes its only child.
		buildCoinPanel(context, 18);
		this.coinLayout.setVisibility(View.VISIBLE);
		this.channelContainer.removeAllViews();
		this.channelContainer.addView(this.coinLayout);
	}

	/**
	 * 加载渠道类型
	 * 
	 * @param ctx
	 * @param channelView
	 * @param list
	 */
	public void addChannelItems(Context ctx, LinearLayout channelView,
			String countryName, List<ChannelInfo> list) {
		// 没有渠道
		if (list == null || list.size() == 0 || countryName == null) {
			return;
		}
		// The first entry's currency is used for the whole country. When the guard above returns,
		// currencyCode, channelItems and channelView are all left unchanged.
		currencyCode = list.get(0).getCurrency();
		// 最多两行
		LinearLayout extraLayout1 = new LinearLayout(ctx);
		// Two horizontal rows are built and both are always added, the second possibly empty. With
		// up to three channels, all go in the first row; with more, the first columnCount (3) go
		// in row one and every other one in row two, so seven channels give rows of 3 and 4.
		extraLayout1.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
		extraLayout1.setOrientation(0);
		LinearLayout extraLayout2 = new LinearLayout(ctx);
		extraLayout2.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
		extraLayout2.setOrientation(0);
		// One slot per list entry, filled in list order, replacing any earlier array.
		channelItems = new PaymentChoiceView[list.size()];
		if (list.size() <= 3) {
			for (int i = 0; i < list.size(); i++) {
				String channelId = list.get(i).getId();
				String channelName = list.get(i).getName();
				String minMoney = list.get(i).getMinMoney();
				String productId = channelId;
				// 泰国
				if ("Thailand".equals(countryName)) {
					productId = "";
					channelId += ".9";
				}
				PaymentChoiceView extraItem = new PaymentChoiceView(this, ctx,
						channelId, productId, channelName, minMoney);
				channelItems[i] = extraItem;
				// Each tile's container view is added to the row, while the tile object itself is
				// kept in channelItems.
				extraLayout1.addView(extraItem.container);
			}
		} else {
			// 前三个放第一行,其余放第二行
			for (int i = 0; i < columnCount; i++) {
				String channelId = list.get(i).getId();
				String channelName = list.get(i).getName();
				String minMoney = list.get(i).getMinMoney();
				PaymentChoiceView extraItem = new PaymentChoiceView(this, ctx,
						channelId, channelId, channelName, minMoney);
				channelItems[i] = extraItem;
				extraLayout1.addView(extraItem.container);
			}
			for (int i = columnCount; i < list.size(); i++) {
				String channelId = list.get(i).getId();
				String channelName = list.get(i).getName();
				String minMoney = list.get(i).getMinMoney();
				PaymentChoiceView extraItem = new PaymentChoiceView(this, ctx,
						channelId, channelId, channelName, minMoney);
				channelItems[i] = extraItem;
				extraLayout2.addView(extraItem.container);
			}
		}

		// Rows are appended without clearing, so callers clear channelView first, as
		// showChannel(18) does.
		channelView.addView(extraLayout1);
		channelView.addView(extraLayout2);
	}

	public void addExtraItems(Context context, LinearLayout containerLayout, ProductItem[] products)
    {
        // Builds one PaymentRowView per product from its productId, iconName, labelText,
        // buttonText and amount. Each row's layout is appended to containerLayout and the row
        // object is kept in extraItems at the same index. extraItems is reset first, so a null
        // array leaves it null with nothing added, and an empty array gives an empty extraItems
        // with no rows. The container is not cleared here, which is why each caller calls
        // removeAllViews first.
        this.extraItems = null;
        if ((products == null) || (products.length < 0))
            return;
        this.extraItems = new PaymentRowView[products.length];
        for (int i = 0; i < products.length; ++i)
        {
            PaymentRowView row = new PaymentRowView(this, context, products[i].productId, products[i].iconName, products[i].labelText, products[i].buttonText, products[i].amount);
            containerLayout.addView(row.rowLayout);
            this.extraItems[i] = row;
        }
    }

	public void setCallback(OnPaymentSelectedListener cb) {
		// Stores the listener, replacing any earlier one.
		this.callback = cb;
	}

	/**
	 * Does nothing when window focus changes.
	 */
	public void onWindowFocusChanged(boolean hasFocus) {
	}

}
