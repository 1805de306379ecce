package com.tencent.ads.models;

import com.tencent.ads.channeltype.ChannelManager;
import com.tencent.ads.channeltype.ChannelType;
import com.tencent.ads.toolbiz.AdDataCache;

import java.util.ArrayList;
import java.util.HashSet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One group of the ad config's "data" array: the channels that serve one ad type, how one of them
 * is chosen, and the positions the group serves. Group keys: "type" (AdType name), "order"
 * (AdOrderMode name), "ad_cd" (read by AdConfigManager), "positions" (int array; absent or empty
 * means every position), "channels" (array of AdChannelEntry objects).
 */
public class AdDefinitions {

    public enum AdType {
        Null(0), AD(1), Video(2), Banner(3), Native(4), Open(5);

        public int value;

        AdType(int value) {
            this.value = value;
        }

        /**
         * Timeout messages carry value + 1, so x gives the type whose value is x - 1.
         */
        public static AdType Parse(int x) {
            for (AdType type : values()) {
                if (type.value == x - 1) {
                    return type;
                }
            }
            return Null;
        }
    }

    public enum AdOrderMode { 概率, 顺序, 切换, 优先 }

    private AdType adType = AdType.Null;
    private AdOrderMode orderMode = AdOrderMode.概率;
    private final ArrayList<AdChannelEntry> entries = new ArrayList<>();
    private final HashSet<Integer> positions = new HashSet<>();

    /**
     * Registers each listed channel with ChannelManager for this type, and caches the placements
     * an entry lists for the per-placement loaders.
     */
    public void parseFrom(JSONObject group) throws JSONException {
        adType = AdType.valueOf(group.getString("type"));
        orderMode = AdOrderMode.valueOf(group.optString("order", AdOrderMode.概率.name()));
        JSONArray pos = group.optJSONArray("positions");
        for (int i = 0; pos != null && i < pos.length(); i++) {
            positions.add(pos.getInt(i));
        }
        JSONArray channels = group.optJSONArray("channels");
        for (int i = 0; channels != null && i < channels.length(); i++) {
            JSONObject ch = channels.getJSONObject(i);
            AdChannelEntry entry = new AdChannelEntry(ch);
            if (entry.getChannelType() == ChannelType.Null) continue;
            entries.add(entry);
            ChannelManager.addChannel(adType, entry.getChannelType());
            JSONArray placements = ch.optJSONArray("placements");
            for (int j = 0; placements != null && j < placements.length(); j++) {
                AdItem item = new AdItem();
                item.channelName = entry.getChannelType().GetName();
                item.placementId = placements.getString(j);
                if (AdDataCache.getInstance().tryRecordKey(adType, item.placementId)) {
                    AdDataCache.getInstance().addAd(adType, item);
                }
            }
        }
    }

    public AdType getAdType() {
        return adType;
    }

    public ArrayList<AdChannelEntry> getEntries() {
        return entries;
    }

    public ArrayList<AdChannelEntry> getChannelEntries() {
        return entries;
    }

    public boolean allowsPosition(int position) {
        return positions.isEmpty() || positions.contains(position);
    }

    public AdOrderMode getOrderMode() {
        return orderMode;
    }
}
