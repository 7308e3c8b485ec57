/*
 * Builds a non-cancelable checkout dialog whose content is a FullWidthLayout, and decides which
 * payment-channel buttons it shows. Visibility comes from static status fields in ProductManager,
 * 0 for shown and 8 for hidden. The country is taken from a saved "paycountry" preference, the
 * name in CountrySelector's view, or the app's country code. Taps go to ButtonClickListener, which
 * reads this object's package fields, so show(tradeInfo) has to come before a tap writes into
 * tradeInfo, and setAppId and setAppSecret supply the credentials those taps pass on. Dismissal
 * reaches the caller through setOnDismissListener.
 */
package com.welvaren.sdk.pay.checkout;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.view.View;

import com.welvaren.net.SsjjPurchaseCallBackListener;
import com.welvaren.net.WelvarenTradeInfo;
import com.welvaren.sdk.base.config.AppInfo;
import com.welvaren.sdk.base.ui.DialogFactory;
import com.welvaren.sdk.base.ui.ScreenUtil;

/*
 * Dialog that lists the payment channels available for the user's country.
 */
public class PayDialog {
	Context context;

	String appId = null;
	String appSecret = null;

	/**
	 * Passed by ButtonClickListener to the card, SMS, voucher and Easy2Pay channels to report
	 * payment results.
	 */
	SsjjPurchaseCallBackListener callback;
	/**
	 * Shared mutable trade data: set by show() and then overwritten field by field by each button
	 * tap before a payment starts.
	 */
	WelvarenTradeInfo tradeInfo;

	/**
	 * Created in initLayout as a FullWidthLayout; holds every button and input that
	 * ButtonClickListener compares against.
	 */
	TopUpDialog layout;

	Dialog dialog = null;

	private OnPaymentSelectedListener buttonListener = new ButtonClickListener(
			this);

	/**
	 * Passed to the platform-coin payment so that message 0 can lower the shown coin balance.
	 */
	Handler balanceHandler = new BalanceHandler(this);

	/**
	 * The caller's listener; notifyDismiss calls it with a null DialogInterface.
	 */
	private DialogInterface.OnDismissListener dismissListener = null;

	/**
	 * With chooseByCountry false every payment button is hidden; with true the buttons are chosen by
	 * country.
	 */
	public PayDialog(Context context,boolean chooseByCountry, SsjjPurchaseCallBackListener callback) {
		this.context = context;
		this.callback = callback;
		ScreenUtil.init(context);

		// The dialog is created before initLayout, which sets the dialog's content view.
		initDialog(context);
		initLayout(context,chooseByCountry);
	}

	private void initDialog(Context context) {
		dialog = DialogFactory.create(context);
		// Not cancelable, so Back and outside touches do not close it; closing goes through
		// closeButton (cancel) or dismiss().
		dialog.setCancelable(false);
		dialog.setOnDismissListener(new DismissListener(this));
		dialog.setOnKeyListener(new KeyListener(this));
	}


	private void initLayout(Context context,boolean chooseByCountry) {

		// layout is assigned first, because setCallback and the visibility methods all read its
		// buttons.
		layout = new FullWidthLayout(this, context);

		layout.setCallback(buttonListener);
		
		// With false, hideAllItems hides the channel buttons it lists; btnCodaPay is not among
		// them, so it keeps its layout default.
		if(chooseByCountry){
			selectPanel();
		}else{

		hideAllItems();
		}
		
		dialog.setContentView(layout.rootLayout);
	}
	
   private void hideAllItems(){
	   layout.googleButton.setVisibility(View.GONE);
		layout.eWalletButton.setVisibility(View.GONE);
		layout.molCardButton.setVisibility(View.GONE);
		layout.myCardButton.setVisibility(View.GONE);
		layout.myEasy2PayButton.setVisibility(View.GONE);
		layout.phEasy2PayButton.setVisibility(View.GONE);
		layout.btn12Call.setVisibility(View.GONE);
		layout.btnDtac.setVisibility(View.GONE);
		layout.btnTrueMoney.setVisibility(View.GONE);
		layout.btnThMolCard.setVisibility(View.GONE);
		layout.btnZestCard.setVisibility(View.GONE);
		layout.thEasy2PayButton.setVisibility(View.GONE);
		layout.thNewEasy2PayButton.setVisibility(View.GONE);
		layout.idrEasy2PayButton.setVisibility(View.GONE);
		layout.btnPayPal.setVisibility(View.GONE);
		layout.btnPlatformCoin.setVisibility(View.GONE);

   }
	
