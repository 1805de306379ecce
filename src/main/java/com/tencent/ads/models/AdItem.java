package com.tencent.ads.models;

/**
 * One placement of a channel, listed in a group entry's "placements".
 */
public class AdItem {
    public String channelName;
    public String placementId;
}
