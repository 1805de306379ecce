// Stand-in for the Pangle (ByteDance) ad SDK: no ad network here; see adstandin.PlaceholderAd (answers on the main looper).
package com.bytedance.sdk.openadsdk;

import android.app.Application;

import adstandin.PlaceholderAd;

public class TTAdSdk {
    private static final TTAdManager manager = new TTAdManager();

    public interface InitCallback {
        void success();

        void fail(int code, String message);
    }

    /** An empty or "unknown..." app id fails. */
    public static void init(Application context, TTAdConfig config, InitCallback callback) {
        PlaceholderAd.post(() -> {
            if (PlaceholderAd.isKnownUnit(config.appId)) callback.success();
            else callback.fail(4000, "invalid app id " + config.appId);
        });
    }

    public static TTAdManager getAdManager() {
        return manager;
    }
}
