/*
 * Holds the promotion items parsed from a JSON string or object, replacing the previous lists on
 * every call, and starts image loading for them. The getters return copies under the same lock the
 * parser holds, so a reader never sees a half-filled list.
 */
package com.tencent.ads.channeltype.sprinkle.data;

import com.tencent.ads.channeltype.spread.manager.AdCacheManager;
import com.tencent.ads.channeltype.spread.model.SpreadInfo;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's own promotions, from the init response's "self_ad_new_data":
 * {"close_delay": seconds, "style": 1|2, "interstitial": [SpreadInfo json], "banner": [SpreadInfo json]}.
 */
public class SelfAdConfig {
    private static SelfAdConfig instance;
    private final List<SpreadInfo> interstitials = new ArrayList<>();
    private final List<SpreadInfo> banners = new ArrayList<>();
    private int closeDelay = 3;
    private int style = 1;

    public static SelfAdConfig getInstance() {
        if (instance == null) {
            instance = new SelfAdConfig();
        }
        return instance;
    }

    /**
     * Null, empty or unparsable text all fall back to an empty object, which empties both lists
     * and resets the close delay to 3 and the style to 1.
     */
    public void setSelfAdData(String data) {
        try {
            setSelfAdData(data == null || data.isEmpty() ? new JSONObject() : new JSONObject(data));
        } catch (Exception e) {
            setSelfAdData(new JSONObject());
        }
    }

    public synchronized void setSelfAdData(JSONObject data) {
        interstitials.clear();
        banners.clear();
        closeDelay = data.optInt("close_delay", 3);
        // Style is read before the arrays because read stamps it on each item.
        style = data.optInt("style", 1);
        read(data.optJSONArray("interstitial"), interstitials);
        read(data.optJSONArray("banner"), banners);
        // Fetches images for the new items with no listener, so no result is reported.
        AdCacheManager.getInstance().loadNext(null, null);
    }

    private void read(JSONArray array, List<SpreadInfo> into) {
        // A missing array adds nothing, and entries that are not objects are skipped.
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            if (item != null) {
                SpreadInfo info = new SpreadInfo(item);
                info.setDisplayStyle(style);
                into.add(info);
            }
        }
    }

    public synchronized List<SpreadInfo> getInterstitials() {
        return new ArrayList<>(interstitials);
    }

    public synchronized List<SpreadInfo> getBanners() {
        return new ArrayList<>(banners);
    }

    public int getCloseDelay() {
        return closeDelay;
    }
}
