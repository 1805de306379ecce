/*
 * Payment result codes from the PayListener callback are turned into app reactions. Code 1 clears
 * the launch flag and channel lock and resets the connect state. 100 ms later on the main thread
 * it reports success to any open offer, VIP and video-confirm screens and closes them. Code 2
 * reports the failure code to the offer and VIP screens at once and shows a failure toast after
 * 100 ms. Code 3 clears the launch flag and resets the connect state, and any other code is only
 * logged.
 */
package com.fast.secure.unlimited.billing.callback;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import app.listener.PayListener;

import com.fast.secure.unlimited.R;
import com.fast.secure.unlimited.channel.Channel;
import com.fast.secure.unlimited.config.HomeController;
import com.fast.secure.unlimited.payment.PaymentLauncher;
import com.fast.secure.unlimited.ui.view.activity.MainActivity;
import com.fast.secure.unlimited.ui.view.activity.PushOfferUI;
import com.fast.secure.unlimited.ui.view.activity.VIPUI;
import com.fast.secure.unlimited.ui.view.activity.VideoConfirmUI;
import com.fast.secure.unlimited.util.AppLog;

public class PayResultListener {
    public static PayListener payResultListener = new PayListener() {
        @Override
        public void onPayResult(int i, String s) {
            AppLog.logMessage("PayResult  i = " + i + " s = " + s);
            switch (i) {
                case 1:
                    PaymentLauncher.getInstance().launched = false;
                    Channel.channel_Lock = 0;
                    HomeController.getInstance().resetConnectState();
                    // Posting to the main looper lets onPayResult arrive on any thread. Each
                    // screen's static reference is read when the Runnable runs, not when it is
                    // posted.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (PushOfferUI.current != null) {
                                PushOfferUI.current.logPayResult(true, 0);
                                PushOfferUI.current.finish();
                            }
                            if (VIPUI.instance != null) {
                                VIPUI.instance.reportPayResult(true, 0);
                                VIPUI.instance.finish();
                            }

                            if (VideoConfirmUI.current != null) {
                                VideoConfirmUI.current.finish();
                            }
                        }
                    }, 100);

                    break;
                case 2:

                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // MainActivity.currentActivity is read when the toast runs, not when
                            // the result arrives.
                            Toast.makeText(MainActivity.currentActivity, MainActivity.currentActivity.getString(R.string.payment_failed), Toast.LENGTH_SHORT).show();
                        }
                    }, 100);


                    if (PushOfferUI.current != null) PushOfferUI.current.logPayResult(false, i);
                    if (VIPUI.instance != null) VIPUI.instance.reportPayResult(false, i);
                    break;
                // Unlike code 1, code 3 leaves Channel.channel_Lock unchanged.
                case 3:
                    PaymentLauncher.getInstance().launched = false;
                    HomeController.getInstance().resetConnectState();
                    break;
                default:

                    break;
            }

        }
    };
}
