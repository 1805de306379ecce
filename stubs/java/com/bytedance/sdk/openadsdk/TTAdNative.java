// Stand-in for the Pangle (ByteDance) ad SDK: no ad network here; see adstandin.PlaceholderAd (answers on the main looper).
package com.bytedance.sdk.openadsdk;

import adstandin.PlaceholderAd;

public class TTAdNative {
    public interface FullScreenVideoAdListener {
        void onError(int code, String message);

        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

        void onFullScreenVideoCached();
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();
    }

    public static final int NO_AD = 20001;

    public void loadFullScreenVideoAd(AdSlot slot, FullScreenVideoAdListener listener) {
        // Pangle fetches the ad over the network; this stub makes no request, and only
        // PlaceholderAd.isKnownUnit decides between the ad and NO_AD.
        PlaceholderAd.post(() -> {
            if (!PlaceholderAd.isKnownUnit(slot.codeId)) {
                listener.onError(NO_AD, "no ad for code id " + slot.codeId);
                return;
            }
            listener.onFullScreenVideoAdLoad(new TTFullScreenVideoAd());
            listener.onFullScreenVideoCached();
        });
    }

    public void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener listener) {
        PlaceholderAd.post(() -> {
            if (!PlaceholderAd.isKnownUnit(slot.codeId)) {
                listener.onError(NO_AD, "no ad for code id " + slot.codeId);
                return;
            }
            listener.onRewardVideoAdLoad(new TTRewardVideoAd());
            listener.onRewardVideoCached();
        });
    }
}
