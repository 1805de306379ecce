package com.tencent.ads.models;

import org.json.JSONObject;

/**
 * One entry of the config's "ad_position_rank"; kept as given.
 */
public class AdPositionRank {
    public final JSONObject data;

    public AdPositionRank(JSONObject data) {
        this.data = data;
    }
}
