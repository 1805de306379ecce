/*
 * Starts payments through PaymentManager and shares one static callback for their results. init or
 * initPaySdk must run first: initPaySdk runs once, adopts PaymentManager's result callback when
 * none is set, and initialises the payment SDK. startPay and doCharge then check the device id
 * and, on the UI thread, the network before calling PaymentManager.pay, reporting code 2 with the
 * channel when offline.
 */
package app.pay;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.provider.Settings;
import android.util.Log;
import android.widget.Toast;

import app.listener.PayListener;
import app.analytics.SdkManager;
import app.core.LogUtil;
import app.core.ResourceUtil;
import app.log2.LogManager;
import com.tencent.pay.biz.PaymentManager;
import com.tencent.pay.models.PayConfig;

public class PayHelper {

    /**
     * Last channel passed to startPay or doCharge, set even when the request is then dropped.
     */
    public static String currentChannel = "";
    private static Application application;
    /**
     * Shared result callback; set by initPaySdk when still null and handed to every pay call and
     * to the offline path.
     */
    public static PayCallback callback;
    private static boolean initialized;
    /**
     * Kept only in "game" mode by init.
     */
    @SuppressLint("StaticFieldLeak")
    private static Activity activity;
    public static PayListener listener;

    public static void setListener(PayListener l){
        PayHelper.listener = l;
    }

    public static void initSdk(Context context) {
        PaymentManager.getInstance().init(context);
    }

    public static void startPay(final String channel, final Activity activity) {
        // Ignored entirely while SdkManager is disabled, before the channel is recorded.
        if (!SdkManager.enabled) {
            return;
        }
        currentChannel = channel;
        LogUtil.logInfo(LogManager.LogSource.LogFromPay, LogManager.LogDepth.LogDepthOne,"开启支付 " + channel);
        if (activity == null) {
            return;
        }
        // Requests from the two ANDROID_ID values below get no payment and no callback.
        String androidId = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
        //这两台设备不发起支付
        if ("1dbf13b118d6069c".equals(androidId) || "f29a352ac299b8a".equals(androidId)) {

        } else {
            // The network check and pay call run on the given activity's UI thread.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!ResourceUtil.isNetworkConnected(activity)) {
                        LogUtil.logInfo(LogManager.LogSource.LogFromPay, LogManager.LogDepth.LogDepthOne,"支付失败 未联网 " + ResourceUtil.isNetworkConnected(activity));
                        // Code 2 signals no network; the channel is the only parameter.
                        PayHelper.getCallback().onResult(2, new String[]{String.valueOf(channel)});
                        return;
                    }
                    // This true argument, false in doCharge, is the only difference between the
                    // two PaymentManager calls.
                    PaymentManager.getInstance().pay(activity, PayHelper.getCallback(), channel,true);
                }
            });



        }
    }

    /**
     * Unlike startPay, runs even while SdkManager is disabled, but only for channels listed in
     * PayConfig's product ids.
     */
    public static void doCharge(final String channel, final Activity activity) {
        currentChannel = channel;
        if (activity == null) {
            return;
        }
        String androidId = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
        //这两台设备不发起支付
        if ("1dbf13b118d6069c".equals(androidId) || "f29a352ac299b8a".equals(androidId)) {

        } else {
            // A channel not in the list triggers nothing; the first match posts once and the loop
            // stops.
            for (int i = 0; i < PayConfig.getInstance(activity).getProductIds().size(); i++) {
                if (channel.equals(PayConfig.getInstance(activity).getProductIds().get(i))) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (!ResourceUtil.isNetworkConnected(activity)) {
                                // Offline shows a toast besides the code-2 callback.
                                Toast.makeText(activity, "请检查网络后重试！", Toast.LENGTH_SHORT).show();
                                Log.e("PaymentGpPay", "doCharge:" + ResourceUtil.isNetworkConnected(activity));
                                PayHelper.getCallback().onResult(2, new String[]{channel});
                                return;
                            }
                            PaymentManager.getInstance().pay(activity, PayHelper.getCallback(), channel,false);
                        }
                    });
                    break;
                }
            }
        }
    }


    public static PayCallback getCallback() {
        return callback;
    }


    /**
     * pay 初始化
     *
     * @param act
     */
    public static void init(Activity act) {
        try {
            // Only "game" mode keeps the activity; every mode takes its application.
            if (SdkManager.sdkMode.equals("game")) {
                activity = act;
            }
            application = act.getApplication();
            initPaySdk(application);

        } catch (Exception e) {
            // A null act throws above and is only logged, so the payment SDK is not initialised.
            LogUtil.logException(e);
        }
    }

    public static void initPaySdk(Context context) {
        if (!SdkManager.enabled) {
            return;
        }

        // The flag is static, so this runs once per process; a call made while disabled returns
        // before setting it, so a later call can still initialise.
        if (initialized) {
            return;
        }
        LogUtil.logInfo(LogManager.LogSource.LogFromPay, LogManager.LogDepth.LogDepthOne,"initPaySdk");
        initialized = true;
        // Adopts PaymentManager's callback and calls onExit only when no callback was set.
        if (callback == null) {
            callback = PaymentManager.resultCallback;
            PaymentManager.getInstance().onExit(context);
        }
        PayHelper.initSdk(context);

    }
}
