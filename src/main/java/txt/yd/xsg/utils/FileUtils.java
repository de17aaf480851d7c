/*
 * File helpers: folders and files are made on request, text is read as UTF-8, folder sizes are
 * summed recursively, and byte counts are formatted for display.
 */
package txt.yd.xsg.utils;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.DecimalFormat;

public class FileUtils {

    public static File getFolder(String path) {
        File folder = new File(path);
        // The mkdirs result is not checked. The File is returned either way.
        folder.mkdirs();
        return folder;
    }

    /**
     * The file at the path, made (with its folders) when it does not exist yet.
     */
    public static File getFile(String path) {
        File file = new File(path);
        try {
            file.getParentFile().mkdirs();
            // Does nothing if the file already exists, so existing content is kept.
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file;
    }

    public static String getFileContent(File file) {
        try {
            return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            // An unreadable file and an empty file both give "".
            return "";
        }
    }

    public static long getFolderSize(File dir) {
        long size = 0;
        File[] files = dir.listFiles();
        // listFiles returns null for a non-folder or an unreadable folder, which counts as 0.
        if (files != null) {
            for (File file : files) {
                // Sums the sizes of all nested files.
                size += file.isDirectory() ? getFolderSize(file) : file.length();
            }
        }
        return size;
    }

    public static String formatSize(long bytes) {
        if (bytes < 1024) {
            return bytes + "B";
        }
        // At most one decimal digit, with trailing zeros dropped. For example, 1536 gives "1.5KB"
        // and 2048 gives "2KB".
        DecimalFormat format = new DecimalFormat("#.#");
        if (bytes < 1024 * 1024) {
            return format.format(bytes / 1024.0) + "KB";
        }
        return format.format(bytes / (1024.0 * 1024)) + "MB";
    }
}
