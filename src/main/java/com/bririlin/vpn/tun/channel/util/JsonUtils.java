/*
 * Reads typed values from a JSONObject, and returns the given default when the object is null, the
 * key is absent or conversion fails.
 */
package com.bririlin.vpn.tun.channel.util;

import org.json.JSONObject;

public class JsonUtils {

    public static int getInt(JSONObject json, String key, int defaultValue) {
        if (json == null)
            return defaultValue;
        if (json.has(key)) {
            try {
                // Parses the value's text, so "42" gives 42, while 4.5 or "abc" fails and returns
                // the default.
                return Integer.parseInt(json.get(key).toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return defaultValue;
    }

    public static String getString(JSONObject json, String key, String defaultValue) {
        if (json == null)
            return defaultValue;
        if (json.has(key)) {
            try {
                Object value = json.get(key);
                if (value == null)
                    return defaultValue;
                // JSONObject.NULL is not null, so a JSON null comes back as the text "null".
                return value.toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return defaultValue;
    }
}
