// Stand-in for the Vungle SDK (6.x): no ad network here; see adstandin.PlaceholderAd (answers on the main looper).
package com.vungle.warren;

import android.app.Activity;
import android.content.Context;

import com.vungle.warren.error.VungleException;

import java.util.HashSet;
import java.util.Set;

import adstandin.PlaceholderAd;

public class Vungle {
    private static boolean initialized = false;
    private static final Set<String> loaded = new HashSet<>();
    private static Context appContext;

    /** An empty or "unknown..." app id fails. */
    public static void init(String appId, Context context, InitCallback callback) {
        appContext = context;
        PlaceholderAd.track(context);
        PlaceholderAd.post(() -> {
            initialized = PlaceholderAd.isKnownUnit(appId);
            if (initialized) callback.onSuccess();
            else callback.onError(new VungleException(VungleException.NO_SERVE));
        });
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static void loadAd(String placementId, LoadAdCallback callback) {
        PlaceholderAd.post(() -> {
            if (!initialized) {
                callback.onError(placementId, new VungleException(VungleException.VUNGLE_NOT_INTIALIZED));
            } else if (!PlaceholderAd.isKnownUnit(placementId)) {
                callback.onError(placementId, new VungleException(VungleException.PLACEMENT_NOT_FOUND));
            } else {
                loaded.add(placementId);
                callback.onAdLoad(placementId);
            }
        });
    }

    public static boolean canPlayAd(String placementId) {
        return loaded.contains(placementId);
    }

    /** Vungle shows over its own activity; the stand-in shows over the app's resumed one. */
    public static void playAd(String placementId, AdConfig config, PlayAdCallback callback) {
        Activity activity = PlaceholderAd.activityFor(appContext);
        if (!loaded.remove(placementId) || activity == null) {
            PlaceholderAd.post(() -> callback.onError(placementId, new VungleException(VungleException.NO_SERVE)));
            return;
        }
        PlaceholderAd.showFullScreen(activity, new PlaceholderAd.Events() {
            @Override
            public void onShown() {
                // The placement id is passed as the creative id, whereas Vungle passes the id of
                // the creative it served.
                callback.creativeId(placementId);
                callback.onAdStart(placementId);
                callback.onAdViewed(placementId);
            }

            @Override
            public void onClicked() {
                callback.onAdClick(placementId);
            }

            @Override
            public void onClosed() {
                // Every close reports a reward and a completed view with no CTA click, even after
                // onClicked, whereas Vungle reports these from the actual playback.
                callback.onAdRewarded(placementId);
                callback.onAdEnd(placementId);
                callback.onAdEnd(placementId, true, false);
            }
        });
    }
}
