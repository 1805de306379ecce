/*
 * Returns the text after the last slash, or the whole path when there is none; blank results
 * become null.
 */
package com.tencent.ads.channeltype.spread.image;

public class PathUtils {

    public static String getFileName(String path) {
        String filename = path.substring(path.lastIndexOf("/") + 1);
        if (filename.trim().equals("")) {
            return null;
        }
        return filename;
    }
}
