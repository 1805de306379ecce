// Stand-in for Google Mobile Ads (play-services-ads): no ad network here; see adstandin.PlaceholderAd.
package com.google.android.gms.ads.admanager;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.LoadAdError;

import adstandin.PlaceholderAd;

/** A banner: a plain "Ad" view once loaded; a click reports onAdClicked/onAdOpened. */
public class AdManagerAdView extends FrameLayout {
    private AdListener listener;
    private String unitId = "";

    public AdManagerAdView(Context context) {
        super(context);
    }

    /**
     * This stub ignores the sizes, which the SDK uses to size the banner; here the placeholder
     * fills the view.
     */
    public void setAdSizes(AdSize... sizes) {
    }

    public void setAdUnitId(String unitId) {
        this.unitId = unitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdManagerAdRequest request) {
        PlaceholderAd.post(() -> {
            if (!PlaceholderAd.isKnownUnit(unitId)) {
                if (listener != null) listener.onAdFailedToLoad(new LoadAdError(1, "Invalid ad unit id: " + unitId, "com.google.android.gms.ads"));
                return;
            }
            removeAllViews();
            android.widget.TextView view = PlaceholderAd.bannerView(getContext());
            // Unlike the SDK, a click here opens nothing and only reports both events.
            view.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onAdClicked();
                    listener.onAdOpened();
                }
            });
            addView(view, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            if (listener != null) {
                listener.onAdLoaded();
                listener.onAdImpression();
            }
        });
    }

    public void destroy() {
        removeAllViews();
        listener = null;
    }
}
