/*
 * Handles the reply to the pay config request. On success it parses the nested JSON content into
 * settings on PayConfigManager (currency, product name, area code, minimum and current platform
 * money, channel statuses, Easy2Pay merchant keys) and into one ProductItem array per payment
 * channel, then passes nine arrays to PayPlanStore. A failed request, a non-zero code or a JSON
 * error passes nine empty arrays instead. onSuccess cancels the poll timer whatever the JSON held,
 * while onFailure leaves the timer alone. Both end by calling the manager's CompletionListener.
 */
package com.welvaren.sdk.pay.dialog;

import android.content.Context;

import com.welvaren.sdk.Logger;
import com.welvaren.sdk.base.config.AppInfo;
import com.welvaren.xutils.exception.HttpException;
import com.welvaren.xutils.http.ResponseInfo;
import com.welvaren.xutils.http.callback.RequestCallBack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses the pay config response into per-channel product lists and always hands PayPlanStore a
 * complete set of arrays.
 */
class ConfigCallback extends RequestCallBack {
	/**
	 * Most settings written through this reference are static fields of PayConfigManager, so every
	 * reader sees them; the product arrays are per-instance fields.
	 */
	final PayConfigManager payConfigManager;
	final Context context;
	
	ConfigCallback(PayConfigManager payConfigManager, Context context){
		super();
		this.payConfigManager = payConfigManager;
		this.context = context;
	}
	
