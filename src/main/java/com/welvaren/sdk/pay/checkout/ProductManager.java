/*
 * Loads and holds the payment channel configuration for checkout, mostly in static fields shared
 * by all callers. startRefresh keeps the Context and schedules RefreshTask on a Timer, and each
 * run of that task calls requestConfig. requestConfig sends a GET to the pay/util/config endpoint
 * with common app parameters, the account's oauth token and a language cookie, and hands the
 * response to PayListCallback. parseProducts turns the "mol" section of a JSON object into
 * ProductItem arrays for the Thai sub-channels and sets each parsed channel's status field to 0.
 * getProductsByCountry returns static per-country lists, which this class does not fill itself.
 */
package com.welvaren.sdk.pay.checkout;

import android.content.Context;

import com.welvaren.sdk.ApiConfig;
import com.welvaren.sdk.CompletionListener;
import com.welvaren.sdk.base.config.AppInfo;
import com.welvaren.sdk.base.login.LoginManager;
import com.welvaren.xutils.HttpUtils;
import com.welvaren.xutils.http.RequestParams;
import com.welvaren.xutils.http.client.HttpRequest;

import java.util.List;
import java.util.Timer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProductManager {
    private static ProductManager instance;
    CompletionListener payListener = new PayStarter(this);
    public static String goldUnit = null;
    public static String platCurrency = null;
    public static String areaCode = null;
    /**
     * Channel status fields start at 8, the same value parseProducts compares against
     * AppInfo.getChannelStatus; a successful channel parse sets its field to 0.
     */
    public static int googleStatus = 8;
    public static int myE2pStatus = 8;
    public static int thE2pStatus = 8;
    public static int myCardStatus = 8;
    public static int molCardStatus = 8;
    public static int eWalletStatus = 8;
    public static int platMoneyStatus = 8;
    public static int channelStatusK = 8;
    public static int phE2pStatus = 8;
    public static int thNewE2pStatus = 8;
    public static int call12Status = 8;
    public static int molPointStatus = 8;
    public static int zestStatus = 8;
    public static int trueMoneyStatus = 8;
    public static int dtacHappyStatus = 8;
    public static int idrE2pStatus = 8;
    public static int payPalStatus = 8;
    /**
     * Set by startRefresh and read by parseProducts, so it is null until startRefresh has run.
     */
    Context context;
    public static int pendingCount = 0;

    ProductItem[] googleProducts;
    ProductItem[] myCardProducts;
    ProductItem[] eWalletProducts;
    ProductItem[] myE2pProducts;
    ProductItem[] phE2pProducts;
    ProductItem[] idrE2pProducts;
    ProductItem[] molCardProducts;
    ProductItem[] payPalProducts;
    ProductItem[] thE2pProducts;
    ProductItem[] thNewE2pProducts;
    ProductItem[] call12Products;
    ProductItem[] molPointProducts;
    ProductItem[] zestProducts;
    ProductItem[] trueMoneyProducts;
    ProductItem[] dtacHappyProducts;
    public static boolean thailandEnabled = false;

    public static String e2pMerchantId = "";
    public static String e2pSecretKey = "";
    public static String statusTextY = "";
    public static String statusTextZ = "";
    public static String statusTextA = "";

    public static String minPlatMoney = "99";

    /**
     * These per-country lists are returned by getProductsByCountry; nothing in this class assigns
     * them, so they stay null until set elsewhere.
     */
    public static List malaysiaProducts = null;
    public static List singaporeProducts = null;
    public static List philippinesProducts = null;
    public static List indonesiaProducts = null;
    public static List thailandProducts = null;

    /**
     * Lazily creates the single shared instance on the first call; every later call returns that
     * same object.
     */
    public static ProductManager getInstance() {
        if (instance == null) {
            instance = new ProductManager();
        }
        return instance;
    }

    /**
     * 根据国家获取支付列表
     */
    public static List getProductsByCountry(String country) {
        if ("Malaysia".equals(country)) {
            return malaysiaProducts;
        } else if ("Philippines".equals(country)) {
            return philippinesProducts;
        } else if ("Singapore".equals(country)) {
            return singaporeProducts;
        } else if ("Indonesia".equals(country)) {
            return indonesiaProducts;
        } else if ("Thailand".equals(country)) {
            return thailandProducts;
        } else {
            return null;
        }
    }

    /**
     * 解析
     */
    void parseProducts(JSONObject jsonObj) {

        // A channel status of 8 for "Mol-TH" skips all parsing here, leaving every Thai channel
        // field untouched.
        if (8 != AppInfo.getChannelStatus(context, "Mol-TH")) {

            if (jsonObj.has("mol")) {
                try {
                    // "mol" and "sub_payment" are read as strings and parsed again. A failure at
                    // this level, such as an absent sub_payment or bad JSON, goes to the outer
                    // catch, and then no sub-channel is parsed.
                    JSONObject channelInfo = new JSONObject(jsonObj.getString("mol"));
                    JSONObject productsInfo = new JSONObject(channelInfo.getString("sub_payment"));
                    if (productsInfo.has("12call")) {
                        try {
                            JSONArray productList = new JSONObject(productsInfo.getString("12call")).getJSONArray("product_list");
                            // The array is sized from product_list before the loop, so an empty
                            // list yields an empty array and still sets the status to 0.
                            call12Products = new ProductItem[productList.length()];

                            for (int i = 0; i < productList.length(); i++) {
                                JSONObject product = productList.getJSONObject(i);
                                String imageName = i < 7 ? "thail_pay_image" + i + ".png" : "thail_pay_image" + 7 + ".png";
                                String goldNum = product.getString("gold_num");
                                // For example, price "100" and gold_num "500" with goldUnit "Gold"
                                // give "100 THB——500Gold". A null goldUnit is concatenated as the
                                // text "null".
                                String labelText = product.getString("price") + " THB" + "——" + product.getString("gold_num") + goldUnit;
                                String gold = goldNum + goldUnit;

                                call12Products[i] = new ProductItem("12call_" + i, "thail_pay_image" + i + ".png", labelText, gold, goldNum);
                            }
                            // This is reached only after every product has been parsed, so a
                            // status of 0 means the whole list was read.
                            call12Status = 0;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                    if (productsInfo.has("molpoint")) {
                        try {
                            // This is set before parsing, so it stays true even if the molpoint
                            // list then fails to parse.
                            thailandEnabled = true;
                            JSONArray productList = new JSONObject(productsInfo.getString("molpoint")).getJSONArray("product_list");
                            molPointProducts = new ProductItem[productList.length()];
                            for (int i = 0; i < productList.length(); i++) {
                                JSONObject product = productList.getJSONObject(i);
                                String imageName = i < 7 ? "thail_pay_image" + i + ".png" : "thail_pay_image" + 7 + ".png";
                                String goldNum = product.getString("gold_num");
                                String labelText = product.getString("price") + " THB" + "——" + product.getString("gold_num") + goldUnit;
                                String gold = goldNum + goldUnit;

                                molPointProducts[i] = new ProductItem("12call_" + i, "thail_pay_image" + i + ".png", labelText, gold, goldNum);
                            }
                            molPointStatus = 0;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    if (productsInfo.has("zest")) {
                        try {
                            JSONArray productList = new JSONObject(productsInfo.getString("zest")).getJSONArray("product_list");
                            zestProducts = new ProductItem[productList.length()];
                            for (int i = 0; i < productList.length(); i++) {
                                JSONObject product = productList.getJSONObject(i);
                                String imageName = i < 7 ? "thail_pay_image" + i + ".png" : "thail_pay_image" + 7 + ".png";
                                String goldNum = product.getString("gold_num");
                                String labelText = product.getString("price") + " THB" + "——" + product.getString("gold_num") + goldUnit;
                                String gold = goldNum + goldUnit;
                                zestProducts[i] = new ProductItem("12call_" + i, "thail_pay_image" + i + ".png", labelText, gold, goldNum);
                            }
                            zestStatus = 0;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    if (productsInfo.has("truemoney")) {
                        try {

                            JSONArray productList = new JSONObject(productsInfo.getString("truemoney")).getJSONArray("product_list");
                            trueMoneyProducts = new ProductItem[productList.length()];
                            for (int i = 0; i < productList.length(); i++) {
                                JSONObject product = productList.getJSONObject(i);
                                // Indexes 0 through 6 get their own image, and index 7 and above
                                // all reuse image 7; for example, i = 9 gives
                                // thail_pay_image7.png.
                                String imageName = i < 7 ? "thail_pay_image" + i + ".png" : "thail_pay_image" + 7 + ".png";
                                String goldNum = product.getString("gold_num");
                                String labelText = product.getString("price") + " THB" + "——" + product.getString("gold_num") + goldUnit;
                                String gold = goldNum + goldUnit;
                                trueMoneyProducts[i] = new ProductItem("12call_" + i, imageName, labelText, gold, goldNum);
                            }
                            trueMoneyStatus = 0;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    if (productsInfo.has("dtachappy")) {
                        try {
                            JSONArray productList = new JSONObject(productsInfo.getString("dtachappy")).getJSONArray("product_list");
                            dtacHappyProducts = new ProductItem[productList.length()];
                            for (int i = 0; i < productList.length(); i++) {
                                JSONObject product = productList.getJSONObject(i);
                                String imageName = i < 7 ? "thail_pay_image" + i + ".png" : "thail_pay_image" + 7 + ".png";
                                String goldNum = product.getString("gold_num");
                                String labelText = product.getString("price") + " THB" + "——" + product.getString("gold_num") + goldUnit;
                                String gold = goldNum + goldUnit;
                                dtacHappyProducts[i] = new ProductItem("12call_" + i, imageName, labelText, gold, goldNum);
                            }
                            dtacHappyStatus = 0;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
    }

    /**
     * Scans every entry without stopping at a match and returns true if any entry equals findStr.
     * Entries that throw JSONException are logged and skipped, and an empty array returns false.
     */
    final boolean containsValue(JSONArray jsonArr, String findStr) {
        boolean result = false;
        for (int i = 0; i < jsonArr.length(); i++) {
            try {
                jsonArr.getString(i);
                if (findStr.equals(jsonArr.getString(i))) {
                    result = true;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Shared by all instances and by RefreshTask, which cancels this timer. retryCount is the
     * number of runs left before that happens.
     */
    static Timer refreshTimer = null;
    static int retryCount = 3;

    /**
     * 启动定时任务请求
     */
    public void startRefresh(final Context context) {
        this.context = context;
        try {

            if (refreshTimer != null) {
                refreshTimer.cancel();
                refreshTimer = null;
            }
            retryCount = 3;
            // 定时任务，10秒1次
            refreshTimer = new Timer();
            refreshTimer.schedule(new RefreshTask(this, context), 0, 10 * 1000);
        } catch (Exception e) {
            e.printStackTrace();
            requestConfig(context);
        }
    }

    /**
     * 请求参数配置
     */
    public void requestConfig(Context context) {
        String url = ApiConfig.baseUrl + "pay/util/config";
        RequestParams params = new RequestParams();
        LoginManager.getInstance();
        if (LoginManager.gameConfig == null) {
            LoginManager.getInstance();
            LoginManager.gameConfig = AppInfo.getInstance(context);
        }
        LoginManager.getInstance();
        LoginManager.gameConfig.addCommonParams(params);
        params.c("oauth_token", LoginManager.getInstance().getCurrentAccount().oauthToken);
        params.b("Cookie", LoginManager.getInstance().getLanguageCookie());
        HttpUtils client = new HttpUtils(10 * 1000);
        client.send(HttpRequest.HttpMethod.GET, url, params, new PayListCallback(this));
    }

}
