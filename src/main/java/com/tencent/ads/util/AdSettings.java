/*
 * Static string settings read through typed getters. Every lookup falls back to the caller's
 * default when the key is absent.
 */
package com.tencent.ads.util;

import java.util.HashMap;

/**
 * Key/value settings of the ad config ("ad_control" and "other_params"), filled by
 * AdConfigManager.parseConfig.
 */
public class AdSettings {
    public static HashMap<String, String> settings = new HashMap<>();
    public static int controlIndex = -1;
    public static boolean directPlay = false;

    public static String getString(String key, String def) {
        String value = settings.get(key);
        return value == null ? def : value;
    }

    public static String get(String key, String def) {
        return getString(key, def);
    }

    public static int getInt(String key, int def) {
        String value = settings.get(key);
        // The stored text is trimmed before parsing, so " 5 " gives 5; a value that is not an
        // integer throws NumberFormatException instead of returning the default.
        return value == null ? def : Integer.parseInt(value.trim());
    }
}
