// Stand-in for Google Mobile Ads (play-services-ads): no ad network here; see adstandin.PlaceholderAd.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;

import adstandin.PlaceholderAd;

public class AdLoader {
    private final Builder builder;

    private AdLoader(Builder builder) {
        this.builder = builder;
    }

    /** Answers on the main looper: a placeholder native ad for a known unit id, else an error. */
    public void loadAd(AdRequest request) {
        // No network request is made here: only the unit id decides, and a known unit with no
        // native listener gets no callback at all.
        PlaceholderAd.post(() -> {
            if (PlaceholderAd.isKnownUnit(builder.unitId)) {
                if (builder.nativeListener != null) builder.nativeListener.onNativeAdLoaded(new NativeAd());
            } else if (builder.adListener != null) {
                builder.adListener.onAdFailedToLoad(LoadAdError.invalidRequest(builder.unitId));
            }
        });
    }

    public static class Builder {
        private final String unitId;
        private NativeAd.OnNativeAdLoadedListener nativeListener;
        private AdListener adListener;

        public Builder(Context context, String unitId) {
            this.unitId = unitId;
        }

        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener listener) {
            nativeListener = listener;
            return this;
        }

        /**
         * This stub ignores the options, which the SDK applies to the native request.
         */
        public Builder withNativeAdOptions(NativeAdOptions options) {
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            adListener = listener;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}
