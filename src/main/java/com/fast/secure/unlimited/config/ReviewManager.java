/*
 * Decides when to open the review screen, from the remote review switch and times stored in the
 * review_file preferences. Before any close is recorded, it waits one day from
 * first_open_app_time. recordReviewCloseTime stores the close time and sets the
 * is_first_show_review flag, and from then on checks use the remote reviewCd hours counted from
 * that close.
 */
package com.fast.secure.unlimited.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.fast.secure.unlimited.FasterApplication;
import com.fast.secure.unlimited.util.AppLog;

public class ReviewManager {

    private static ReviewManager instance;

    private ReviewManager() {
    }

    public static ReviewManager getInstance() {
        if (instance == null) {
            instance = new ReviewManager();
        }
        return instance;
    }

    public boolean isReviewDue() {
        // getConfig may load the config first; a null result or a zero switch disables reviews.
        if (NetControl.getInstance().getConfig() == null || NetControl.getInstance().getConfig().getIsReview() == 0) {
            return false;
        }
        try {
            if (isFirstShowReview()) {
                AppLog.logMessage("isFirstShowReview true");
                SharedPreferences sharedPreferences = FasterApplication.instance.getSharedPreferences("review_file", Context.MODE_PRIVATE);
                long closeTime = sharedPreferences.getLong("review_close_time", 0);
                long now = System.currentTimeMillis();
                // Compares elapsed seconds against reviewCd hours; for example, reviewCd 48 needs
                // 172,800 s since the close.
                int interval = (int) ((now - closeTime) / 1000);//秒
                if (interval >= NetControl.getInstance().getConfig().getReviewCd() * 3600) {
                    return true;
                }
            } else {
                AppLog.logMessage("isFirstShowReview false");
                SharedPreferences sharedPreferences = FasterApplication.instance.getSharedPreferences("review_file", Context.MODE_PRIVATE);
                //获取软件第一次打开的时间
                long firstOpenAppTime = sharedPreferences.getLong("first_open_app_time", 0);
                long now = System.currentTimeMillis();
                int interval = (int) ((now - firstOpenAppTime) / 1000);//秒
                if (interval >= 24 * 3600) { //1天为阈值
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public boolean isFirstShowReview() {
        SharedPreferences sharedPreferences = FasterApplication.instance.getSharedPreferences("review_file", Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean("is_first_show_review", false);
    }

    public void recordFirstOpenTime() {
        AppLog.logMessage("isFirstShowReview + recodeFirstOpenTime");
        SharedPreferences sharedPreferences = FasterApplication.instance.getSharedPreferences("review_file", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Only the boolean flag is written, which moves isReviewDue to the close-time branch.
        editor.putBoolean("is_first_show_review", true).commit();
    }

    public void recordReviewCloseTime() {
        SharedPreferences sharedPreferences = FasterApplication.instance.getSharedPreferences("review_file", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putLong("review_close_time", System.currentTimeMillis()).commit();

        // The flag is set after the close time is stored, so the next check measures the cooldown
        // from this close.
        recordFirstOpenTime();
    }
}
