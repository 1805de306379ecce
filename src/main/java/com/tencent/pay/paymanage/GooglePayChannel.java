/*
 * Implements the Google Play payment channel on top of BillingManager. A pay request first queries
 * the product's details and keeps those whose IDs are listed in the pay config, then starts the
 * purchase flow. Purchases reported back are acknowledged when they are subscriptions and consumed
 * otherwise. An acknowledge or consume that succeeds and is not tagged for another account is
 * recorded and reported through PayHelper's callback. The subscription flag, cached details,
 * current product ID and in-progress flag carry state across these asynchronous steps, and init
 * must run before pay because it creates the BillingManager and loads the product list.
 */
package com.tencent.pay.paymanage;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import com.android.billingclient.api.AccountIdentifiers;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.tencent.ads.toolbiz.PurchaseManager;
import com.tencent.pay.adapter.PayAdapter;
import com.tencent.pay.models.PayConfig;

import app.analytics.SdkManager;
import app.core.DeviceInfo;
import app.core.LogUtil;
import app.log2.LogManager.LogDepth;
import app.log2.LogManager.LogSource;
import app.pay.PayHelper;

import java.util.ArrayList;
import java.util.List;

public class GooglePayChannel extends PayAdapter {

    private static GooglePayChannel instance;

    private BillingManager billingManager;
    /**
     * Product IDs from PayConfig, loaded in init; queryProducts keeps only details whose ID
     * appears here.
     */
    private List<String> productIds = null;

    /**
     * Holds details from the latest non-empty query answer; a failed or empty answer leaves the
     * previous contents in place.
     */
    private List<ProductDetails> skuDetails = new ArrayList<>();

    /**
     * Both are set by startPurchase and read in onConsumed, which reports currentProductId rather
     * than the purchase's own product. When paymentInProgress is false, a completed purchase is
     * reported with status 3 instead of being recorded.
     */
    public String currentProductId = "";
    public boolean paymentInProgress = false;

    private GooglePayChannel() {

    }

    public static GooglePayChannel getInstance() {
        if (instance == null) {
            instance = new GooglePayChannel();
        }
        return instance;
    }

    private void queryProducts(final String type, final Activity activity, final String transactionID) {
        try {
            billingManager.querySkuDetails(transactionID, type, new ProductDetailsResponseListener() {
                @Override
                public void onProductDetailsResponse(BillingResult result, List<ProductDetails> list) {
                    // startPurchase below runs whatever the query outcome, so a failed query still
                    // ends in a status report from there.
                    if (result.getResponseCode() != 0)
                        LogUtil.logInfo(LogSource.LogFromPay, LogDepth.LogDepthOne, "Unsuccessful query for type: " + type + " . Error code: " + result.getResponseCode());
                    else if (list.size() > 0) {
                        // Keep only the details of products listed in the pay config
                        skuDetails.clear();
                        for (ProductDetails detail : list) {
                            if (productIds.contains(detail.getProductId())) {
                                skuDetails.add(detail);
                            }
                        }
                    }
                    startPurchase(activity, transactionID, type);
                }
            });
        } catch (Exception e) {
            // 捕获所有非 Error 类型的异常
            e.printStackTrace();
        } catch (Error e) {
            // 捕获所有 Error 类型的错误
            e.printStackTrace();
        }
    }

    /**
     * 启动支付
     *
     * @param activity    上下文
     * @param args        0: transactionID, 1: subscription
     */
    @Override
    public void pay(Activity activity, Object... args) {
        if(args != null){
            // args must hold the transaction ID at index 0 and a Boolean at index 1, as
            // PaymentManager.pay passes them. The flag is kept for onPurchasesReceived, and null
            // args do nothing and report nothing.
            subscription = (Boolean) args[1];
            // The transaction ID doubles as the Play product ID, e.g. "gold_100" is queried as the
            // product "gold_100".
            String transactionID = String.valueOf(args[0]);
            if(subscription){
                queryProducts("subs", activity, transactionID);
            }else{
                queryProducts("inapp", activity, transactionID);
            }
        }
    }

    @Override
    public void onExit(Context context){
        PurchaseManager.getInstance(context).checkPendingConsumption(context);
    }

