/*
 * Zips a file or a whole directory tree into one archive. zipPaths turns path strings into Files
 * and calls zipFile, which opens the output and hands off to addToZip. addToZip recurses through
 * directories, writing one entry per file and a trailing-slash entry per empty directory, with
 * names starting at the top input's own name. The output stream is closed in finally, even when
 * writing an entry throws.
 */
package app.core;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * 压缩工具类
 */
public final class ZipUtil {

    /**
     * 把文件或文件夹压缩成zip文件
     *
     * @param inputFile  输入文件，文件或文件夹
     * @param outputFile 输出文件
     * @param comment    压缩包中每个条目的注释
     * @throws IOException
     * @return boolean 压缩成功 false 压缩失败
     */
    public static boolean zipFile(File inputFile, File outputFile,final String comment) throws IOException {
        // A null input or output returns false before anything is created on disk.
        if (inputFile == null || outputFile == null){
            return false;
        }

        ZipOutputStream zipOutputStream = null;
        boolean isZipSuc = true;
        try {
            zipOutputStream = new ZipOutputStream(new FileOutputStream(outputFile));
            // Starting with an empty catalog makes the top-level name the input's own name, so
            // zipping /files/logger gives entries such as logger/a.txt.
            isZipSuc = addToZip(inputFile, "", zipOutputStream,comment);
        } finally {
            if (zipOutputStream != null) {
                zipOutputStream.close();
            }
        }
        return isZipSuc;
    }

    private static boolean addToZip(File inputFile, String catelog, ZipOutputStream zipOutputStream,final String comment) throws IOException {
        // The separator is added only when a parent path exists; for example, parent "logger" and
        // file "a.txt" give "logger/a.txt".
        String catalogName = catelog + (PathUtils.isEmpty(catelog) ? "" : File.separator) + inputFile.getName();
        if (inputFile.isDirectory()) {
            File[] listFiles = inputFile.listFiles();
            // 空文件夹也要在压缩包中保留目录条目
            if (listFiles != null && listFiles.length > 0) {
                for (File file : listFiles) {
                    if (!addToZip(file, catalogName, zipOutputStream,comment)){
                        return false;
                    }
                }
            } else {
                // In ZIP format, a trailing slash is what marks an entry as a directory.
                ZipEntry zipEntry = new ZipEntry(catalogName + "/");
                zipEntry.setComment(comment);
                zipOutputStream.putNextEntry(zipEntry);
                zipOutputStream.closeEntry();
            }
        } else {
            InputStream inputStream = null;
            try {
                inputStream = new BufferedInputStream(new FileInputStream(inputFile));
                ZipEntry zipEntry = new ZipEntry(catalogName);
                zipEntry.setComment(comment);
                zipOutputStream.putNextEntry(zipEntry);
                final int bufferSize = 8192;
                byte[] buff = new byte[bufferSize];
                int len;
                // Copies in 8 KB chunks until read returns -1 at end of file.
                while ((len = inputStream.read(buff, 0, buff.length)) != -1) {
                    zipOutputStream.write(buff, 0, len);
                }
                zipOutputStream.closeEntry();
            } finally {
                if (inputStream != null) {
                    inputStream.close();
                }
            }
        }
        return true;
    }

    /**
     * 把文件或文件夹压缩成zip文件（压缩文件的全路径不会出现在压缩包，压缩包保持的文件和文件夹的结构都是从压缩文件或文件级开始）
     *
     * @param srcPath 要压缩的文件或者文件夹全路径
     * @param zipPath 压缩后输出文件的全路径
     * @return boolean
     * @throws IOException
     */
    public static boolean zipPaths(String srcPath, String zipPath) throws IOException {
        // Passing null as the comment leaves every entry without one.
        return zipFile(PathUtils.toFile(srcPath),PathUtils.toFile(zipPath),null);
    }
}
