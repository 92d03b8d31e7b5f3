package com.valtavik.voicerecord.util;

import android.content.Context;
import android.os.Environment;

/**
 * 存储相关工具类
 */
public class AppFileUtils {

    //保存路径
    public static String dirPath = "/wav_file/";

    /**
     * 判断存储类型
     *
     * @return 存储目录路径
     */
    public static String getFilePath(Context context, boolean isOut) {
        // Returns a directory path only; dirPath is not appended here, so callers add it
        // themselves.
        String path = null;
        if (isOut) {//SD卡
            if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                // When external storage is not mounted, this falls back to app storage, in a
                // directory of its own so that a copy to it never lands on the internal file.
                path = context.getDir("music", Context.MODE_PRIVATE).getPath();
            } else {
                path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC).getPath();
            }
        } else {//内置存储
            // App-private internal directory, needing no storage permission or mount check.
            path = context.getFilesDir().getPath();
        }

        return path;
    }
}
