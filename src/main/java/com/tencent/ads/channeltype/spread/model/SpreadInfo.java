/*
 * Holds one spread entry read from JSON. The image URL, package name and app id come from optional
 * keys, while display type and style are set afterwards through setters.
 */
package com.tencent.ads.channeltype.spread.model;

import org.json.JSONObject;

public class SpreadInfo {

    private String imgUrl;
    private String packName;
    private String spreadAppId;
    /**
     * Stays 0 until setDisplayType is called, since the constructor never reads it.
     */
    private int displayType;
    private int displayStyle;

    public SpreadInfo(JSONObject jsonObject) {
        // Absent keys leave their fields null. An exception, such as one from a null object, is
        // printed, and any fields read before it are kept.
        try {
            if (jsonObject.has("img_url")) {
                imgUrl = jsonObject.getString("img_url");
            }

            if (jsonObject.has("pack_name")) {
                packName = jsonObject.getString("pack_name");
            }

            if (jsonObject.has("spread_app_id")) {
                spreadAppId = jsonObject.optString("spread_app_id");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public int getDisplayType() {
        return displayType;
    }

    public String getPackName() {
        return packName;
    }

    public int getDisplayStyle() {
        return displayStyle;
    }

    public void setDisplayType(int displayType) {
        this.displayType = displayType;
    }

    public void setDisplayStyle(int displayStyle) {
        this.displayStyle = displayStyle;
    }
}
