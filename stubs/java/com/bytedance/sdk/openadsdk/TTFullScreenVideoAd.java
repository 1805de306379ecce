// Stand-in for the Pangle (ByteDance) ad SDK: no ad network here; see adstandin.PlaceholderAd (answers on the main looper).
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

import adstandin.PlaceholderAd;

public class TTFullScreenVideoAd {
    private FullScreenVideoAdInteractionListener listener;

    public interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showFullScreenVideoAd(Activity activity) {
        final FullScreenVideoAdInteractionListener l = listener;
        PlaceholderAd.showFullScreen(activity, new PlaceholderAd.Events() {
            public void onShown() {
                if (l != null) l.onAdShow();
            }

            public void onClicked() {
                if (l != null) l.onAdVideoBarClick();
            }

            public void onClosed() {
                if (l != null) {
                    // Pangle reports onVideoComplete only when the video plays to its end; this
                    // stub reports it on every close and never calls onSkippedVideo.
                    l.onVideoComplete();
                    l.onAdClose();
                }
            }
        });
    }
}
