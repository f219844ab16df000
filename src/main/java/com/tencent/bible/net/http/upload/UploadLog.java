/*
 * Sends upload debug messages to LogUtil at warning level.
 */
package com.tencent.bible.net.http.upload;

import com.tencent.bible.utils.log.LogUtil;

public class UploadLog {

    private static Boolean debugEnabled = null;

    public static void debug(String tag, String message) {
        LogUtil.warn(tag, message);
    }


}