	//请求失败回调
	@Override
	public void onFailure(HttpException error, String msg) {
		//避免请求失败,回调使用null问题
		ProductItem[] defaultItems = new ProductItem[]{};
		PayPlanStore.getInstance().setProducts(defaultItems, 
				defaultItems,
				defaultItems,
				defaultItems,
				defaultItems,
				defaultItems,
				defaultItems,
				defaultItems,
				defaultItems);
		
		try {
			// Runs after a failure too, so the login reload in the manager's callback (a
			// ConfigRefreshListener as built there) still happens. Its exceptions are caught so
			// they do not escape the HTTP callback.
			payConfigManager.callback.onComplete();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	//请求成功回调
	@Override
	public void onSuccess(ResponseInfo responseInfo) {
		JSONObject json;
		String res = (String) responseInfo.result;
		
		try {
			json = new JSONObject(res);
			
			//如果返回成功
			if( "0".equals(json.getString("code")) && !"".equals(json.getString("content")) ){
				JSONObject content = new JSONObject(json.getString("content"));
				JSONObject payList = new JSONObject(content.getString("pay_list"));

				// plat_currency, in_app_product_name and area_code are required. If any is absent,
				// the JSONException skips all channel parsing, but fields already assigned keep
				// their new values.
				payConfigManager.currency = content.getString("plat_currency");
				payConfigManager.productName = content.getString("in_app_product_name");
				payConfigManager.areaCode = content.getString("area_code");
				AppInfo.getInstance(context).areaCode = payConfigManager.areaCode;
				// min_plat_money is optional. Without it, the previous minimum stays, "99" from
				// PayConfigManager at first.
				if( content.has("min_plat_money") ){
					payConfigManager.minPlatMoney = content.getString("min_plat_money");
				}
				
				// platMoneyStatus becomes 0 only when the reply carries plat_money; otherwise it
				// keeps its earlier value, 8 at first.
				if( content.has("plat_money") ){
					payConfigManager.platMoneyStatus = 0;
					payConfigManager.platMoney = content.getString("plat_money");
				}
				
				if(payList.has("google_wallet")){
					try {
						JSONObject googleWallet = new JSONObject(payList.getString("google_wallet"));
						
						JSONArray productList = googleWallet.getJSONArray("product_list");
						ProductItem[] googleProducts = new ProductItem[productList.length()];
						for (int i = 0; i < productList.length(); i++) {
							JSONObject product = productList.getJSONObject(i);
							String productImg = "";
							// Indexes 0 to 6 get their own image and every later index shares
							// image 7. For example, i = 9 gives "thail_pay_image7.png".
							if( i<7 )
								productImg = "thail_pay_image"+i+".png";
							else
								productImg = "thail_pay_image"+7+".png";
							
							String price = product.getString("price");
							//商品标题
							String productTitle = price + payConfigManager.currency+"——"+product.getString("gold_num") + payConfigManager.productName;
							googleProducts[i] = new ProductItem(product.getString("product_id"), productImg,
									productTitle,
									price + payConfigManager.currency,
									price);
						}
						payConfigManager.googleProducts = googleProducts;
						// The status is read only after the whole list parsed. An exception inside
						// this block leaves both googleProducts and googleStatus as they were.
						payConfigManager.googleStatus = AppInfo.getChannelStatus(context, "google"); 
					} catch (Exception e) {
						e.printStackTrace();
					}
				}else{
					payConfigManager.googleProducts = new ProductItem[]{};
				}
				
				// molStatus is read before the branch, and the five MOL sub-channels are parsed
				// only when pay_list has "mol" and this status is 0. Otherwise all five arrays are
				// emptied below.
				payConfigManager.molStatus = AppInfo.getChannelStatus(context, "Mol");
				if( payList.has("mol") && payConfigManager.molStatus == 0 ){
					JSONObject mol = new JSONObject(payList.getString("mol"));
					if(mol.has("sub_payment")){
						JSONObject subObj = new JSONObject(mol.getString("sub_payment"));
						if(subObj.has("12call")){
							try {
								JSONObject call12 = new JSONObject(subObj.getString("12call"));
								
								JSONArray contents = call12.getJSONArray("product_list");
								payConfigManager.call12Products = new ProductItem[contents.length()];
								for (int i = 0; i < contents.length(); i++) {
									JSONObject item = contents.getJSONObject(i);
									String productImg = "";
									if( i<7 )
										productImg = "thail_pay_image"+i+".png";
									// For MOL card products, the price and label use the gold
									// amount while the title shows the THB price. Price "50" with
									// gold_num "250" gives the title "50 THB——250"+productName and
									// the price "250".
									String price = item.getString("gold_num");
									String productTitle = item.getString("price") +" THB"+"——"+item.getString("gold_num") + payConfigManager.productName;
									payConfigManager.call12Products[i] = new ProductItem("12call_"+i, "thail_pay_image"+i+".png",
											productTitle,
											price + payConfigManager.productName,
											price);
								}
								// call12Status drops to 0 only after every item parsed; a parse
								// error leaves it at its earlier value, 8 at first.
								payConfigManager.call12Status = 0;
							} catch (Exception e) {
								e.printStackTrace();
							}
						}else{
							payConfigManager.call12Products = new ProductItem[]{};
						}
						
						// molpoint, zest, truemoney and dtachappy repeat the 12call parsing, each
						// setting its own status to 0 only when its list parsed completely.
						if(subObj.has("molpoint")){
							try {
								JSONObject molpoint = new JSONObject(subObj.getString("molpoint"));
								
								JSONArray contents = molpoint.getJSONArray("product_list");
								payConfigManager.molpointProducts = new ProductItem[contents.length()];
								for (int i = 0; i < contents.length(); i++) {
									JSONObject item = contents.getJSONObject(i);
									String productImg = "";
									if( i<7 )
										productImg = "thail_pay_image"+i+".png";
									String price = item.getString("gold_num");
									String productTitle = item.getString("price") +" THB"+"——"+item.getString("gold_num") + payConfigManager.productName;
									payConfigManager.molpointProducts[i] = new ProductItem("12call_"+i, "thail_pay_image"+i+".png",
											productTitle,
											price + payConfigManager.productName,
											price);
								}
								payConfigManager.molpointStatus = 0;
							} catch (Exception e) {
								e.printStackTrace();
							}
						}else{
							payConfigManager.molpointProducts = new ProductItem[]{};
						}
						
						if(subObj.has("zest")){
							try {
								JSONObject zest = new JSONObject(subObj.getString("zest"));
								
								JSONArray contents = zest.getJSONArray("product_list");
								payConfigManager.zestProducts = new ProductItem[contents.length()];
								for (int i = 0; i < contents.length(); i++) {
									JSONObject item = contents.getJSONObject(i);
									String productImg = "";
									if( i<7 )
										productImg = "thail_pay_image"+i+".png";
									String price = item.getString("gold_num");
									String productTitle = item.getString("price") +" THB"+"——"+item.getString("gold_num") + payConfigManager.productName;
									payConfigManager.zestProducts[i] = new ProductItem("12call_"+i, "thail_pay_image"+i+".png",
											productTitle,
											price + payConfigManager.productName,
											price);
								}
								payConfigManager.zestStatus = 0;
							} catch (Exception e) {
								e.printStackTrace();
							}
						}else{
							payConfigManager.zestProducts = new ProductItem[]{};
						}
						
						// truemoney and dtachappy cap the image index at 7, like google_wallet,
						// and pass that capped name to ProductItem.
						if(subObj.has("truemoney")){
							try {
								JSONObject truemoney = new JSONObject(subObj.getString("truemoney"));
								
								JSONArray contents = truemoney.getJSONArray("product_list");
								payConfigManager.truemoneyProducts = new ProductItem[contents.length()];
								for (int i = 0; i < contents.length(); i++) {
									JSONObject item = contents.getJSONObject(i);
									String productImg = "";
									if( i<7 )
										productImg = "thail_pay_image"+i+".png";
									else
										productImg = "thail_pay_image"+7+".png";
									String price = item.getString("gold_num");
									String productTitle = item.getString("price") +" THB"+"——"+item.getString("gold_num") + payConfigManager.productName;
									payConfigManager.truemoneyProducts[i] = new ProductItem("12call_"+i, productImg,
											productTitle,
											price + payConfigManager.productName,
											price);
								}
								payConfigManager.truemoneyStatus = 0;
							} catch (Exception e) {
								e.printStackTrace();
							}
						}else{
							payConfigManager.truemoneyProducts = new ProductItem[]{};
						}
						
						if(subObj.has("dtachappy")){
							try {
								JSONObject dtachappy = new JSONObject(subObj.getString("dtachappy"));
								
								JSONArray contents = dtachappy.getJSONArray("product_list");
								payConfigManager.dtachappyProducts = new ProductItem[contents.length()];
								for (int i = 0; i < contents.length(); i++) {
									JSONObject item = contents.getJSONObject(i);
									String productImg = "";
									if( i<7 )
										productImg = "thail_pay_image"+i+".png";
									else
										productImg = "thail_pay_image"+7+".png";
									String price = item.getString("gold_num");
									String productTitle = item.getString("price") +" THB"+"——"+item.getString("gold_num") + payConfigManager.productName;
									payConfigManager.dtachappyProducts[i] = new ProductItem("12call_"+i, productImg,
											productTitle,
											price + payConfigManager.productName,
											price);
								}
								payConfigManager.dtachappyStatus = 0;
							} catch (Exception e) {
								e.printStackTrace();
							}
						}else{
							payConfigManager.dtachappyProducts = new ProductItem[]{};
						}
						
					}
				}else{
					payConfigManager.call12Products = new ProductItem[]{};
					payConfigManager.molpointProducts = new ProductItem[]{};
					payConfigManager.zestProducts = new ProductItem[]{};
					payConfigManager.truemoneyProducts = new ProductItem[]{};
					payConfigManager.dtachappyProducts = new ProductItem[]{};
				}
				
				if(payList.has("goodgames")){
					JSONObject goodgames = new JSONObject(payList.getString("goodgames"));
					if(goodgames.has("sub_payment")){
						JSONObject subObj = new JSONObject(goodgames.getString("sub_payment"));
						if(subObj.has("dcard")){
							try {
								JSONObject dcard = new JSONObject(subObj.getString("dcard"));
								
								JSONArray contents = dcard.getJSONArray("product_list");
								payConfigManager.dcardProducts = new ProductItem[contents.length()];
								for (int i = 0; i < contents.length(); i++) {
									JSONObject item = contents.getJSONObject(i);
									String productImg = "";
									if( i<7 )
										productImg = "thail_pay_image"+i+".png";
									else
										productImg = "thail_pay_image"+7+".png";
									String price = item.getString("gold_num");
									String productTitle = item.getString("price") +" THB"+"——"+item.getString("gold_num") + payConfigManager.productName;
									// Unlike the MOL cards, dcard keeps the gold amount in the
									// label but passes the THB "price" string as the last
									// argument. No status field is set for this channel.
									payConfigManager.dcardProducts[i] = new ProductItem("12call_"+i, productImg,
											productTitle,
											price + payConfigManager.productName,
											item.getString("price"));
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}else{
							payConfigManager.dcardProducts = new ProductItem[]{};
						}
					}
				}else{
					payConfigManager.dcardProducts = new ProductItem[]{};
				}
				
				if(payList.has("new_e2p")){
					try {
						// New E2P products come from product_list_of_currency.THB, get ids
						// "gmol_e_wallet_"+i, and take their status from the "New-E2P-TH" channel.
						JSONObject newE2pObj = new JSONObject(payList.getString("new_e2p"));
						
						//产品信息
						JSONObject pListOfCurrency = new JSONObject(newE2pObj.getString("product_list_of_currency"));
						
						JSONArray thb = pListOfCurrency.getJSONArray("THB");
						payConfigManager.newE2pProducts = new ProductItem[thb.length()];
						for (int i = 0; i < thb.length(); i++) {
							JSONObject item = thb.getJSONObject(i);
							String productImg = "";
							if( i<7 )
								productImg = "thail_pay_image"+i+".png";
							else
								productImg = "thail_pay_image"+7+".png";
							
							String price = item.getString("price");
							String productTitle = price + payConfigManager.currency+"——"+item.getString("gold_num") + payConfigManager.productName;
							
							payConfigManager.newE2pProducts[i] = new ProductItem(
									"gmol_e_wallet_"+i,
									productImg, 
									productTitle, 
									price + payConfigManager.currency, item.getString("price"));
						}
						payConfigManager.newE2pStatus = AppInfo.getChannelStatus(context, "New-E2P-TH");
					} catch (Exception e) {
						e.printStackTrace();
					}
				}else{
					payConfigManager.newE2pProducts = new ProductItem[]{};
				}
				
				if(payList.has("easy2pay")){
					try {
						JSONObject easy2pay = new JSONObject(payList.getString("easy2pay"));
						
						JSONArray productList = easy2pay.getJSONArray("product_list");
						
						JSONObject e2pParameter = new JSONObject(easy2pay.getString("e2p_parameter"));
						JSONObject thb = e2pParameter.getJSONObject("THB");
						// The merchant id and secret key are stored before the product list is
						// built. If either is missing, the throw skips the whole list and leaves
						// easy2payProducts unchanged.
						payConfigManager.e2pMerchantId = thb.getString("merchant_id");
						payConfigManager.e2pSecretKey = thb.getString("secret_key");
						
						payConfigManager.easy2payProducts = new ProductItem[productList.length()];
						for (int i = 0; i < productList.length(); i++) {
							JSONObject item = productList.getJSONObject(i);
							String productImg = "";
							if( i<7 )
								productImg = "thail_pay_image"+i+".png";
							else
								productImg = "thail_pay_image"+7+".png";
							String price = item.getString("price");
							String title = price + payConfigManager.currency+"——"+item.getString("gold_num") + payConfigManager.productName;
							payConfigManager.easy2payProducts[i] = new ProductItem(
									"easy2pay_"+i, 
									productImg, 
									title, 
									price + payConfigManager.currency, item.getString("price"));
						}
						payConfigManager.easy2payStatus = AppInfo.getChannelStatus(context, "E2P-TH");
					} catch (Exception e) {
						e.printStackTrace();
					}
				}else{
					payConfigManager.easy2payProducts = new ProductItem[]{};
				}
				
				// The arrays go in the order google, molpoint, call12, zest, dtachappy, truemoney,
				// easy2pay, newE2p, dcard. The other paths pass nine empty arrays in the same
				// positions.
				PayPlanStore.getInstance().setProducts(payConfigManager.googleProducts, 
						payConfigManager.molpointProducts,
						payConfigManager.call12Products,
						payConfigManager.zestProducts,
						payConfigManager.dtachappyProducts,
						payConfigManager.truemoneyProducts,
						payConfigManager.easy2payProducts,
						payConfigManager.newE2pProducts,
						payConfigManager.dcardProducts);
				
				
			}else{
				// A non-zero code or an empty content string means no usable config, so every
				// channel gets an empty list.
				ProductItem[] defaultItems = new ProductItem[]{};
				PayPlanStore.getInstance().setProducts(defaultItems, 
						defaultItems,
						defaultItems,
						defaultItems,
						defaultItems,
						defaultItems,
						defaultItems,
						defaultItems,
						defaultItems);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			ProductItem[] defaultItems = new ProductItem[]{};
			PayPlanStore.getInstance().setProducts(defaultItems, 
					defaultItems,
					defaultItems,
					defaultItems,
					defaultItems,
					defaultItems,
					defaultItems,
					defaultItems,
					defaultItems);
		}
		
		try {
			// The timer is static on PayConfigManager. Cancelling it stops further ConfigPollTask
			// runs, and nulling it lets a later startPolling create a fresh one.
			if(PayConfigManager.timer != null){
				PayConfigManager.timer.cancel();
				PayConfigManager.timer = null;
				Logger.debug("test", "mTimer.cancel()");
			}
		} catch (Exception e) {
		}
		
		try {
			payConfigManager.callback.onComplete();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
