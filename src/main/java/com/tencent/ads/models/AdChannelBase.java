package com.tencent.ads.models;

import android.app.Activity;

/**
 * One placement's loader (AdMob or Facebook interstitial / rewarded), driven by AdDispatcher.
 */
public abstract class AdChannelBase {
    protected boolean loadStarted = false;
    protected boolean requested = false;
    protected boolean loading = false;
    protected int retryCount = 0;
    protected int maxRetries = 3;
    protected int maxRetry = 3;

    public abstract boolean isReady();

    public abstract void load(String unitId);

    public abstract void show(Activity activity, int position);

    /** A finished load: no longer loading. */
    protected void onLoadResult(boolean success) {
        loading = false;
    }

    protected void setLoading(boolean loading) {
        this.loading = loading;
    }

    /** 0 = idle: clears the started flags so the next load request runs. */
    public void setLoadState(int state) {
        if (state == 0) {
            loadStarted = false;
            requested = false;
        }
    }

    public void loadAd(String unitId) {
        load(unitId);
    }

    public void loadVideo(String unitId) {
        load(unitId);
    }

    public void showAd(Activity activity, int position) {
        show(activity, position);
    }

    public void showVideo(Activity activity, int position) {
        show(activity, position);
    }
}
