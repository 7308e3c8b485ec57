/*
 * Builds and shows the modal payment dialog. The constructor creates a non-cancelable dialog,
 * builds the payment panel with a PayDialogButtonHandler as its callback, and shows or hides the
 * channel buttons. show then stores the trade info and displays the dialog. PayDialogButtonHandler
 * reads this object's package fields (context, tradeInfo, purchaseListener, appId, appSecret,
 * handler) when a payment runs, so they must be set before the user pays.
 */
package com.welvaren.sdk.pay.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.view.View;

import com.welvaren.net.SsjjPurchaseCallBackListener;
import com.welvaren.net.WelvarenTradeInfo;
import com.welvaren.sdk.base.ui.DialogFactory;
import com.welvaren.sdk.base.ui.ScreenUtil;

public class PayDialog{

	/** 队对话框的引用 */
	Dialog dialog = null;
	/** 泰国支付面板 */
	ThailandPayPanel panel;
	/** 支付面板的回调函数 */
	private PayPanelListener panelListener = new PayDialogButtonHandler(this);
	/** 上下文，用以启动其它面板 */
	Context context;
	/** 交易信息 */
	WelvarenTradeInfo tradeInfo;
	/** 交易回调 */
	SsjjPurchaseCallBackListener purchaseListener;
	/** 平台币回调 */
	Handler handler = new CoinHandler(this);
	// 游戏id
	String appId = null;
	// 游戏密钥
	String appSecret = null;
	/**
	 * Called by notifyDismiss; while null, notifyDismiss does nothing.
	 */
	private DialogInterface.OnDismissListener dismissListener = null;

	/**
	 * 创建一个交易面板对象，以便于支付购买
	 * 
	 * @param context
	 *            上下文
	 * @param isPayChannel
	 *            ：渠道判断，true表示使用渠道支付； false表示使用谷歌
	 * @param listener
	 *            交易回调
	 */
	public PayDialog(Context context, boolean isPayChannel,
			SsjjPurchaseCallBackListener listener) {
		this.context = context;
		this.purchaseListener = listener;
		ScreenUtil.init(context);
		// initDialog must run before initPanel, because initPanel calls dialog.setContentView and
		// would fail on a null dialog.
		initDialog(context);
		initPanel(context, isPayChannel);
	}

	/**
	 * 创建对话框
	 */
	private void initDialog(Context context) {
		dialog = DialogFactory.create(context);
		// The back key and outside touches don't cancel the dialog on their own. The close button
		// calls cancel() directly.
		dialog.setCancelable(false);
		dialog.setOnDismissListener(new DialogDismissListener(this));
		dialog.setOnKeyListener(new DialogKeyListener(this));
	}

	/**
	 * 创建支付面板
	 */
	private void initPanel(Context context, boolean isPayChannel) {
		panel = new PayDialogPanel(this, context);
		panel.setCallback(panelListener);
		if (isPayChannel) {
			this.showChannels();
		} else {
			this.hideChannels(); // 设置支付方式
		}
		dialog.setContentView(panel.rootLayout);
	}

	/**
	 * 不显示渠道
	 */
	private void hideChannels() {
		// All nine channel buttons are hidden. The coin tab, top-up, close and item buttons are
		// left as they are.
		panel.googleButton.setVisibility(View.GONE);
		panel.twelveCallButton.setVisibility(View.GONE);
		panel.dtacButton.setVisibility(View.GONE);
		panel.trueMoneyButton.setVisibility(View.GONE);
		panel.molCardButton.setVisibility(View.GONE);
		panel.zestCardButton.setVisibility(View.GONE);
		panel.easy2PayButton.setVisibility(View.GONE);
		panel.newEasy2PayButton.setVisibility(View.GONE);
		panel.platformCoinButton.setVisibility(View.GONE);
	}

	/**
	 * 通过渠道管理器来控制渠道是否显示
	 */
	private void showChannels() {
		// Each visibility is read from PayConfigManager's static values once, at construction, so
		// later changes don't reach an open dialog. The values must be View visibility constants
		// such as VISIBLE or GONE.
		panel.googleButton.setVisibility(PayConfigManager.googleStatus);
		panel.twelveCallButton
				.setVisibility(PayConfigManager.call12Status);
		
		panel.trueMoneyButton
				.setVisibility(PayConfigManager.truemoneyStatus);
		
		panel.dtacButton
				.setVisibility(PayConfigManager.dtachappyStatus);
		
		panel.molCardButton
				.setVisibility(PayConfigManager.molpointStatus);
		
		panel.zestCardButton
				.setVisibility(PayConfigManager.zestStatus);
		
		panel.easy2PayButton
				.setVisibility(PayConfigManager.easy2payStatus);
		
		panel.newEasy2PayButton
				.setVisibility(PayConfigManager.newE2pStatus);
		panel.platformCoinButton
				.setVisibility(PayConfigManager.platMoneyStatus);
	}

	final void notifyDismiss() {
		if(dismissListener!=null){
			// The listener receives null instead of a DialogInterface, so it must not use its
			// argument.
			dismissListener.onDismiss(null);
		}
	}
	
	/**
	 * 取消显示对话框
	 */
	public void dismiss(){
		if(dialog!=null)dialog.dismiss();
	}
	
	public void setOnDismissListener(DialogInterface.OnDismissListener dismissListener){
		this.dismissListener = dismissListener;
	}
	
	/**
	 * 显示支付对话框
	 * 
	 * @param info
	 *            交易信息
	 */
	public void show(WelvarenTradeInfo info) {
		// Stored by reference. The button handler later writes money or sku into this same object,
		// so the caller sees those changes.
		this.tradeInfo = info;
		if (dialog != null)
			dialog.show();
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public void setAppSecret(String appSecret) {
		this.appSecret = appSecret;
	}

}