    /**
     * Defaults to true, so a purchase update without a type that arrives before any pay call is
     * acknowledged rather than consumed.
     */
    boolean subscription = true;

    public void onCreate(Context context) {
    }

    @Override
    public boolean initChannel(Context context) {
        // Returns true even when creating the BillingManager fails, because init catches that
        // failure itself.
        init(context);
        return true;
    }

    public void startPurchase(Activity activity, String productId, String type) {
        try {
            // Set before any check so that onConsumed treats completions from here on as belonging
            // to a requested payment.
            paymentInProgress = true;
            currentProductId = productId;
            final String ANDROID_TEST_DEVICE_SERIAL_GLASS = "5f2cfe14c7161889";
            final String ANDROID_TEST_DEVICE_SERIAL_8V = "3b8a3a43a5ab87d1";
            final String ANDROID_TEST_DEVICE_SERIAL_S7EDGE = "2614ac5715f3f467";
            final String ANDROID_TEST_DEVICE_SERIAL_ONE_PLUS_7 = "853c6c49e56aefbb";
            String android_id = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
            // A device whose ANDROID_ID is one of the four values above, or the product ID "test",
            // skips Play and is reported as status 1. In "soft" SDK mode such a purchase is also
            // recorded with the token "test".
            if (ANDROID_TEST_DEVICE_SERIAL_GLASS.equals(android_id) || ANDROID_TEST_DEVICE_SERIAL_8V.equals(android_id) || ANDROID_TEST_DEVICE_SERIAL_S7EDGE.equals(android_id) || ANDROID_TEST_DEVICE_SERIAL_ONE_PLUS_7.equals(android_id) || productId.equals("test")) {
                //add no need to purchase device
                if(SdkManager.sdkMode.equals("soft")){
                    PurchaseManager.getInstance(activity).savePurchaseData(SdkManager.getUid(), productId, "test");
                    PurchaseManager.getInstance(activity).consumePurchase(activity,productId, "test", SdkManager.getUid());
                }
                PayHelper.getCallback().onResult(1, new String[]{String.valueOf(currentProductId)});
                return;
            }
            ProductDetails productDetail = null;
            // Picks the cached details for the requested product; with no match, or before billing
            // setup has reported any code, the request ends with status 2.
            if (skuDetails != null && skuDetails.size() > 0) {
                for (ProductDetails skuDetailsTable : skuDetails) {
                    if (skuDetailsTable.getProductId().equals(productId)) {
                        productDetail = skuDetailsTable;
                        break;
                    }
                }
            }
            // getResponseCode() > -1 only means a setup callback has arrived, not that it
            // succeeded; launchPurchaseFlow reconnects when needed through runWhenReady.
            if (productDetail != null && billingManager != null && billingManager.getResponseCode() > -1) {
                if (skuDetails != null && skuDetails.size() > 0) {
                    LogUtil.logInfo(LogSource.LogFromPay, LogDepth.LogDepthOne,"PurchaseFlow ");
                    billingManager.launchPurchaseFlow(activity, productDetail, type);
                } else {
                    PayHelper.getCallback().onResult(2, new String[]{String.valueOf(currentProductId)});
                }
            } else {
                PayHelper.getCallback().onResult(2, new String[]{String.valueOf(currentProductId)});
            }
        } catch (Exception e) {
            // 捕获所有非 Error 类型的异常
            e.printStackTrace();
            // Any exception or error while starting also reports status 2, so a failed start still
            // answers the caller.
            PayHelper.getCallback().onResult(2, new String[]{String.valueOf(currentProductId)});
        } catch (Error e) {
            // 捕获所有 Error 类型的错误
            e.printStackTrace();
            PayHelper.getCallback().onResult(2, new String[]{String.valueOf(currentProductId)});
        }
    }

