/*
 * A channel singleton that reports its own ChannelType but refuses every ad type: both
 * availability and readiness return false for any AdType, so every check of either fails.
 */
package com.tencent.ads.channeltype.ironsource;

import com.tencent.ads.channeltype.AdChannel;
import com.tencent.ads.channeltype.ChannelType;
import com.tencent.ads.models.AdDefinitions.AdType;

/**
 * IronSource channel. Not enabled in this build: it is never available.
 */
public class IronSourceChannel extends AdChannel {
    private static final IronSourceChannel instance = new IronSourceChannel();

    public static IronSourceChannel getInstance() {
        return instance;
    }

    @Override
    public boolean isAvailable(AdType adType) {
        return false;
    }

    @Override
    public ChannelType getChannelType() {
        return ChannelType.ironsource;
    }

    @Override
    public boolean isReadyFor(AdType adType) {
        return false;
    }
}
