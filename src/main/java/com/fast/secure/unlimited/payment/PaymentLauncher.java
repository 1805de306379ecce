/*
 * Lazily created singleton that opens a payment page. It sets launched, asks HomeController to
 * refresh, and only when that returns true may record a "pay" page visit before handing the entry
 * and activity to SdkManager.
 */
package com.fast.secure.unlimited.payment;

import android.app.Activity;

import com.fast.secure.unlimited.config.HomeController;
import com.fast.secure.unlimited.config.PageTracker;

import app.analytics.SdkManager;

public class PaymentLauncher {
    private static PaymentLauncher instance = null;
    public boolean launched = false;

    private PaymentLauncher() {
    }

    public static PaymentLauncher getInstance() {
        if (instance == null) {
            instance = new PaymentLauncher();
        }
        return instance;
    }

    public void launchPayment(Activity activity, String entry, boolean updatePageCount) {
        // launched is set before the refresh, so it stays true even when the refresh fails or
        // something throws. Any Exception or Error is printed and swallowed.
        try {
            launched = true;
            boolean success = HomeController.getInstance().tryRefresh();
            if (success) {
                if (updatePageCount) {
                    PageTracker.getInstance().trackPage(activity, "pay");
                }
                SdkManager.launchPage(entry, activity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error i) {
            i.printStackTrace();
        }
    }
}
