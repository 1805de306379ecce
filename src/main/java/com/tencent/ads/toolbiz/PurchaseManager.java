/*
 * Keeps a record of the last purchase (uid, product id, token) under three fixed KeyValueStore
 * keys and asks the server to consume purchases. consumePurchase posts the token, product and uid.
 * Within this class only its success callback clears the record, so checkPendingConsumption, run
 * later, resends a purchase whose consumption never went through.
 */
package com.tencent.ads.toolbiz;

import android.content.Context;

import app.core.LogUtil;
import app.log2.LogManager.LogDepth;
import app.log2.LogManager.LogSource;
import app.net.NetworkSender;
import app.net.ParamBuilder;
import app.net.callback.CallbackHelper;
import app.net.callback.ResultCallback;
import app.storage.KeyValueStore;

import app.config.AppConfig;

import org.json.JSONObject;

public class PurchaseManager {

    private static PurchaseManager instance = null;

    private Context context = null;

    public boolean consuming = false;

    /**
     * The instance is created with the first context passed; later calls return it and ignore
     * their argument.
     */
    public static PurchaseManager getInstance(Context context) {
        if (instance == null) {
            instance = new PurchaseManager(context);
        }
        return instance;
    }

    private PurchaseManager(Context context) {
        this.context = context;
    }

    public void checkPendingConsumption(Context context) {
        String last_uid_key = "last_purchase_uid_key";
        String last_product_id_key = "last_purchase_product_id_key";
        String last_purchase_token_key = "last_purchase_purchase_token_key";

        String last_uid = KeyValueStore.getStringWithDefault(last_uid_key, "");
        String last_product_id = KeyValueStore.getStringWithDefault(last_product_id_key, "");
        String last_purchase_token = KeyValueStore.getStringWithDefault(last_purchase_token_key, "");
        LogUtil.logInfo(LogSource.LogFromPay, LogDepth.LogDepthTwo, "Consumption checkPurchaseData " + !"".equals(last_purchase_token));
        // An empty token means nothing is pending; uid and product id are sent even if empty. The
        // arguments follow consumePurchase's order: product, token, uid.
        if (!"".equals(last_purchase_token)) {
            consumePurchase(context, last_product_id, last_purchase_token, last_uid);
        }
    }

    /**
     * Writes empty strings instead of removing the keys, and checkPendingConsumption reads that as
     * no pending purchase.
     */
    public void clearPurchaseData() {
        String last_uid_key = "last_purchase_uid_key";
        String last_product_id_key = "last_purchase_product_id_key";
        String last_purchase_token_key = "last_purchase_purchase_token_key";

        KeyValueStore.putString(last_uid_key, "");
        KeyValueStore.putString(last_product_id_key, "");
        KeyValueStore.putString(last_purchase_token_key, "");
    }

    public void savePurchaseData(String uid, String pid, String token) {
        String last_uid_key = "last_purchase_uid_key";
        String last_product_id_key = "last_purchase_product_id_key";
        String last_purchase_token_key = "last_purchase_purchase_token_key";
        KeyValueStore.putString(last_uid_key, uid);
        KeyValueStore.putString(last_product_id_key, pid);
        KeyValueStore.putString(last_purchase_token_key, token);
    }

    /**
     * accessToken is the stored purchase token; it is sent as access_token, together with
     * product_id and pay_uid, in the base-parameter body.
     */
    public void consumePurchase(Context context, String productId, String accessToken, final String payUid) {
        LogUtil.logInfo(LogSource.LogFromPay, LogDepth.LogDepthTwo, "Consumption " + productId + "  " + payUid);

        try {
            JSONObject json = new JSONObject();
            json.put("access_token", accessToken);
            json.put("product_id", productId);
            json.put("pay_uid", payUid);
            String requestParam = ParamBuilder.buildBaseParams(json);

            NetworkSender.getInstance().postSdkApi(AppConfig.getInstance().getConsumeUrl(), requestParam, new ResultCallback() {
                @Override
                public void onSuccess(int statusCode, int retryCount, String resultStr) {
                    // Any success response clears the record, without looking at resultStr.
                    clearPurchaseData();
                }

                // An error leaves the stored record untouched, so the next checkPendingConsumption
                // sends it again.
                @Override
                public void onError(int errorCode, String message) {

                }

                // Failures that carry a retry count go to CallbackHelper.dispatch with this
                // callback; nothing on this path clears the record.
                @Override
                public void onFailureWithCount(int errorCode, String info, int retryCount) {
                    CallbackHelper.dispatch(this, errorCode, info, retryCount);
                }
            });
        } catch (Exception e) {
            // An exception here is only printed, and the stored record stays for a later check.
            e.printStackTrace();
        }
    }
}
