/*
 * Stand-in for RePlugin's file helper: deletes a file, or an empty folder, without complaint.
 */
package com.qihoo360.replugin.utils;

import java.io.File;

public class FileUtils {
    public static boolean deleteQuietly(File file) {
        // A non-empty folder is left in place, unlike RePlugin's deleteQuietly, which deletes a
        // folder's contents first.
        return file != null && file.delete();
    }
}
