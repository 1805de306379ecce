/*
 * Forwards channel events to the AdConfigManager singleton. Both show start and show end call
 * markAdReady, and an error passes its message to reportAdFailure. A start first notifies
 * onAdStart and then raises the show count. Load completion is ignored.
 */
package com.tencent.ads.infos.callback;

import com.tencent.ads.channeltype.ChannelType;
import com.tencent.ads.infos.AdListener2;
import com.tencent.ads.models.AdDefinitions.AdType;
import com.tencent.ads.toolbiz.AdConfigManager;

/**
 * Set on every channel by AdManager.initSdk: turns channel events into AdConfigManager's request
 * results and show counts.
 */
public class ChannelInitListener implements AdListener2 {

    @Override
    public void onAdShowStart(ChannelType channelType, AdType adType, int pos) {
        AdConfigManager.getInstance().markAdReady(adType, pos);
    }

    @Override
    public void onAdShowEnd(ChannelType channelType, AdType adType, int pos) {
        AdConfigManager.getInstance().markAdReady(adType, pos);
    }

    @Override
    public void onAdLoaded(ChannelType channelType, AdType adType) {
    }

    @Override
    public void onAdError(ChannelType channelType, AdType adType, String err, int pos) {
        AdConfigManager.getInstance().reportAdFailure(channelType, adType, pos, err);
    }

    /**
     * onAdStart is called before the count is raised for this show.
     */
    @Override
    public void onAdStart(ChannelType channelType, AdType adType, int pos) {
        AdConfigManager.getInstance().onAdStart(channelType, adType, pos);
        AdConfigManager.getInstance().increaseShowCount(channelType, adType, pos);
    }
}
