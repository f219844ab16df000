package com.tencent.qqlive.mediaplayer.utils;

import android.content.Context;

import java.io.File;

/**
 * Stand-in for the video player SDK's FileUtils: the SDK's folders.
 */
public class FileUtils {

    private FileUtils() {
    }

    /**
     * The named folder under the app's cache folder, made if missing; null when it cannot be made.
     */
    public static File getDir(Context context, String name) {
        File dir = new File(context.getCacheDir(), name);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return null;
        }
        return dir;
    }
}
