/*
 * Turns the server's product-list reply into fields on the ProductManager it was built with. With
 * code "0" and non-empty content, it reads shared settings such as the currency units, platform
 * money, minimum and area code. It then builds ProductItem arrays, or ChannelInfo lists, for each
 * payment channel present in pay_list, and looks up each channel's status through
 * AppInfo.getChannelStatus. After that it calls parseProducts and hands every product array to
 * ChannelConfig. Even when a JSONException stops parsing, it then cancels the static refresh timer
 * and calls payListener.onComplete; onFailure only calls the listener.
 */
package com.welvaren.sdk.pay.checkout;

import com.welvaren.sdk.Logger;
import com.welvaren.sdk.base.config.AppInfo;
import com.welvaren.sdk.base.model.ChannelInfo;
import com.welvaren.xutils.exception.HttpException;
import com.welvaren.xutils.http.ResponseInfo;
import com.welvaren.xutils.http.callback.RequestCallBack;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取支付服务器提供的商品列表列表回调处理 
 *
 */
class PayListCallback extends RequestCallBack {
	final ProductManager manager;
	PayListCallback(final ProductManager manager){
		this.manager = manager;
	}
	/**
	 * A failed request leaves the products and the refresh timer untouched and only signals
	 * completion; an exception thrown by the listener is printed, not propagated.
	 */
	@Override
	public void onFailure(HttpException error, String msg) {
		try {
			manager.payListener.onComplete();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onSuccess(ResponseInfo responseInfo) {
		// content and pay_list are read with getString and parsed again. This works whether the
		// server sends them as nested objects or as JSON text, since org.json's getString
		// stringifies non-string values.
		String json = (String) responseInfo.result;
		try {
			JSONObject jsonObject = new JSONObject(json);
			String code = jsonObject.getString("code");
			// A non-zero code or empty content skips all parsing and keeps the manager's previous
			// values, but still reaches the timer cancel and onComplete below.
			if ("0".equals(code) && !"".equals(jsonObject.getString("content"))) {
				//如果返回正确则获取在线支付
				String result = jsonObject.getString("content");
				JSONObject resultObject = new JSONObject(result);
				JSONObject payListObject = new JSONObject(resultObject.getString("pay_list"));
				//获取平台货币单位
				if(resultObject.has("plat_currency")) {
            		manager.platCurrency = resultObject.getString("plat_currency");
            	}
				//获取游戏金币单位
				if(resultObject.has("in_app_product_name")) {
            		manager.goldUnit = resultObject.getString("in_app_product_name");
            	}
            	//获取平台币金额
            	if(resultObject.has("plat_money")) {
            		// platMoneyStatus is set only when plat_money is present; otherwise it keeps
            		// whatever value it had before.
            		manager.platMoneyStatus = 0;
            		manager.statusTextA = resultObject.getString("plat_money");
            	}
            	//获取默认限额
            	if(resultObject.has("min_plat_money")) {
            		manager.minPlatMoney = resultObject.getString("min_plat_money");
            	}
            	//获取默认货币
            	if(resultObject.has("area_code")) {
            		manager.areaCode = resultObject.getString("area_code");
            	}
            	// Copied whether or not area_code was present, so AppInfo always mirrors the
            	// manager's current areaCode.
            	AppInfo.getInstance(manager.context).areaCode = manager.areaCode;
            	
            	//获取谷歌钱包可选列表
				if(payListObject.has("google_wallet")){
					// Each channel parses inside its own try, so one malformed channel leaves the
					// others intact. The array is stored after the loop, so a failure partway
					// through keeps the previous one and no status update.
					try {
						JSONObject googleWallet = new JSONObject(payListObject.getString("google_wallet"));
						JSONArray productsList = googleWallet.getJSONArray("product_list");	
						// The array is sized from the JSON list, so an empty product_list yields
						// an empty array, not null.
						ProductItem[] googleProducts = new ProductItem[productsList.length()];
		            	for (int i = 0; i < productsList.length(); i++) {
		            		JSONObject productZhi = productsList.getJSONObject(i);
		            		String price = productZhi.getString("price"); 
		            		String count = productZhi.getString("gold_num");
		            		StringBuilder productNameSb = new StringBuilder();
		            		// Label example: price "4.99", platCurrency "USD", gold_num "500"
		            		// and goldUnit "Gold" give "4.99USD——500Gold".
		            		productNameSb.append(price).append(manager.platCurrency).append("——").append(count).append(manager.goldUnit); 
		            		String productName = productNameSb.toString();
		            		// Only this channel takes the id from the server's product_id; the
		            		// channels below build ids from a prefix plus the index. The fourth
		            		// argument joins price and platCurrency, for example "4.99USD".
		            		googleProducts[i] = new ProductItem(productZhi.getString("product_id"), "pay_image1.png", productName, price+manager.platCurrency, price);
		            	}
		            	manager.googleProducts = googleProducts;
		            	manager.googleStatus = AppInfo.getChannelStatus(manager.context, "google")+0;
		            	
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
            	//获取MyCard可选列表
				if(payListObject.has("mycard_ingame")){
					try {
						JSONObject mycardIngame = new JSONObject(payListObject.getString("mycard_ingame"));
						JSONArray productsList = mycardIngame.getJSONArray("point_list");	
						// Unlike google_wallet, myCardProducts is assigned before the loop, so a
						// bad entry partway through leaves a partly filled array with null slots
						// and the old myCardStatus.
						manager.myCardProducts = new ProductItem[productsList.length()];
		            	for (int i = 0; i < productsList.length(); i++) {
		            		JSONObject productZhi = productsList.getJSONObject(i);
		            		String count = productZhi.getString("gold_num");
		            		String number = productZhi.getString("point");
		            		StringBuilder productNameSb = new StringBuilder();
		            		// Example: point "150", gold_num "300" and goldUnit "Gold" give
		            		// "MyCard 150 Points——300Gold".
		            		productNameSb.append("MyCard ").append(number).append(" Points").append("——").append(count).append(manager.goldUnit); 
		            		String productName = productNameSb.toString();
		            		// Ids run "mycard_pro_0", "mycard_pro_1" and so on. The fourth and
		            		// fifth arguments use the gold count instead of a price.
		            		manager.myCardProducts[i] = new ProductItem("mycard_pro_" + i, "pay_image1.png", productName, count+manager.goldUnit, count);
		            	}
		            	manager.myCardStatus = AppInfo.getChannelStatus(manager.context, "Mycard")+0;
					} catch (Exception e) {
						e.printStackTrace();
					}
	            }
				//获取Mol-EWallet可选列表
				if(payListObject.has("gmol_e_wallet")){
					try {
						JSONObject eWallet = new JSONObject(payListObject.getString("gmol_e_wallet"));
						JSONArray productsList = eWallet.getJSONArray("product_list");	
						// Like MyCard, this array is replaced before the loop, so a mid-list
						// failure leaves null slots and the old eWalletStatus.
						manager.eWalletProducts = new ProductItem[productsList.length()];
		            	for (int i = 0; i < productsList.length(); i++) {
			           		JSONObject productZhi = productsList.getJSONObject(i);
			           		String price = productZhi.getString("price"); 
		            		String count = productZhi.getString("gold_num");
		            		StringBuilder productNameSb = new StringBuilder();
		            		productNameSb.append(price).append(manager.platCurrency).append("——").append(count).append(manager.goldUnit); 
		            		String productName = productNameSb.toString();
		            		// Ids run "gmol_e_wallet_0", "gmol_e_wallet_1" and so on, and labels
		            		// use platCurrency as in the google_wallet example.
		            		manager.eWalletProducts[i] = new ProductItem("gmol_e_wallet_" + i, "pay_image1.png", productName, price+manager.platCurrency, productZhi.getString("price"));
		            	}
		            	manager.eWalletStatus = AppInfo.getChannelStatus(manager.context, "Mol-EWallet") + 0;
					} catch (Exception e) {
						e.printStackTrace();
					}
	            }
				//获取easy2pay可选列表
				if(payListObject.has("easy2pay")){
					// This parse and the three below sit outside any inner try. A malformed
					// easy2pay entry therefore throws JSONException to the outer catch, which
					// skips every later channel, parseProducts and the ChannelConfig update.
					JSONObject easy2pay = new JSONObject(payListObject.getString("easy2pay"));
					// Unless all three keys are present, easy2pay is skipped and its fields keep
					// their earlier values.
					if(easy2pay.has("product_list_of_currency") && easy2pay.has("e2p_parameter") && easy2pay.has("supported_currency_code")){
						JSONObject productsListOfCurrency = new JSONObject(easy2pay.getString("product_list_of_currency"));
						JSONObject parameter = new JSONObject(easy2pay.getString("e2p_parameter"));
						JSONArray supportedCurrencyCodeList = easy2pay.getJSONArray("supported_currency_code");
						try {
							//获取thb支持的easy2pay渠道
							if(manager.containsValue(supportedCurrencyCodeList,"THB") && parameter.has("THB") && productsListOfCurrency.has("THB")){
								JSONObject thb = parameter.getJSONObject("THB");
								// Merchant id and secret key are stored before the products are
								// parsed, so they stay set even if a product entry then fails.
								manager.e2pMerchantId = thb.getString("merchant_id");
								manager.e2pSecretKey = thb.getString("secret_key");
								JSONArray productsList = productsListOfCurrency.getJSONArray("THB");
								manager.thE2pProducts = new ProductItem[productsList.length()];
			            		for (int i = 0; i < productsList.length(); i++) {
			            			JSONObject productZhi = productsList.getJSONObject(i);
			                        String price = productZhi.getString("price");
			                        String gold_num = productZhi.getString("gold_num");
			            			StringBuilder productNameSb = new StringBuilder();
			            			// Example: price "100", gold_num "1000" and goldUnit "Gold"
			            			// give "100THB——1000Gold". Here the currency is the fixed
			            			// code, not platCurrency.
			            			productNameSb.append(price).append("THB").append("——").append(gold_num).append(manager.goldUnit);
			            			String productName = productNameSb.toString();
			            			// Ids run "easy2pay_0", "easy2pay_1" and so on. The new_e2p
			            			// arrays below use the same prefix, so the same id can appear
			            			// in several arrays.
			            			manager.thE2pProducts[i] = new ProductItem("easy2pay_" + i, "pay_image1.png", productName, price+"THB", productZhi.getString("price"));
			                    }
								manager.thE2pStatus = AppInfo.getChannelStatus(manager.context, "E2P-TH") + 0;
								// thailandEnabled is only ever set to true here, never back to
								// false. A status of 0 from either E2P Thai channel enables it.
								if (manager.thE2pStatus == 0) {
									manager.thailandEnabled = true;
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
				//获取new_e2p可选列表
				if(payListObject.has("new_e2p")){
					// Like easy2pay, this parse and the has checks below are outside any
					// per-currency try, so a malformed new_e2p entry ends all later parsing.
					JSONObject newE2p = new JSONObject(payListObject.getString("new_e2p"));
					//获取newE2p各货币渠道开启情况及商品列表
					if(newE2p.has("product_list_of_currency") && newE2p.has("supported_currency_code")){
						JSONObject productsListOfCurrency = new JSONObject(newE2p.getString("product_list_of_currency"));
						JSONArray supportedCurrencyCodeList = newE2p.getJSONArray("supported_currency_code");
						//获取php支持的newE2p渠道
						if(manager.containsValue(supportedCurrencyCodeList,"PHP") && productsListOfCurrency.has("PHP")){
							try {
								JSONArray productsList = productsListOfCurrency.getJSONArray("PHP");
			            		// The array is replaced before the loop, so a failing entry leaves
			            		// null slots and the previous phE2pStatus.
			            		manager.phE2pProducts = new ProductItem[productsList.length()];
			            		for (int i = 0; i < productsList.length(); i++) {
			            			JSONObject productZhi = productsList.getJSONObject(i);
			                        String price = productZhi.getString("price");
			                        String gold_num = productZhi.getString("gold_num");
			            			StringBuilder productNameSb = new StringBuilder();
			            			productNameSb.append(price).append("PHP").append("——").append(gold_num).append(manager.goldUnit);
			            			String productName = productNameSb.toString();
			            			manager.phE2pProducts[i] = new ProductItem("easy2pay_" + i, "pay_image1.png", productName, price+"PHP", productZhi.getString("price"));
			                    }
								// Each currency has its own status key: "E2P-PH" here, then
								// "New-E2P-TH", "E2P-ID" and "E2P-MY" below.
								manager.phE2pStatus = AppInfo.getChannelStatus(manager.context, "E2P-PH") + 0;
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
						//获取thb支持的newE2p渠道
						if(manager.containsValue(supportedCurrencyCodeList,"THB") && productsListOfCurrency.has("THB")){
							try {
			            		JSONArray productsList = productsListOfCurrency.getJSONArray("THB");
			            		// thNewE2pProducts is separate from thE2pProducts, so one reply
			            		// can fill both Thai lists.
			            		manager.thNewE2pProducts = new ProductItem[productsList.length()];
			            		for (int i = 0; i < productsList.length(); i++) {
			            			JSONObject productZhi = productsList.getJSONObject(i);
			                        String price = productZhi.getString("price");
			                        String gold_num = productZhi.getString("gold_num");
			            			StringBuilder productNameSb = new StringBuilder();
			            			productNameSb.append(price).append("THB").append("——").append(gold_num).append(manager.goldUnit);
			            			String productName = productNameSb.toString();
			            			manager.thNewE2pProducts[i] = new ProductItem("easy2pay_" + i, "pay_image1.png", productName, price+"THB", productZhi.getString("price"));
			                    }
			            		manager.thNewE2pStatus = AppInfo.getChannelStatus(manager.context, "New-E2P-TH") + 0;
			            		if (manager.thNewE2pStatus == 0) {
									manager.thailandEnabled = true;
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
						//获取idr支持的newE2p渠道
						if(manager.containsValue(supportedCurrencyCodeList,"IDR") && productsListOfCurrency.has("IDR")){
							try {
								JSONArray productsList = productsListOfCurrency.getJSONArray("IDR");
			            		// As with the other new_e2p currencies, the label and the fourth
			            		// argument use the fixed currency code "IDR".
			            		manager.idrE2pProducts = new ProductItem[productsList.length()];
			            		for (int i = 0; i < productsList.length(); i++) {
			            			JSONObject productZhi = productsList.getJSONObject(i);
			                        String price = productZhi.getString("price");
			                        String gold_num = productZhi.getString("gold_num");
			            			StringBuilder productNameSb = new StringBuilder();
			            			productNameSb.append(price).append("IDR").append("——").append(gold_num).append(manager.goldUnit);
			            			String productName = productNameSb.toString();
			            			manager.idrE2pProducts[i] = new ProductItem("easy2pay_" + i, "pay_image1.png", productName, price+"IDR", productZhi.getString("price"));
			                    }
								manager.idrE2pStatus = AppInfo.getChannelStatus(manager.context, "E2P-ID") + 0;
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
						//获取myr支持的newE2p渠道
						if(manager.containsValue(supportedCurrencyCodeList,"MYR") && productsListOfCurrency.has("MYR")){
							try {
								JSONArray productsList = productsListOfCurrency.getJSONArray("MYR");
								manager.myE2pProducts = new ProductItem[productsList.length()];
								for (int i = 0; i < productsList.length(); i++) {
									JSONObject productZhi = productsList.getJSONObject(i);
			                        String price = productZhi.getString("price");
			                        String gold_num = productZhi.getString("gold_num");
			            			StringBuilder productNameSb = new StringBuilder();
			            			productNameSb.append(price).append("MYR").append("——").append(gold_num).append(manager.goldUnit);
			            			String productName = productNameSb.toString();
			            			manager.myE2pProducts[i] = new ProductItem("easy2pay_" + i, "pay_image1.png", productName, price+"MYR", productZhi.getString("price"));
			                    }
								manager.myE2pStatus = AppInfo.getChannelStatus(manager.context, "E2P-MY") + 0;
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
				}	
				//获取prepaid card可选列表
				if(payListObject.has("gmol_prepaid_card")){
					try {
						JSONObject prepaidCard = new JSONObject(payListObject.getString("gmol_prepaid_card"));
						JSONArray productsList = prepaidCard.getJSONArray("product_list");	
						// Only the first entry of product_list is used. An empty list makes
						// getJSONObject(0) throw, and the catch then leaves molCardProducts and
						// molCardStatus as they were.
						JSONObject productZhi = productsList.getJSONObject(0);
	           		    String price = productZhi.getString("price");
	           		    String gold_num = productZhi.getString("gold_num");
	           		    StringBuilder productNameSb = new StringBuilder();
	           		    productNameSb.append(price).append(manager.platCurrency).append("——").append(gold_num).append(manager.goldUnit);
	           		    String productName = productNameSb.toString();
	           		    manager.molCardProducts = new ProductItem[1];
	           		    // The single item has an empty id and "Confirm" as its fourth argument,
	           		    // and it passes the built label, not a price, as the last argument.
	           		    manager.molCardProducts[0] = new ProductItem("", "pay_image1.png", productName, "Confirm", productName);
	               		manager.molCardStatus = AppInfo.getChannelStatus(manager.context, "Mol-PrepaidCard") + 0;
					} catch (Exception e) {
						e.printStackTrace();
					}
	            }
				//获取paypal可选列表
				if(payListObject.has("paypal")){
					try {
						JSONObject paypal = new JSONObject(payListObject.getString("paypal"));
						JSONArray productsList = paypal.getJSONArray("product_list");
						manager.payPalProducts = new ProductItem[productsList.length()];
			            for (int i = 0; i < productsList.length(); i++) {
		            		JSONObject productZhi = productsList.getJSONObject(i);
		            		String price = productZhi.getString("price"); 
		            		String count = productZhi.getString("gold_num");
		            		StringBuilder productNameSb = new StringBuilder();
		            		productNameSb.append(price).append(manager.platCurrency).append("——").append(count).append(manager.goldUnit); 
		            		String productName = productNameSb.toString();
		            		// Ids run "paypal0", "paypal1" and so on, with no separator before the
		            		// index.
		            		manager.payPalProducts[i] = new ProductItem("paypal"+i, "pay_image1.png", productName, price+manager.platCurrency, productZhi.getString("price"));
			            }
			            manager.payPalStatus = AppInfo.getChannelStatus(manager.context, "Paypal")+0;
					} catch (Exception e) {
						e.printStackTrace();
					}
		        }
				//获取codapay可选列表
				if(payListObject.has("codapay")){
					try {
						// All five lists are replaced with empty ones before anything is parsed. A
						// currency absent from sub_payment, or a later parse failure, therefore
						// leaves empty or partly filled lists rather than the previous reply's
						// channels.
						manager.malaysiaProducts = new ArrayList<ChannelInfo>();
						manager.indonesiaProducts = new ArrayList<ChannelInfo>();
						manager.philippinesProducts = new ArrayList<ChannelInfo>();
						manager.singaporeProducts = new ArrayList<ChannelInfo>();
						manager.thailandProducts = new ArrayList<ChannelInfo>();
						JSONObject codapay = new JSONObject(payListObject.getString("codapay"));
						JSONObject channel = codapay.getJSONObject("sub_payment");
						if(channel.has("MYR")){
							JSONObject cnID = channel.getJSONObject("MYR");
							// Each non-empty key becomes a ChannelInfo id. Its value must have
							// name and min_money, or getString throws and the rest of codapay,
							// including pendingCount, is skipped.
							Iterator it = cnID.keys();
							while (it.hasNext()) {
								String key = it.next().toString();
								if(key != null && !"".equals(key)){
									JSONObject info = cnID.getJSONObject(key);
									ChannelInfo infoVO = new ChannelInfo();
									infoVO.setId(key);
									infoVO.setName(info.getString("name"));
									infoVO.setMinMoney(info.getString("min_money"));
									infoVO.setCurrency("MYR");
									manager.malaysiaProducts.add(infoVO);
								}
				             }
						}
						// The same loop repeats for IDR, PHP, SGD and THB, differing only in the
						// key, the currency set on each item and the target list.
						if(channel.has("IDR")){
							JSONObject cnID = channel.getJSONObject("IDR");
							Iterator it = cnID.keys();
							while (it.hasNext()) {
								String key = it.next().toString();
								if(key != null && !"".equals(key)){
									JSONObject info = cnID.getJSONObject(key);
									ChannelInfo infoVO = new ChannelInfo();
									infoVO.setId(key);
									infoVO.setName(info.getString("name"));
									infoVO.setMinMoney(info.getString("min_money"));
									infoVO.setCurrency("IDR");
									manager.indonesiaProducts.add(infoVO);
								}
				             }
						}
						if(channel.has("PHP")){
							JSONObject cnID = channel.getJSONObject("PHP");
							Iterator it = cnID.keys();
							while (it.hasNext()) {
								String key = it.next().toString();
								if(key != null && !"".equals(key)){
									JSONObject info = cnID.getJSONObject(key);
									ChannelInfo infoVO = new ChannelInfo();
									infoVO.setId(key);
									infoVO.setName(info.getString("name"));
									infoVO.setMinMoney(info.getString("min_money"));
									infoVO.setCurrency("PHP");
									manager.philippinesProducts.add(infoVO);
								}
				             }
						}
						if(channel.has("SGD")){
							JSONObject cnID = channel.getJSONObject("SGD");
							Iterator it = cnID.keys();
							while (it.hasNext()) {
								String key = it.next().toString();
								if(key != null && !"".equals(key)){
									JSONObject info = cnID.getJSONObject(key);
									ChannelInfo infoVO = new ChannelInfo();
									infoVO.setId(key);
									infoVO.setName(info.getString("name"));
									infoVO.setMinMoney(info.getString("min_money"));
									infoVO.setCurrency("SGD");
									manager.singaporeProducts.add(infoVO);
								}
				             }
						}
						if(channel.has("THB")){
							JSONObject cnID = channel.getJSONObject("THB");
							Iterator it = cnID.keys();
							while (it.hasNext()) {
								String key = it.next().toString();
								if(key != null && !"".equals(key)){
									JSONObject info = cnID.getJSONObject(key);
									ChannelInfo infoVO = new ChannelInfo();
									infoVO.setId(key);
									infoVO.setName(info.getString("name"));
									infoVO.setMinMoney(info.getString("min_money"));
									infoVO.setCurrency("THB");
									manager.thailandProducts.add(infoVO);
								}
				             }
						}
						// The codapay status goes into pendingCount, and it is set only after all
						// five currencies have parsed.
						manager.pendingCount = (AppInfo.getChannelStatus(manager.context, "codapay") + 0); 
					} catch (Exception e) {
						e.printStackTrace();
					}
		        } 
				// parseProducts receives the same pay_list, and it runs only if nothing before it
				// threw JSONException. ChannelConfig then gets every product array, including
				// arrays this method never assigns. A channel absent from this reply therefore
				// passes on whatever array the manager already held.
				manager.parseProducts(payListObject);
				
				/****初始化真实计费点*****/
				ChannelConfig.getInstance().setProducts(manager.googleProducts, manager.myCardProducts, 
						manager.eWalletProducts, manager.myE2pProducts, 
						manager.phE2pProducts, manager.idrE2pProducts, 
						manager.molCardProducts, manager.payPalProducts, 
						manager.call12Products, manager.molPointProducts,
						manager.zestProducts, manager.trueMoneyProducts,
						manager.dtacHappyProducts, manager.thE2pProducts, manager.thNewE2pProducts);
			}
		} catch (JSONException e) {
			// The exception is only printed, and execution falls through to the timer cancel and
			// the listener, so the caller still hears completion after a parse failure.
			e.printStackTrace();
		} 
		// Any exception here is swallowed silently so the listener call below still runs.
		try {
			//取消刷新定时器
            if (ProductManager.refreshTimer != null){
            	ProductManager.refreshTimer.cancel();
            	// refreshTimer is static on ProductManager, so it is cancelled for every manager.
            	// Setting it to null makes this check skip on later replies.
            	ProductManager.refreshTimer = null;
            	Logger.debug("test","mTimer.cancel()");
            }
        } catch (Exception e) {
        }
        try {
			// The listener is called last, after the products and ChannelConfig have been updated
			// or parsing has given up.
			manager.payListener.onComplete();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
