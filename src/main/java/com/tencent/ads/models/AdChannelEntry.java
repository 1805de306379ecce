/*
 * Reads one channel entry of a group's JSON, with defaults for absent keys: unbounded limit,
 * weight 1, priority 0.
 */
package com.tencent.ads.models;

import com.tencent.ads.channeltype.ChannelType;

import org.json.JSONObject;

/**
 * One channel of a group: {"name", "weight", "limit" (shows per process), "priority"}.
 */
public class AdChannelEntry {
    private final ChannelType channelType;
    private final int limit;
    private final int weight;
    public int priority;

    public AdChannelEntry(JSONObject json) {
        // AdDefinitions drops any entry whose parsed type is ChannelType.Null.
        channelType = ChannelType.ParesType(json.optString("name", ""));
        limit = json.optInt("limit", Integer.MAX_VALUE);
        weight = json.optInt("weight", 1);
        priority = json.optInt("priority", 0);
    }

    public ChannelType getChannelType() {
        return channelType;
    }

    public int getLimit() {
        return limit;
    }

    public int getWeight() {
        return weight;
    }
}
