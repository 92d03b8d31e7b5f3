package com.valtavik.voicerecord.util;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Finds files by name suffix (e.g. ".wav") under a folder and its subfolders.
 */
public class SearchFileUtils {

    /**
     * A missing or unreadable folder gives an empty list. Suffixes match case-insensitively.
     */
    public static List<File> search(File dir, String[] suffixes) {
        List<File> result = new ArrayList<>();
        File[] files = dir.listFiles();
        if (files == null) {
            return result;
        }
        for (File f : files) {
            if (f.isDirectory()) {
                result.addAll(search(f, suffixes));
                continue;
            }
            String name = f.getName().toLowerCase();
            for (String suffix : suffixes) {
                if (name.endsWith(suffix.toLowerCase())) {
                    result.add(f);
                    break;
                }
            }
        }
        return result;
    }
}