    public void init(Context context) {
        onCreate(context);
        productIds = PayConfig.getInstance(context).getProductIds();
        for (int k = 0; k < productIds.size(); k++) {
            String productId = productIds.get(k);
        }

        try {
            // Create a new BillingManager. Use a listener for the billing manager to do
            // stuff when purchases occur.
            billingManager = new BillingManager(context, new BillingManager.BillingCallback() {
                @Override
                public void onReady() {
                }

                @Override
                public void onPurchasesReceived(final List<Purchase> purchases, String type) {
                    try {
                        for (Purchase purchase : purchases) {
                            LogUtil.logInfo(LogSource.LogFromPay, LogDepth.LogDepthOne,"onPurchasesUpdated We have gas. Consuming it.");
                            // An empty type comes from a purchase-flow update, so the flag from
                            // the last pay call decides. Queried purchases carry "subs" or
                            // "inapp". Subscriptions are acknowledged and all others consumed.
                            if(TextUtils.isEmpty(type)){
                                if(subscription){
                                    billingManager.consumeAsync(purchase);
                                }else{
                                    billingManager.consume(purchase);
                                }
                            }else{
                                if(type.equals("subs")){
                                    billingManager.consumeAsync(purchase);
                                }else{
                                    billingManager.consume(purchase);
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // 捕获所有非 Error 类型的异常
                    } catch (Error e) {
                        // 捕获所有 Error 类型的错误
                        e.printStackTrace();
                    }
                }

                @Override
                public void onConsumed(final BillingResult result, final Purchase purchase) {
                    try {
                        LogUtil.logInfo(LogSource.LogFromPay, LogDepth.LogDepthOne,"Consumption finished. Purchase token: " + purchase.getPurchaseToken() + ", result: " + result.getResponseCode());
                        // A non-OK result ends here with no callback to the game.
                        if (result.getResponseCode() == 0) {
                            AccountIdentifiers accountIdentifiers = purchase.getAccountIdentifiers();
                            if(accountIdentifiers != null){
                                String res = accountIdentifiers.getObfuscatedAccountId();
                                if(!TextUtils.isEmpty(res)){
                                    // 格式: uid_设备ID
                                    String[] endString = res.split("_");
                                    // The tag must split into exactly two parts: "42_abc" passes,
                                    // while "42", "42_" (split drops the trailing empty part) and
                                    // a uid containing "_" return early.
                                    if(endString.length !=2){
                                        return;
                                    }
                                    String accountUid = endString[0];
                                    String deviceID = endString[1];
                                    // A non-empty uid part must equal the signed-in uid. With an
                                    // empty uid part, as in "_abc", the device part must match
                                    // this device's ANDROID_ID unless it is empty too.
                                    if(!TextUtils.isEmpty(accountUid)){
                                        boolean uidInvalid = !accountUid.equals(SdkManager.getUid());
                                        if(uidInvalid){
                                            return;
                                        }
                                    }else{
                                        boolean invalid = !TextUtils.isEmpty(deviceID) && !deviceID.equals(DeviceInfo.getAndroidId());
                                        if(invalid){
                                            return;
                                        }
                                    }
                                }
                            }
                            // Purchases without account identifiers, or with an empty tag, skip
                            // the checks above. With a payment in progress the purchase is
                            // recorded under currentProductId and its token and reported as status
                            // 1. Otherwise, e.g. for a purchase found at start-up, it is reported
                            // as status 3 without recording.
                            if(paymentInProgress){
                                PurchaseManager.getInstance(context).savePurchaseData(SdkManager.getUid(), currentProductId, purchase.getPurchaseToken());
                                PurchaseManager.getInstance(context).consumePurchase(context,currentProductId, purchase.getPurchaseToken(), SdkManager.getUid());
                                PayHelper.getCallback().onResult(1, new String[]{String.valueOf(currentProductId)});
                            } else {
                                PayHelper.getCallback().onResult(3, new String[]{String.valueOf(currentProductId)});
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // 捕获所有非 Error 类型的异常
                    } catch (Error e) {
                        // 捕获所有 Error 类型的错误
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            // 捕获所有非 Error 类型的异常
            e.printStackTrace();
            LogUtil.logException(e);
        } catch (Error e) {
            // 捕获所有 Error 类型的错误
        }
    }

    public void refresh() {
        try {
            // Re-queries owned purchases only after a successful setup; otherwise this does
            // nothing.
            if (billingManager != null && (billingManager.getResponseCode() == 0)) {
                billingManager.queryPurchases();
            }
        } catch (Exception | Error e) {
            // 捕获所有非 Error 类型的异常
            e.printStackTrace();
            // 捕获所有 Error 类型的错误
        }
    }
}
