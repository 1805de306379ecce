// Stand-in for the AppLovin SDK: no ad network here; see adstandin.PlaceholderAd. Loads answer on
// the main looper; they fail (NO_FILL) until initializeSdk has completed.
package com.applovin.adview;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinSdk;

import adstandin.PlaceholderAd;

/** A banner: a plain "Ad" view once an ad is received. */
public class AppLovinAdView extends FrameLayout {
    private AppLovinAdLoadListener loadListener;
    private AppLovinAdDisplayListener displayListener;
    private AppLovinAdClickListener clickListener;

    /**
     * The size is ignored and the placeholder fills the parent, whereas an AppLovin banner renders
     * at the size given.
     */
    public AppLovinAdView(AppLovinAdSize size, Context context) {
        super(context);
    }

    public void setAdLoadListener(AppLovinAdLoadListener l) { loadListener = l; }
    public void setAdDisplayListener(AppLovinAdDisplayListener l) { displayListener = l; }
    public void setAdClickListener(AppLovinAdClickListener l) { clickListener = l; }

    public void loadNextAd() {
        AppLovinSdk.answer(new AppLovinAdLoadListener() {
            @Override
            public void adReceived(AppLovinAd ad) {
                removeAllViews();
                android.widget.TextView view = PlaceholderAd.bannerView(getContext());
                view.setOnClickListener(v -> {
                    if (clickListener != null) clickListener.adClicked(ad);
                });
                addView(view, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                if (loadListener != null) loadListener.adReceived(ad);
                // Fires adDisplayed straight after adReceived on every load, whether or not the
                // view is attached or visible.
                if (displayListener != null) displayListener.adDisplayed(ad);
            }

            @Override
            public void failedToReceiveAd(int errorCode) {
                if (loadListener != null) loadListener.failedToReceiveAd(errorCode);
            }
        });
    }

    public void destroy() {
        removeAllViews();
    }
}
