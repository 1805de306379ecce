/*
 * Receives the Unity Ads initialization outcome for one UnityInitializer and writes it into that
 * initializer's channel flags.
 */
package com.tencent.ads.channeltype.unity;

import com.tencent.ads.models.AdDefinitions;
import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.ads.UnityAds;

import app.core.LogUtil;
import app.log2.LogManager;

class UnityInitListener implements IUnityAdsInitializationListener {

    final UnityInitializer initializer;

    UnityInitListener(UnityInitializer initializer) {
        this.initializer = initializer;
    }

    @Override
    public void onInitializationComplete() {
        // Only sdkInitialized is set here. sdkInitializing stays true, and no load starts here
        // because UnityChannel loads in loadAdAndVideo on its own.
        initializer.channel.sdkInitialized = true;
        LogUtil.logInfo(LogManager.LogSource.LogFromOnlyPrintLogcat, LogManager.LogDepth.LogDepthThree, LogManager.LogSource.LogFromSDKAd.getLogTag() + "Unity AD initUnity = onInitializationComplete ");
    }

    @Override
    public void onInitializationFailed(UnityAds.UnityAdsInitializationError error, String message) {
        // Failure is reported against the ad type that triggered initialization. Both flags are
        // then reset so the next initAndLoad call starts initialization again; no retry is
        // scheduled here.
        initializer.channel.onInitError(initializer.adType, "unity", error.ordinal());
        initializer.channel.onInitResult(initializer.adType, false);
        if (initializer.adType == AdDefinitions.AdType.Video) {
            initializer.channel.videoReady = false;
        }
        initializer.channel.sdkInitializing = false;
        initializer.channel.sdkInitialized = false;
    }
}
