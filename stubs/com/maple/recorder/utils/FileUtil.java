// Stand-in for the recorder module's file helpers (com.maple.recorder.utils, a local module of the app that is
// not in the first commit and not served by any registry).
package com.maple.recorder.utils;

import java.io.File;

public class FileUtil {

    /** File name without its extension ("a.wav" -> "a"). */
    public static String getNoEndName(String name) {
        int dot = name.lastIndexOf('.');
        return dot < 0 ? name : name.substring(0, dot);
    }

    /** Extension including the dot ("a.wav" -> ".wav"), or "" when there is none. */
    public static String getEndName(String name) {
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot);
    }

    /** Renames oldName to newName in the folder of the file at path; an existing other file is not replaced. */
    public static boolean renameFile(String path, String oldName, String newName) {
        File dir = new File(path).getParentFile();
        File from = new File(dir, oldName);
        File to = new File(dir, newName);
        if (oldName.equals(newName)) {
            return from.exists();
        }
        return from.exists() && !to.exists() && from.renameTo(to);
    }
}
