// Stand-in for the Pangle (ByteDance) ad SDK: no ad network here; see adstandin.PlaceholderAd (answers on the main looper).
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

import adstandin.PlaceholderAd;

public class TTRewardVideoAd {
    private RewardAdInteractionListener listener;

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean verified, int amount, String name, int code, String message);

        void onSkippedVideo();
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showRewardVideoAd(Activity activity) {
        final RewardAdInteractionListener l = listener;
        PlaceholderAd.showFullScreen(activity, new PlaceholderAd.Events() {
            public void onShown() {
                if (l != null) l.onAdShow();
            }

            public void onClicked() {
                if (l != null) l.onAdVideoBarClick();
            }

            public void onClosed() {
                if (l != null) {
                    l.onVideoComplete();
                    // This stub always reports a verified reward of 1 on close, even without a
                    // full view, whereas Pangle verifies the reward itself.
                    l.onRewardVerify(true, 1, "reward", 0, "");
                    l.onAdClose();
                }
            }
        });
    }
}
