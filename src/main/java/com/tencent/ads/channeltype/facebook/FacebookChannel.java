package com.tencent.ads.channeltype.facebook;

import com.tencent.ads.channeltype.AdChannel;
import com.tencent.ads.channeltype.ChannelType;
import com.tencent.ads.models.AdDefinitions.AdType;

/**
 * Facebook Audience Network channel. Not enabled in this build: it is never available, and
 * ChannelManager skips it when it picks channels by index.
 */
public class FacebookChannel extends AdChannel {
    private static final FacebookChannel instance = new FacebookChannel();
    public boolean enabled = false;

    public static FacebookChannel getInstance() {
        return instance;
    }

    @Override
    public boolean isAvailable(AdType adType) {
        return false;
    }

    @Override
    public ChannelType getChannelType() {
        return ChannelType.facebook;
    }

    @Override
    public boolean isReadyFor(AdType adType) {
        return false;
    }
}
