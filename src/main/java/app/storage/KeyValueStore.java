/*
 * Static wrapper over one MMKV store with ID "GP_COMMON_MMKV", opened with a key string from
 * DeviceInfo.getMd5Signature(). Typed get and put calls all go through getKv, so the same instance
 * serves every read and write.
 */
package app.storage;

import android.content.Context;

import app.core.DeviceInfo;

import com.tencent.mmkv.MMKV;

public class KeyValueStore {
    private static boolean isInited = false;
    private static MMKV kv;

    public static Boolean getBoolean(String key, boolean defaultValue) {
        return getKv().decodeBool(key, defaultValue);
    }

    public static int getInt(String key, int defaultValue) {
        return getKv().decodeInt(key, defaultValue);
    }

    /**
     * Opens the store lazily when init has not already done so, using the same ID, mode and key as
     * init.
     */
    private static MMKV getKv() {
        if (kv == null) {
            kv = MMKV.mmkvWithID("GP_COMMON_MMKV", 2, DeviceInfo.getMd5Signature());
        }
        return kv;
    }

    public static long getLong(String key, long defaultValue) {
        return getKv().decodeLong(key, defaultValue);
    }

    /**
     * Returns "" when the key is missing.
     */
    public static String getString(String key) {
        return getKv().decodeString(key, "");
    }

    public static String getStringWithDefault(String key, String defaultValue) {
        return getKv().decodeString(key, defaultValue);
    }

    /**
     * Runs only once; MMKV.initialize comes before opening the store, and repeat calls return
     * immediately.
     */
    public static void init(Context context) {
        if (isInited) {
            return;
        }

        MMKV.initialize(context);
        kv = MMKV.mmkvWithID("GP_COMMON_MMKV", 2, DeviceInfo.getMd5Signature());
        isInited = true;
    }


    public static void putBoolean(String key, boolean value) {
        getKv().encode(key, value);
    }

    public static void putInt(String key, int value) {
        getKv().encode(key, value);
    }

    public static void putLong(String key, long value) {
        getKv().encode(key, value);
    }

    public static void putString(String key, String value) {
        getKv().encode(key, value);
    }
}
