// Stand-in for the AppLovin SDK: no ad network here; see adstandin.PlaceholderAd. Loads answer on
// the main looper; they fail (NO_FILL) until initializeSdk has completed.
package com.applovin.adview;

import android.app.Activity;
import android.content.Context;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;
import com.applovin.sdk.AppLovinSdk;

import adstandin.PlaceholderAd;

public class AppLovinInterstitialAd {
    public static AppLovinInterstitialAdDialog create(AppLovinSdk sdk, final Context context) {
        return new AppLovinInterstitialAdDialog() {
            private AppLovinAdDisplayListener display;
            private AppLovinAdClickListener click;
            private AppLovinAdVideoPlaybackListener playback;

            public void setAdDisplayListener(AppLovinAdDisplayListener l) { display = l; }
            public void setAdClickListener(AppLovinAdClickListener l) { click = l; }
            public void setAdVideoPlaybackListener(AppLovinAdVideoPlaybackListener l) { playback = l; }

            public void showAndRender(final AppLovinAd ad) {
                Activity activity = PlaceholderAd.activityFor(context);
                // With no Activity found for the context, or a null ad, nothing is shown and no
                // listener hears of it.
                if (activity == null || ad == null) return;
                PlaceholderAd.showFullScreen(activity, new PlaceholderAd.Events() {
                    public void onShown() {
                        if (display != null) display.adDisplayed(ad);
                        if (playback != null) playback.videoPlaybackBegan(ad);
                    }

                    public void onClicked() {
                        if (click != null) click.adClicked(ad);
                    }

                    public void onClosed() {
                        // Reports the video as 100 percent viewed and fully watched however soon
                        // the placeholder closes.
                        if (playback != null) playback.videoPlaybackEnded(ad, 100, true);
                        if (display != null) display.adHidden(ad);
                    }
                });
            }
        };
    }
}
