/*
 * Null-safe path helpers: a blank or whitespace-only path counts as empty, and toFile turns it
 * into null instead of a File.
 */
package app.core;

import java.io.File;

/**
 * Path helpers used by the log upload.
 */
public class PathUtils {

    public static boolean makeDirs(File dir) {
        return dir != null && (dir.isDirectory() || dir.mkdirs());
    }

    public static boolean isEmpty(String path) {
        return path == null || path.trim().isEmpty();
    }

    public static File toFile(String path) {
        return isEmpty(path) ? null : new File(path);
    }
}
