package com.tencent.ads.channeltype.facebook.interstitial;

import android.app.Activity;

import com.tencent.ads.models.AdChannelBase;

/**
 * Facebook placement loader for AdDispatcher. The Facebook channel is not enabled in this build,
 * so a placement never becomes ready.
 */
public class FacebookInterstitial extends AdChannelBase {
    @Override
    public boolean isReady() {
        return false;
    }

    @Override
    public void load(String unitId) {
        loadStarted = true;
        onLoadResult(false);
    }

    @Override
    public void show(Activity activity, int position) {
    }
}
