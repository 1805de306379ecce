package com.tencent.ads.models;

import com.tencent.ads.channeltype.ChannelType;
import com.tencent.ads.infos.AdListener3;
import com.tencent.ads.models.AdDefinitions.AdType;

/**
 * One show request at a position, with its caller's listener.
 */
public class AdRequest2 {
    public AdListener3 listener;
    public int position;
    public boolean fallback;
    public ChannelType channelType;
    public AdType adType;
}