	private void selectPanel()
	{
		// Mode 0 is MODE_PRIVATE. An empty value, which is also the default when the key is
		// missing, selects the detection path instead of a saved country.
		String countryName = this.context.getSharedPreferences("paycountry", 0).getString("paycountry", "");
	
		// When the app id equals the literal "YOUR_APP_ID", only the Philippines, Brazil or
		// generic panel can be chosen; otherwise every country panel is possible.
		if (("YOUR_APP_ID".equals(AppInfo.getInstance(context).appId) == true)){
			if ("".equals(countryName))
			{
				showPanelByPhoneCountry();
			}
			else
			{
				showPanelByInputCountry();
			}
		}else{
			if ("".equals(countryName))
			{
				showPanelByCountryCode();
			}
			else
			{
				showPanelByCountryName();
			}
		}
	}
	
	/**
	 * Status fields are added to View.VISIBLE (0), so a status of 0 gives VISIBLE and 8 gives GONE
	 * (0 + 8 = 8). Every branch except Thailand first resets the shared buttons through
	 * showSharedChannelsOnly.
	 */
	private void showCountryPanel(String name){
		// A copy of the CodaPay status, so hiding it here leaves the global status for the next
		// panel.
		int codaPayStatus = ProductManager.pendingCount;
		// Example: with myE2pStatus 0 and myCardStatus 8, Malaysian Easy2Pay shows and MyCard is
		// hidden; CodaPay shows only if Malaysia has products and pendingCount is 0.
		if ("Malaysia".equals(name)) {
			if (ProductManager.getProductsByCountry("Malaysia") == null)
			{
				codaPayStatus = 8;
			}
			
			showSharedChannelsOnly();
			
			layout.myEasy2PayButton.setVisibility(View.VISIBLE + ProductManager.myE2pStatus);
			layout.myCardButton.setVisibility(View.VISIBLE + ProductManager.myCardStatus);
			layout.btnCodaPay.setVisibility(View.VISIBLE + codaPayStatus);
			
		} else if ("Philippines".equals(name)) {
			if (ProductManager.getProductsByCountry("Philippines") == null)
			{
				codaPayStatus = 8;
			}
			
			showSharedChannelsOnly();
			
			layout.phEasy2PayButton.setVisibility(View.VISIBLE + ProductManager.phE2pStatus);
			layout.myCardButton.setVisibility(View.VISIBLE + ProductManager.myCardStatus);
			layout.btnCodaPay.setVisibility(View.VISIBLE + codaPayStatus);
			
		} else if ("Indonesia".equals(name)) {
			if (ProductManager.getProductsByCountry("Indonesia") == null)
			{
				codaPayStatus = 8;
			}
			
			showSharedChannelsOnly();
			
			layout.idrEasy2PayButton.setVisibility(View.VISIBLE + ProductManager.idrE2pStatus);
			layout.myCardButton.setVisibility(View.VISIBLE + ProductManager.myCardStatus);
			layout.btnCodaPay.setVisibility(View.VISIBLE + codaPayStatus);
			
		}else if("Brazil".equals(name)){
			// Brazil keeps the shared channels except MyCard, and CodaPay stays hidden as
			// showSharedChannelsOnly left it.
			showSharedChannelsOnly();
			layout.myCardButton.setVisibility(View.GONE);
		} else if ("Singapore".equals(name)) {
			if (ProductManager.getProductsByCountry("Singapore") == null)
			{
				codaPayStatus = 8;
			}
			
			showSharedChannelsOnly();
			
			// Singapore shows platform coins regardless of platMoneyStatus.
			layout.btnPlatformCoin.setVisibility(View.VISIBLE);
			layout.myCardButton.setVisibility(View.VISIBLE + ProductManager.myCardStatus);
			layout.btnCodaPay.setVisibility(View.VISIBLE + codaPayStatus);
			
		} else if ("Thailand".equals(name)) {
			// The Thai buttons each follow their own status, and CodaPay is always hidden for
			// Thailand.
			layout.googleButton.setVisibility(View.GONE);
			layout.myEasy2PayButton.setVisibility(View.GONE);
			layout.phEasy2PayButton.setVisibility(View.GONE);
			layout.idrEasy2PayButton.setVisibility(View.GONE);
			layout.eWalletButton.setVisibility(View.GONE);
			layout.btnPlatformCoin.setVisibility(View.GONE);
			layout.molCardButton.setVisibility(View.GONE);
			layout.myCardButton.setVisibility(View.GONE);
			layout.btnPayPal.setVisibility(View.GONE);
			layout.thNewEasy2PayButton.setVisibility(View.VISIBLE + ProductManager.thNewE2pStatus);
			
			layout.thEasy2PayButton.setVisibility(View.VISIBLE + ProductManager.thE2pStatus);
			layout.btn12Call.setVisibility(View.VISIBLE + ProductManager.call12Status);
			layout.btnTrueMoney.setVisibility(View.VISIBLE + ProductManager.trueMoneyStatus);
			layout.btnDtac.setVisibility(View.VISIBLE + ProductManager.dtacHappyStatus);
			layout.btnThMolCard.setVisibility(View.VISIBLE + ProductManager.molPointStatus);
			layout.btnZestCard.setVisibility(View.VISIBLE + ProductManager.zestStatus);
			layout.btnCodaPay.setVisibility(View.GONE);
		} else {
			// Any other name, including "other", shows only the shared channels, with MyCard and
			// CodaPay hidden.
			showSharedChannelsOnly();
			
			layout.myCardButton.setVisibility(View.GONE);
			layout.btnCodaPay.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Keyed by the app's country code: "ph" needs phE2pStatus 0 and "br" needs platMoneyStatus 0;
	 * anything else, or a disabled channel, gives the generic panel.
	 */
	private void showPanelByPhoneCountry(){
		String phoneCountry  = AppInfo.getInstance(context).countryCode;
		if ("ph".equals(phoneCountry))
		{
			if(ProductManager.phE2pStatus ==0)
			{
				showCountryPanel("Philippines");
			}else{
				showCountryPanel("other");
			}
		}else if("br".equals(phoneCountry)){
			if(ProductManager.platMoneyStatus==0){
				showCountryPanel("Brazil");
			}else{
				showCountryPanel("other");
			}
		}
		else
		{
			showCountryPanel("other");
		}

	}

	/**
	 * Same choice as showPanelByPhoneCountry, but keyed by the country name in CountrySelector's
	 * static text view.
	 */
	private void showPanelByInputCountry(){
		String inputCountry = CountrySelector.countryNameView.getText().toString();
		if("Philippines".equals(inputCountry)){
			if(ProductManager.phE2pStatus==0){
				showCountryPanel("Philippines");
			}else{
				showCountryPanel("other");
			}
		}else if("Brazil".equals(inputCountry)){
			if(ProductManager.platMoneyStatus==0){
				showCountryPanel("Brazil");
			}else{
				showCountryPanel("other");
			}
		}
		else
		{
			showCountryPanel("other");
		}

	}

	/**
	 * A known code shows its country panel when any shared channel or that country's own channel
	 * is enabled; Thailand checks only its flag. Otherwise showPanelByOrderAll runs.
	 */
	private void showPanelByCountryCode(){
		String countryCode = AppInfo.getInstance(context).countryCode;
		
		if ("my".equals(countryCode))
		{
			if (hasSharedChannel() || ProductManager.myE2pStatus == 0)
			{
				showCountryPanel("Malaysia");
			}
			else
			{
				showPanelByOrderAll();
			}
		}
		else if ("ph".equals(countryCode))
		{
			if (hasSharedChannel() || ProductManager.phE2pStatus == 0)
			{
				showCountryPanel("Philippines");
			}
			else
			{
				showPanelByOrderAll();
			}
		}
		else if ("th".equals(countryCode))
		{
			// Thailand depends only on the Thailand flag, not on hasSharedChannel.
			if (ProductManager.thailandEnabled)
			{
				showCountryPanel("Thailand");
			}
			else
			{
				showPanelByOrderAll();
			}
		}
		else if ("id".equals(countryCode))
		{
			if (hasSharedChannel() || ProductManager.idrE2pStatus == 0)
			{
				showCountryPanel("Indonesia");
			}
			else
			{
				showPanelByOrderAll();
			}
		}else if("br".equals(countryCode)){
			if(hasSharedChannel() || ProductManager.platMoneyStatus == 0){
				showCountryPanel("Brazil");
			}else{
				showPanelByOrderAll();
			}
		}
		else
		{
			// If no shared channel is enabled and no Indonesian, Malaysian, Philippine or Thai channel
			// is either, no panel method runs and the buttons keep their layout defaults.
			if (hasSharedChannel() == false)
			{
				// Example: code "sg" with every shared status 8 and idrE2pStatus 0 shows the
				// Indonesia panel, since Indonesia is checked first.
				if (ProductManager.idrE2pStatus == 0)
				{
					showCountryPanel("Indonesia");
				}
				else if (ProductManager.myE2pStatus == 0)
				{
					showCountryPanel("Malaysia");
				}
				else if (ProductManager.phE2pStatus == 0)
				{
					showCountryPanel("Philippines");
				}
				else if (ProductManager.thailandEnabled)
				{
					showCountryPanel("Thailand");
				}
			}
			else
			{
				showCountryPanel("other");
			}
		}
	}

	/**
	 * Saved names map straight to panels without checking statuses here; the chosen panel applies
	 * them. Unlisted names fall to "other".
	 */
	private void showPanelByCountryName(){
		String countryName = CountrySelector.countryNameView.getText().toString();

		if ("Malaysia".equals(countryName))
		{
			showCountryPanel("Malaysia");
		}
		else if ("Philippines".equals(countryName))
		{
			showCountryPanel("Philippines");
		}
		else if ("Thailand".equals(countryName))
		{
			showCountryPanel("Thailand");
		}
		else if("Indonesia".equals(countryName))
		{
			showCountryPanel("Indonesia");
		}
		else if ("Brazil".equals(countryName))
		{
			showCountryPanel("Brazil");
		}
		else if ("Singapore".equals(countryName))
		{
			showCountryPanel("Singapore");
		}
		else
		{
			showCountryPanel("other");
		}
	}
	
	/**
	 * True when at least one of the shared channels (e-wallet, MOL card, platform coins, MyCard,
	 * PayPal) has status 0 (visible).
	 */
	private boolean hasSharedChannel()
	{
		return ProductManager.eWalletStatus == 0 || ProductManager.molCardStatus == 0 || ProductManager.platMoneyStatus == 0
				|| ProductManager.myCardStatus == 0  || ProductManager.payPalStatus == 0;
	}
	
	/**
	 * Each check runs independently, so several panels can run in turn and the last one decides.
	 * With any shared channel enabled, Malaysia, Indonesia and Philippines all run and Philippines
	 * wins, unless Thailand is enabled and runs last.
	 */
	private void showPanelByOrderAll(){
		if (hasSharedChannel() || ProductManager.myE2pStatus == 0)
		{
			showCountryPanel("Malaysia");
		}
		
		if (hasSharedChannel() || ProductManager.idrE2pStatus == 0)
		{
			showCountryPanel("Indonesia");
		}
		
		if (hasSharedChannel() || ProductManager.phE2pStatus == 0)
		{
			showCountryPanel("Philippines");
		}
		
		if (ProductManager.thailandEnabled)
		{
			showCountryPanel("Thailand");
		}
	}
	
	/**
	 * Resets every button it touches: the five shared channels follow their status, while Google,
	 * CodaPay and all country channels are hidden so that the caller can show its own.
	 */
	private void showSharedChannelsOnly()
	{
		layout.googleButton.setVisibility(View.GONE);
		
		layout.eWalletButton.setVisibility(View.VISIBLE + ProductManager.eWalletStatus);
		layout.molCardButton.setVisibility(View.VISIBLE + ProductManager.molCardStatus);
		layout.myCardButton.setVisibility(View.VISIBLE + ProductManager.myCardStatus);
		layout.btnPayPal.setVisibility(View.VISIBLE + ProductManager.payPalStatus);
		layout.btnPlatformCoin.setVisibility(View.VISIBLE+ProductManager.platMoneyStatus);
		
		layout.btnCodaPay.setVisibility(View.GONE);
		layout.phEasy2PayButton.setVisibility(View.GONE);
		layout.myEasy2PayButton.setVisibility(View.GONE);
		layout.idrEasy2PayButton.setVisibility(View.GONE);
		
		layout.thNewEasy2PayButton.setVisibility(View.GONE);
		layout.thEasy2PayButton.setVisibility(View.GONE);
		layout.btn12Call.setVisibility(View.GONE);
		layout.btnDtac.setVisibility(View.GONE);
		layout.btnTrueMoney.setVisibility(View.GONE);
		layout.btnThMolCard.setVisibility(View.GONE);
		layout.btnZestCard.setVisibility(View.GONE);
	}

	/**
	 * Called from DismissListener on every dismissal, including cancel from the close button,
	 * because cancel also dismisses the dialog.
	 */
	final void notifyDismiss() {
		if (dismissListener != null)
			dismissListener.onDismiss(null);
	}

	public void dismiss() {
		if (dialog != null)
			dialog.dismiss();
	}

	public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
		this.dismissListener = listener;
	}

	/**
	 * The trade is stored before the dialog is shown, so later taps work on this trade; showing
	 * again with a new trade replaces it.
	 */
	public void show(WelvarenTradeInfo ti) {
		this.tradeInfo = ti;
		
		if (dialog != null)
			dialog.show();
	}

	public void setAppId(String appId){
		this.appId = appId;
	}

	public void setAppSecret(String appSecret){
		this.appSecret = appSecret;
	}

}
