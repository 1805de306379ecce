// Stand-in for the AppLovin SDK: no ad network here; see adstandin.PlaceholderAd. Loads answer on
// the main looper; they fail (NO_FILL) until initializeSdk has completed.
package com.applovin.sdk;

import android.content.Context;

import adstandin.PlaceholderAd;

public class AppLovinSdk {
    private static AppLovinSdk instance;
    private static boolean initialized = false;
    private final AppLovinAdService adService = new AppLovinAdService();

    public interface SdkInitializationListener {
        void onSdkInitialized(AppLovinSdkConfiguration configuration);
    }

    private AppLovinSdk(Context context) {
        PlaceholderAd.track(context);
    }

    public static synchronized AppLovinSdk getInstance(Context context) {
        if (instance == null) {
            instance = new AppLovinSdk(context);
        }
        return instance;
    }

    public static void initializeSdk(Context context, SdkInitializationListener listener) {
        getInstance(context);
        PlaceholderAd.post(() -> {
            initialized = true;
            if (listener != null) listener.onSdkInitialized(new AppLovinSdkConfiguration());
        });
    }

    public void setMediationProvider(String provider) {
    }

    public AppLovinAdService getAdService() {
        return adService;
    }

    public static final int NO_FILL = 204;

    /** Answers a load on the main looper. */
    public static void answer(AppLovinAdLoadListener listener) {
        PlaceholderAd.post(() -> {
            if (listener == null) return;
            if (initialized) listener.adReceived(new AppLovinAd());
            else listener.failedToReceiveAd(NO_FILL);
        });
    }
}
