package com.cyvilor.cmfoodchain.utils;

import java.io.File;

/**
 * File system helpers.
 */
public class FileUtils {

    /**
     * Creates the directory and any missing parents. True when it exists afterwards, also when it
     * was there already; false for an empty path or when a plain file is in the way.
     */
    public static boolean createDirectory(String path) {
        if (path == null || path.isEmpty()) {
            return false;
        }
        File dir = new File(path);
        if (dir.isDirectory()) {
            return true;
        }
        boolean created = dir.mkdirs();
        if (!created) {
            Logger.warn("FileUtils", "Can not create directory " + path);
        }
        return dir.isDirectory();
    }
}
