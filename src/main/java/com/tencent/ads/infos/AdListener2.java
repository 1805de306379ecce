package com.tencent.ads.infos;

import com.tencent.ads.channeltype.ChannelType;
import com.tencent.ads.models.AdDefinitions.AdType;

/**
 * Channel events, set on every channel with AdChannel.setListener. pos is the id the channel was
 * shown with (the request's position).
 */
public interface AdListener2 {
    void onAdShowStart(ChannelType channelType, AdType adType, int pos);

    void onAdShowEnd(ChannelType channelType, AdType adType, int pos);

    void onAdLoaded(ChannelType channelType, AdType adType);

    void onAdError(ChannelType channelType, AdType adType, String err, int pos);

    void onAdStart(ChannelType channelType, AdType adType, int pos);
}
