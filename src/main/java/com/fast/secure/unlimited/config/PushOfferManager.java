/*
 * Gates the push offer popup on a remote switch and a cooldown in hours, measured from the last
 * stored show time.
 */
package com.fast.secure.unlimited.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.fast.secure.unlimited.FasterApplication;

public class PushOfferManager {

    private static PushOfferManager instance;

    private PushOfferManager() {
    }

    public static PushOfferManager getInstance() {
        if (instance == null) {
            instance = new PushOfferManager();
        }
        return instance;
    }

    public boolean isPushOfferDue() {
        try {
            //导流推广弹框，间隔时间校验
            if (NetControl.getInstance().config.getSubOpen() == 1) {
                SharedPreferences sharedPreferences = FasterApplication.instance.getSharedPreferences("push_offer_file", Context.MODE_PRIVATE);
                // A missing key reads 0, so an offer never shown counts as due as soon as the
                // switch is on.
                long firstShowPushOfferTime = sharedPreferences.getLong("show_sub_time", 0);
                long now = System.currentTimeMillis();
                long interval = now - firstShowPushOfferTime;
                // Cooldown hours are converted to milliseconds; for example, subCd 24 gives
                // 86,400,000 ms. Any exception, such as an unloaded config, falls through to
                // false.
                boolean result = interval >= NetControl.getInstance().config.getSubCd() * 3600 * 1000L;
                return result;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public void recordPushOfferShown() {
        SharedPreferences sharedPreferences = FasterApplication.instance.getSharedPreferences("push_offer_file", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putLong("show_sub_time", System.currentTimeMillis()).commit();
    }
}
