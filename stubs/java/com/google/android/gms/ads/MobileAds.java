// Stand-in for Google Mobile Ads (play-services-ads): no ad network here; see adstandin.PlaceholderAd.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import adstandin.PlaceholderAd;

public class MobileAds {
    public static void initialize(Context context, final OnInitializationCompleteListener listener) {
        PlaceholderAd.post(() -> {
            if (listener != null) listener.onInitializationComplete(new InitializationStatus());
        });
    }

    /**
     * Ignored in this stub; the SDK applies it, such as test device ids, to later requests.
     */
    public static void setRequestConfiguration(RequestConfiguration configuration) {
    }
}
