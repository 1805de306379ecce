// Stand-in for Google Mobile Ads (play-services-ads): no ad network here; see adstandin.PlaceholderAd.
package com.google.android.gms.ads.admanager;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.FullScreenAd;

public class AdManagerInterstitialAd extends FullScreenAd {
    public static void load(Context context, String unitId, AdManagerAdRequest request, AdManagerInterstitialAdLoadCallback callback) {
        answer(unitId, () -> callback.onAdLoaded(new AdManagerInterstitialAd()), callback::onAdFailedToLoad);
    }

    public void show(Activity activity) {
        showPlaceholder(activity, null);
    }
}
