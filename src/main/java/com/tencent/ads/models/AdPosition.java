package com.tencent.ads.models;

import com.tencent.ads.channeltype.ChannelType;
import com.tencent.ads.models.AdDefinitions.AdType;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A cover param: which ad type plays at a position. JSON: {"position": int or int array,
 * "type": AdType name, "limit": daily cap (<= 0 none), "probability": per mille (AD only),
 * "channel": preferred channel name or absent}.
 */
public class AdPosition {
    public int position;
    public AdType adType = AdType.Null;
    public int limit;
    public int probability = 1000;
    public ChannelType channelType = ChannelType.Null;

    public static List<AdPosition> parseList(JSONObject json) {
        List<AdPosition> list = new ArrayList<>();
        JSONArray arr = json.optJSONArray("position");
        int count = arr == null ? 1 : arr.length();
        for (int i = 0; i < count; i++) {
            AdPosition p = new AdPosition();
            p.position = arr == null ? json.optInt("position") : arr.optInt(i);
            p.adType = AdType.valueOf(json.optString("type", "Null"));
            p.limit = json.optInt("limit", 0);
            p.probability = json.optInt("probability", 1000);
            if (json.has("channel")) {
                p.channelType = ChannelType.ParesType(json.optString("channel"));
            }
            list.add(p);
        }
        return list;
    }
}
