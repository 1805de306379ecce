package com.tencent.ads.util;

/**
 * Maps a config name to its asset file name. The assets ship under their plain names.
 */
public class e_2 {
    public static String a(String name) {
        return name;
    }
}
