package com.welvaren.sdk.pay.dialog;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import com.welvaren.sdk.base.util.CoinCalculator;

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
					// Takes the amount spent, carried in msg.obj, off the stored balance, e.g. "100" - "30"
					// gives 70.0, and writes it back so the next payment starts from it.
					double result = CoinCalculator.subtract(PayConfigManager.platMoney, msg.obj.toString());
					PayConfigManager.platMoney = String.valueOf(result);
					this.host.panel.coinCountText.setText(String.valueOf(result) + " Coin(s)" );
				}
			} catch (Exception e) {
			}
		}
	};
	
};
