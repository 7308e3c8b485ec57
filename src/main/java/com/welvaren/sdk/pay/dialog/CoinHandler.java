package com.welvaren.sdk.pay.dialog;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import com.welvaren.sdk.base.util.MoneyUtil;

@SuppressLint("HandlerLeak")
class CoinHandler extends Handler{

	final PayDialog host;
	
	CoinHandler(PayDialog host){
		super();
		this.host = host;
	}
	
	@Override
	public void handleMessage(Message msg) {
		if( msg.what == 0 ){
			try {
				if( this.host.panel.coinCountText != null){
					// Adds the amount carried in msg.obj to the stored balance, e.g. "100" + "50"
					// gives 150.0, and writes it back so later additions build on it.
					double result = MoneyUtil.add(PayConfigManager.platMoney, msg.obj.toString());
					PayConfigManager.platMoney = String.valueOf(result);
					this.host.panel.coinCountText.setText(String.valueOf(result) + " Coin(s)" );
				}
			} catch (Exception e) {
			}
		}
	};
	
};
