/*
 * Routes payment requests to a channel adapter chosen from the pay config, and turns payment
 * results into a single string for listeners. init must run first: it reads the channel and, for
 * "GP", installs and initialises the Google Play adapter. pay and onExit then delegate to whatever
 * adapter is installed. The static resultCallback formats a status and its extra data, then
 * forwards the string to PayHelper.listener and through MessageBridge.
 */
package com.tencent.pay.biz;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import app.bridge.MessageBridge;
import app.pay.PayCallback;
import app.pay.PayHelper;
import app.core.ResourceUtil;
import com.tencent.pay.adapter.PayAdapter;
import com.tencent.pay.models.PayConfig;
import com.tencent.pay.paymanage.GooglePayChannel;

public class PaymentManager {

    /**
     * Stays null until init finds a supported channel; while it is null, pay reports failure at
     * once and onExit does nothing.
     */
    private PayAdapter payAdapter = null;

    private static PaymentManager instance;

    public static String callbackTag = "PayCallback";

    private PaymentManager() {

    }

    public static PaymentManager getInstance() {
        if (instance == null) {
            instance = new PaymentManager();
        }
        return instance;
    }

    public void onExit(Context context){
        try {
            if(payAdapter != null){
                payAdapter.onExit(context);
            }
        } catch (Exception e) {
            // 捕获所有非 Error 类型的异常
            e.printStackTrace();
        }
    }

    public void pay(Activity activity, PayCallback payResultCallback, String transactionID, boolean subScription) {
        try {
            if (payAdapter != null) {
                payAdapter.pay(activity, transactionID, subScription);
                return;
            }
        } catch (Exception e) {
            // 捕获所有非 Error 类型的异常
            e.printStackTrace();
        }
        // Reached when no adapter is installed or the adapter threw; reports status 2 with the
        // transaction ID, and a null ID becomes the string "null" through String.valueOf.
        payResultCallback.onResult(2, new String[]{String.valueOf(transactionID)});
    }

    public void init(Context context) {
        Log.d("PaymentGpPay", "游戏界面初始化计费");
        try {
            String channel = PayConfig.getInstance(context).getChannel();
            Log.d("PaymentGpPay", channel);
            if (channel == null || "".equals(channel)) {
                ResourceUtil.getInstance().onAssetError(context, "请确认配置文件Channel值");
            } else {
                // Only the exact value "GP" selects an adapter; any other non-empty channel leaves
                // payAdapter as it was, so pay keeps reporting status 2.
                if (channel.equals("GP")) {
                    payAdapter = GooglePayChannel.getInstance();
                }
                if (payAdapter != null) {
                    payAdapter.initChannel(context);
                }
            }
        } catch (Exception e) {
            // 捕获所有非 Error 类型的异常
            e.printStackTrace();
        }
    }

    public static PayCallback resultCallback = new PayCallback() {

        @Override
        public void onResult(int status, String[] extraInfo) {
            Log.e("PaymentGpPay", " unity payresult");
            // When PayHelper.currentChannel is empty the result is the status plus "_" and each
            // extra item, otherwise the status plus "_" and the channel only; e.g. status 1 with
            // extras {"gold"} and an empty channel gives "1_gold".
            String result = "" + status;
            if ("".equals(PayHelper.currentChannel)) {
                if (extraInfo != null && extraInfo.length > 0)
                    for (int i = 0; i < extraInfo.length; i++) {
                        result += "_" + extraInfo[i];
                    }
            } else {
                result += "_" + PayHelper.currentChannel;
            }

            Log.i("PaymentGpPay", "result is " + result);
            if (PayHelper.listener != null) {
                PayHelper.listener.onPayResult(status, result);
            }
            // The bridge message is sent only when callbackTag is non-empty, so clearing the tag
            // stops it while PayHelper.listener still fires.
            if (callbackTag != null && !callbackTag.equals(""))
                MessageBridge.sendMessage(callbackTag, "handleResult", result);
        }
    };
}
