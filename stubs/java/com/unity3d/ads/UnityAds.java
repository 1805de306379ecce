// Stand-in for Unity Ads: no ad network here; see adstandin.PlaceholderAd (answers on the main looper).
package com.unity3d.ads;

import android.app.Activity;
import android.content.Context;

import java.util.HashSet;
import java.util.Set;

import adstandin.PlaceholderAd;

public final class UnityAds {
    public enum UnityAdsInitializationError { INVALID_ARGUMENT }

    public enum UnityAdsLoadError { INITIALIZE_FAILED, INVALID_ARGUMENT }

    public enum UnityAdsShowError { NOT_READY }

    public enum UnityAdsShowCompletionState { SKIPPED, COMPLETED }

    private static boolean initialized = false;
    private static final Set<String> loaded = new HashSet<>();

    /** An empty or "unknown..." game id fails. */
    public static void initialize(Context context, String gameId, IUnityAdsInitializationListener listener) {
        PlaceholderAd.post(() -> {
            // Success rests only on PlaceholderAd.isKnownUnit for the game id, not on any check
            // with Unity's servers, and a later initialize call can set the flag back to false.
            initialized = PlaceholderAd.isKnownUnit(gameId);
            if (listener == null) return;
            if (initialized) listener.onInitializationComplete();
            else listener.onInitializationFailed(UnityAdsInitializationError.INVALID_ARGUMENT, "Invalid game id: " + gameId);
        });
    }

    public static void load(String placementId, IUnityAdsLoadListener listener) {
        PlaceholderAd.post(() -> {
            if (!initialized) {
                listener.onUnityAdsFailedToLoad(placementId, UnityAdsLoadError.INITIALIZE_FAILED, "Unity Ads is not initialized");
            } else if (!PlaceholderAd.isKnownUnit(placementId)) {
                listener.onUnityAdsFailedToLoad(placementId, UnityAdsLoadError.INVALID_ARGUMENT, "Unknown placement " + placementId);
            } else {
                loaded.add(placementId);
                listener.onUnityAdsAdLoaded(placementId);
            }
        });
    }

    /** Closing the placeholder completes the ad. */
    public static void show(Activity activity, String placementId, UnityAdsShowOptions options, IUnityAdsShowListener listener) {
        if (!loaded.remove(placementId)) {
            PlaceholderAd.post(() -> listener.onUnityAdsShowFailure(placementId, UnityAdsShowError.NOT_READY, "Placement " + placementId + " is not ready"));
            return;
        }
        PlaceholderAd.showFullScreen(activity, new PlaceholderAd.Events() {
            @Override
            public void onShown() {
                listener.onUnityAdsShowStart(placementId);
            }

            @Override
            public void onClicked() {
                listener.onUnityAdsShowClick(placementId);
            }

            @Override
            public void onClosed() {
                // Every close reports COMPLETED and SKIPPED is never sent, whereas Unity Ads
                // reports SKIPPED when the viewer skips the ad.
                listener.onUnityAdsShowComplete(placementId, UnityAdsShowCompletionState.COMPLETED);
            }
        });
    }
}
