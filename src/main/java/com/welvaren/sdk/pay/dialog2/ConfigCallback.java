/*
 * Parses the payment-configuration response that PayConfig.fetchConfig requests, writing channel
 * names, tab visibilities, currency, area code and the Google product list into PayConfig's static
 * fields and the ProductCatalog singleton. Both the success and the failure path end by calling
 * the owner's finishListener; only the success path also cancels the polling timer.
 */
package com.welvaren.sdk.pay.dialog2;

import android.view.View;

import com.welvaren.sdk.Logger;
import com.welvaren.sdk.base.config.AppInfo;
import com.welvaren.xutils.exception.HttpException;
import com.welvaren.xutils.http.ResponseInfo;
import com.welvaren.xutils.http.callback.RequestCallBack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ConfigCallback extends RequestCallBack {

	final PayConfig owner;

	ConfigCallback(PayConfig owner) {
		this.owner = owner;
	}

	@Override
	public void onFailure(HttpException error, String msg) {

		// A failed request leaves PayConfig.retryTimer running and still runs the completion
		// listener.
		try {
			owner.finishListener.onComplete();

		} catch (Exception e) {
		}

	}

	@Override
	public void onSuccess(ResponseInfo responseInfo) {

		String result = (String) responseInfo.result;

		try {
			JSONObject response = new JSONObject(result);
			String code = response.getString("code");
			// The content is parsed only when code is "0" and content is non-empty; otherwise
			// control drops to the timer cancel and completion below, and earlier config is kept.
			// A missing key makes getString throw JSONException, which skips the rest of this
			// block.
			if ("0".equals(code) && !"".equals(response.getString("content"))) {
				JSONObject content = new JSONObject(response.getString("content"));
				JSONObject payList = new JSONObject(
						content.getString("pay_list"));
				if (content.has("plat_currency")) {
					PayConfig.platCurrency = content.getString("plat_currency");
				}
				if (content.has("in_app_product_name")) {
					PayConfig.productName = content
							.getString("in_app_product_name");
				}
				if (content.has("area_code")) {
					PayConfig.areaCode = content.getString("area_code");
				}
				// Copied even when area_code was absent, in which case AppInfo gets the value left
				// by an earlier response, or null.
				AppInfo.getInstance(owner.context).areaCode = PayConfig.areaCode;

				if (payList.has("google_wallet")) {

					try {
						JSONObject wallet = new JSONObject(
								payList.getString("google_wallet"));

						PayConfig.googleWalletName = wallet.getString("name");

						JSONArray products = wallet
								.getJSONArray("product_list");
						ProductInfo[] parsed = new ProductInfo[products.length()];
						for (int i = 0; i < products.length(); i++) {
							JSONObject product = products.getJSONObject(i);

							String originalTitle = product
									.getString("official_price_title");
							String priceAmount = product.getString("price");

							// Example: official_price_title "$0.99", gold_num "100" and
							// productName "Gems" give the label "$0.99——100Gems".
							String label = originalTitle;
							String goldNum = product.getString("gold_num");
							label = label
									+ "——"
									+ goldNum
									+ PayConfig.productName;

							parsed[i] = new ProductInfo(
									product.getString("product_id"),
									"pay_image1.png", label, originalTitle, priceAmount);
						}
						// Kept only once every product parsed, so a bad entry leaves no null slot.
						owner.products = parsed;

						PayConfig.googleWalletVisibility = View.VISIBLE;
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				// in some case the game configured payhub channel, parse data
				if (payList.has("payhub")) {
					JSONObject payhub = new JSONObject(
							payList.getString("payhub"));
					PayConfig.payhubName = payhub.getString("name");
					PayConfig.payhubVisibility = View.VISIBLE;
				}				

				// load products to ProductCatalog
				ProductCatalog.getInstance().setProducts(owner.products);

			}

		} catch (JSONException e) {
		}
		
		try {
			// Runs after any successful HTTP response, even one whose code isn't "0" or that fails
			// to parse, so one answer stops the polling timer.
			if (PayConfig.retryTimer != null) {
				PayConfig.retryTimer.cancel();
				PayConfig.retryTimer = null;
				Logger.debug("test", "mTimer.cancel()");
			}
		} catch (Exception e) {
		}

		try {
			owner.finishListener.onComplete();
		} catch (Exception e) {
		}

	}
}
