// Stand-in for the AppLovin SDK: no ad network here; see adstandin.PlaceholderAd. Loads answer on
// the main looper; they fail (NO_FILL) until initializeSdk has completed.
package com.applovin.adview;

import android.app.Activity;
import android.content.Context;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdRewardListener;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;
import com.applovin.sdk.AppLovinSdk;

import java.util.HashMap;

import adstandin.PlaceholderAd;

/** Rewarded ad: the reward is verified once the placeholder is on screen. */
public class AppLovinIncentivizedInterstitial {
    private AppLovinAd ad;

    public static AppLovinIncentivizedInterstitial create(Context context) {
        AppLovinSdk.getInstance(context);
        return new AppLovinIncentivizedInterstitial();
    }

    public void preload(final AppLovinAdLoadListener listener) {
        AppLovinSdk.answer(new AppLovinAdLoadListener() {
            public void adReceived(AppLovinAd received) {
                ad = received;
                if (listener != null) listener.adReceived(received);
            }

            public void failedToReceiveAd(int errorCode) {
                if (listener != null) listener.failedToReceiveAd(errorCode);
            }
        });
    }

    public boolean isAdReadyToDisplay() {
        return ad != null;
    }

    public void show(Context context, final AppLovinAdRewardListener reward, final AppLovinAdVideoPlaybackListener playback, final AppLovinAdDisplayListener display) {
        final AppLovinAd shown = ad;
        Activity activity = PlaceholderAd.activityFor(context);
        if (shown == null || activity == null) return;
        ad = null;
        PlaceholderAd.showFullScreen(activity, new PlaceholderAd.Events() {
            public void onShown() {
                if (display != null) display.adDisplayed(shown);
                if (playback != null) playback.videoPlaybackBegan(shown);
                // The reward is verified as soon as the placeholder is on screen, with an empty
                // response map, unlike AppLovin, which verifies after the video and its server
                // check.
                if (reward != null) reward.userRewardVerified(shown, new HashMap<>());
            }

            public void onClicked() {
            }

            public void onClosed() {
                // Always reports 100 percent viewed and fully watched, even when the placeholder
                // is closed at once.
                if (playback != null) playback.videoPlaybackEnded(shown, 100, true);
                if (display != null) display.adHidden(shown);
            }
        });
    }
}
