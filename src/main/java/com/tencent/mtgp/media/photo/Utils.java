package com.tencent.mtgp.media.photo;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

/**
 * 图片相关工具
 */
public class Utils {

    private Utils() {
    }

    /**
     * 通知媒体库扫描新生成的图片，使其出现在相册中
     */
    public static void scanFile(Context context, File file) {
        if (context != null && file != null && file.exists()) {
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        }
    }
}
