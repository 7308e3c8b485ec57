/*
 * Hosts the pay UI in a non-cancelable Dialog, wires PayDialogListener to its buttons and, when
 * asked to pay at once, switches to the web tab and starts a PayService request. ScreenUtil.init
 * must run before any view is built, since view sizes come from ScreenUtil.
 */
package com.welvaren.sdk.pay.dialog2;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.welvaren.net.SsjjPurchaseCallBackListener;
import com.welvaren.net.WelvarenTradeInfo;
import com.welvaren.sdk.base.ui.DialogFactory;
import com.welvaren.sdk.base.ui.ScreenUtil;

/**
 * @ClassName: Pay dialog.
 * 
 */
public class PayDialog {

	PayView payView;
	WelvarenTradeInfo tradeInfo;
	private String orderNo = null;
	private String extraInfo = null;
	Dialog dialog = null;
	private ButtonListener buttonListener = new PayDialogListener(this);
	SsjjPurchaseCallBackListener purchaseListener;
	private DialogInterface.OnDismissListener dismissListener = null;

	Context context;

	public PayDialog(Context context, SsjjPurchaseCallBackListener listener) {
		this.context = context;
		this.purchaseListener = listener;

		ScreenUtil.init(context);
		// createDialog runs first because createContent installs the view into this.dialog.
		createDialog(context);
		createContent(context);
	}

	/**
	 * @Description: create dialog
	 * @param context
	 */
	private void createDialog(Context context) {
		this.dialog = DialogFactory.create(context);
		// Back presses and outside touches no longer cancel, so the close button path in
		// PayDialogListener calls cancel() itself.
		this.dialog.setCancelable(false);

		this.dialog.setOnDismissListener(new DialogDismissListener(this));
		this.dialog.setOnKeyListener(new DialogKeyListener(this));
	}

	private void hideGoogleTab() {
		payView.googleTab.setVisibility(View.GONE);
	}

	/**
	 * @Description: add top layer ui
	 * @param context
	 */
	private void createContent(Context context) {

		payView = new PayDialogView(this, context);
		payView.setButtonListener(buttonListener);

		dialog.setContentView(payView.rootLayout);

	}

	private void startPayment() {
		
		// The web tab is shown before the request so the WebView is in the list when a URL arrives
		// through payView.handler.
		payView.selectTab(2);
		PayService.getInstance().init(context, tradeInfo, payView.handler);
		PayService.getInstance().startPayRequest();
		

	}

	/**
	 * @Description: notify dialog dismiss event
	 */
	final void notifyDismiss() {
		if (dismissListener != null) {
			// Passes null as the DialogInterface, so listeners set here must not use their
			// argument.
			dismissListener.onDismiss(null);
		}

	}



	public void dismiss() {
		if (dialog != null) {
			dialog.dismiss();
		}
	}

	public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
		this.dismissListener = listener;
	}

	/**
	 * @Description: show pay dialog
	 * @param tradeInfo : settlement information
	 * @param autoPay : directly pay?
	 */
	public void show(WelvarenTradeInfo tradeInfo, boolean autoPay) {
		this.tradeInfo = tradeInfo;
		// In auto-pay mode the Google tab is hidden before showing, leaving only the web payment
		// path.
		if (autoPay) {
			hideGoogleTab();
		}
		
		
		if (dialog != null) {
			dialog.show();			
		}

		if (autoPay)
			startPayment();
	}

	public void setOrderNo(String no) {
		this.orderNo = no;
	}

	public void setExtraInfo(String info) {
		this.extraInfo = info;
	}

}
