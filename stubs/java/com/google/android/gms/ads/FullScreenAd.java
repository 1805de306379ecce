// Stand-in for Google Mobile Ads (play-services-ads): no ad network here; see adstandin.PlaceholderAd.
package com.google.android.gms.ads;

import android.app.Activity;

import adstandin.PlaceholderAd;

/** Shared part of the stand-in's full-screen formats (interstitial, rewarded, app open). */
public abstract class FullScreenAd {
    private FullScreenContentCallback callback;
    private boolean used = false;

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    /** Shows the placeholder once; onShown runs when it is on screen. */
    protected void showPlaceholder(Activity activity, final Runnable onShown) {
        final FullScreenContentCallback cb = callback;
        if (used) {
            if (cb != null) cb.onAdFailedToShowFullScreenContent(new AdError(1, "The ad has already been shown.", "com.google.android.gms.ads"));
            return;
        }
        used = true;
        PlaceholderAd.showFullScreen(activity, new PlaceholderAd.Events() {
            @Override
            public void onShown() {
                if (cb != null) {
                    cb.onAdShowedFullScreenContent();
                    cb.onAdImpression();
                }
                if (onShown != null) onShown.run();
            }

            @Override
            public void onClicked() {
                if (cb != null) cb.onAdClicked();
            }

            @Override
            public void onClosed() {
                if (cb != null) cb.onAdDismissedFullScreenContent();
            }
        });
    }

    /** Answers a load on the main looper: the ad for a known unit id, else an error. */
    protected static void answer(String unitId, Runnable loaded, java.util.function.Consumer<LoadAdError> failed) {
        PlaceholderAd.post(() -> {
            if (PlaceholderAd.isKnownUnit(unitId)) loaded.run();
            else failed.accept(LoadAdError.invalidRequest(unitId));
        });
    }
}
