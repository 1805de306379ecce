/*
 * Forwards each typed put and get to the matching KeyValueStore static method and passes defaults
 * through unchanged. getString uses the store's getStringWithDefault variant.
 */
package com.bririlin.vpn.tun.channel.util;

import app.storage.KeyValueStore;

public class PreferenceHelper {

    public static void putLong(String key, long value) {
        KeyValueStore.putLong(key, value);
    }

    public static void putString(String key, String value) {
        KeyValueStore.putString(key, value);
    }

    public static void putBoolean(String key, boolean value) {
        KeyValueStore.putBoolean(key, value);
    }

    public static long getLong(String key, long defaultVal) {
        return KeyValueStore.getLong(key, defaultVal);
    }

    public static String getString(String key, String defaultVal) {
        return KeyValueStore.getStringWithDefault(key, defaultVal);
    }

    public static Boolean getBoolean(String key, boolean defaultVal) {
        return KeyValueStore.getBoolean(key, defaultVal);
    }

}
