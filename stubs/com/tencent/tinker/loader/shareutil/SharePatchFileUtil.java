package com.tencent.tinker.loader.shareutil;

import android.content.Context;

import java.io.File;

/**
 * Stand-in for Tinker's SharePatchFileUtil: where patches are kept. This build applies no patch, so
 * the folder stays empty unless something writes to it.
 */
public class SharePatchFileUtil {

    private SharePatchFileUtil() {
    }

    /**
     * The patch folder, "tinker" under the application's data folder.
     */
    public static File getPatchDirectory(Context context) {
        return new File(context.getApplicationInfo().dataDir, "tinker");
    }
}
