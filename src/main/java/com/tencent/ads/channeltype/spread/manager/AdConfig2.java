/*
 * Front end for the promotion ads. init stores the listener and starts image loading. The ready
 * checks and getBannerAd choose an item through next. showInterstitial passes the chosen item and
 * the listener to SelfAdUI, then starts it.
 */
package com.tencent.ads.channeltype.spread.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tencent.ads.channeltype.spread.listener.AdEventListener;
import com.tencent.ads.channeltype.spread.model.SpreadInfo;
import com.tencent.ads.channeltype.sprinkle.data.SelfAdConfig;
import com.tencent.ui.ad.SelfAdUI;

import java.util.List;

/**
 * Self-promotion ads: picks the next item whose image is cached (not yet shown first) and shows
 * interstitials in SelfAdUI.
 */
public class AdConfig2 {
    private static AdConfig2 instance;
    private AdEventListener listener;

    public static AdConfig2 getInstance() {
        if (instance == null) {
            instance = new AdConfig2();
        }
        return instance;
    }

    public void init(Context context, AdEventListener listener) {
        this.listener = listener;
        AdCacheManager.getInstance().loadNext("init", listener);
    }

    /**
     * Items without a cached image are skipped; the first not yet shown wins, else the first shown
     * one. E.g. A uncached, B shown, C fresh gives C, and with C also shown it gives B. It is null
     * when no image is cached.
     */
    private SpreadInfo next(List<SpreadInfo> items) {
        SpreadInfo fallback = null;
        for (SpreadInfo info : items) {
            if (AdCacheManager.getInstance().getBitmap(info.getImgUrl()) == null) continue;
            if (!AdCacheManager.getInstance().wasShown(info.getImgUrl())) return info;
            if (fallback == null) fallback = info;
        }
        return fallback;
    }

    public boolean isInterstitialReady(Context context) {
        return next(SelfAdConfig.getInstance().getInterstitials()) != null;
    }

    public boolean isBannerReady(Context context) {
        return next(SelfAdConfig.getInstance().getBanners()) != null;
    }

    public SpreadInfo getBannerAd(Context context) {
        return next(SelfAdConfig.getInstance().getBanners());
    }

    public void showInterstitial(Activity activity) {
        SpreadInfo info = next(SelfAdConfig.getInstance().getInterstitials());
        if (info == null || activity == null) {
            return;
        }
        // Passed through SelfAdUI's static fields rather than intent extras, and set before the
        // activity is started.
        SelfAdUI.adInfo = info;
        SelfAdUI.adListener = listener;
        activity.startActivity(new Intent(activity, SelfAdUI.class));
    }

    public int getCloseDelay() {
        return SelfAdConfig.getInstance().getCloseDelay();
    }
}
