/*
 * Copies a raw Android resource into a .jpg file under external storage and returns that file's
 * path. A lazily created singleton exposes the method, though the default constructor stays
 * public.
 */
package com.tencent.mtgp.share;

import android.content.Context;
import android.os.Environment;

import com.tencent.bible.utils.log.DLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public class BitmapUtil {

    private static final String TAG = BitmapUtil.class.getSimpleName();
    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed instance
     * to other threads.
     */
    private volatile static BitmapUtil instance ;

    public static BitmapUtil getInstance() {
        if (instance == null) {
            synchronized (BitmapUtil.class) {
                if (instance == null) {
                    instance = new BitmapUtil();
                }
            }
        }
        return instance;
    }

    /**
     * Returns null for a null context. Returns an empty string for a resId of zero or less, or
     * after any failure. Otherwise returns the path; for example, resId 42 gives the external
     * storage root plus /temp/share/42.jpg, which each call overwrites.
     */
    public String saveResourceToFile(Context context, int resId) {
        if (context == null) {
            return null;
        }

        String filePath = "";
        String shareFileDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/temp/share/";
        if (resId > 0) {
            try {
                //文件保存路径
                filePath = shareFileDir + resId + ".jpg";
                File dir = new File(shareFileDir);
                if (!dir.exists()) {
                    DLog.debug(TAG, "----->dir not exist");
                    // A failed mkdirs is only logged. A later file step then throws, and the catch
                    // block clears the path.
                    boolean result = dir.mkdirs();
                    DLog.debug(TAG, "dir.mkdirs()----->result = " + result);
                }
                //为防止sd卡中出现资源缩略图，在此目录中添加.nomedia文件
                File noMedia = new File(shareFileDir, ".nomedia");
                if(!noMedia.exists()){
                    boolean result = noMedia.createNewFile();
                    DLog.verbose(TAG, ".nomedia file create "+result);
                }
                InputStream is = context.getResources().openRawResource(resId);
                DLog.debug(TAG, "---->InputStream open");

                FileOutputStream fos = new FileOutputStream(filePath);

                byte[] buffer = new byte[2048];
                int count = 0;

                // Copies in 2048-byte chunks until read signals end of stream with -1, writing
                // only the count actually read each time.
                while ((count = is.read(buffer)) > 0) {
                    fos.write(buffer, 0, count);
                }

                fos.close();
                is.close();
            } catch (Exception e) {
                e.printStackTrace();
                //当遇到异常的时候，删除该文件
                File file = new File(filePath);
                if (file.exists()) {
                    boolean result = file.delete();
                    DLog.debug(TAG,"delete file "+result);
                }
                // Clearing the path gives the caller the same empty result as a non-positive
                // resId.
                filePath = "";
            }
        }
        return filePath;
    }
}
