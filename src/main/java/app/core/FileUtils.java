package app.core;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * File helpers for the log folder and upload files.
 */
public class FileUtils {

    /** Deletes every file and folder inside dir; dir itself stays. */
    public static void clearDir(String dir) {
        File[] files = new File(dir).listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                clearDir(file.getPath());
            }
            file.delete();
        }
    }

    /** The files directly inside dir; an empty list when dir is missing. */
    public static List<File> listFiles(String dir) {
        List<File> list = new ArrayList<>();
        File[] files = new File(dir).listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isFile()) {
                    list.add(file);
                }
            }
        }
        return list;
    }

    public static boolean deleteFile(File file) {
        return file != null && file.exists() && file.delete();
    }
}
