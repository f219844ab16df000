/*
 * Compresses a local image into a temp-cache file through Luban, capped at 1440 by 2560 pixels,
 * and records the result's width and height in public fields. Each compressPhoto call picks a new
 * random cache key. releaseCache deletes the file for the most recent key only, so an earlier file
 * is no longer deleted by this instance once a later call has replaced the key.
 */
package com.tencent.mtgp.upload.photo;

import android.text.TextUtils;

import com.tencent.bible.ComponentContext;
import com.tencent.bible.cache.CacheManager;
import com.tencent.bible.utils.BitmapUtils;
import com.tencent.bible.utils.DebugUtil;
import com.tencent.bible.utils.StringUtils;
import com.tencent.bible.utils.log.DLog;
import com.tencent.bible.utils.log.RLog;
import com.tencent.mtgp.upload.photo.luban.Luban;

import java.io.File;
import java.util.UUID;

/**
 * 压缩图片逻辑。。不提供上传功能
 */
public class PhotoCompressLogic {

    private static final String TAG = PhotoCompressLogic.class.getSimpleName();
    /**
     * The key of the last compressed file in the temp cache. It is null until compressPhoto runs
     * and is replaced on every call.
     */
    private String cacheKey;

    /**
     * Read by the caller after compressPhoto. Set only on the success path, once the compressed
     * file has been measured.
     */
    public int height;
    public int width;

    /**
     * 压缩图片
     * @param imagePath 原图路径
     * @return 压缩后的文件路径，失败时返回空字符串
     */
    public String compressPhoto(String imagePath) {
        String compressedImagePath="";
        try {
            if (DebugUtil.isDebuggable(ComponentContext.getAppContext())) {
                File file = new File(imagePath);
                DLog.info(TAG, "原始文件大小：" + StringUtils.formatSize(file.length()));
            }
            cacheKey = UUID.randomUUID().toString();
            //get a cache path to write the compressed image to
            compressedImagePath = CacheManager.getTempCache(ComponentContext.getAppContext()).getFilePath(cacheKey);
            //compress the image into the cache path
            Luban.Builder.from(imagePath)
                    .setQuality(3)
                    .setMaxWidth(1440)
                    .setMaxHeight(2560)
                    .setMaxSize(2073600)
                    .setTargetPath(compressedImagePath)
                    .build().compressToFile();
            RLog.info(TAG, "压缩后文件 " + compressedImagePath);

            // Measures the compressed file, not the original, so the dimensions reflect the caps
            // set above.
            int[] sizes = BitmapUtils.getImageSize(compressedImagePath);
            width = sizes[0];
            height = sizes[1];

            if (DebugUtil.isDebuggable(ComponentContext.getAppContext())) {
                File file = new File(compressedImagePath);
                DLog.info(TAG, "压缩后文件大小：" + StringUtils.formatSize(file.length()));
            }

        } catch (Throwable t) {
            // Catches any Throwable, OutOfMemoryError included, and resets the path to empty even
            // if the target file was already written. A failed call therefore never returns a
            // path.
            RLog.errorWithThrowable(TAG, t.getMessage(), t);
            compressedImagePath="";
            RLog.info(TAG, "Exception ocurre when compressPhoto ,try to upload original files");
        }

        return compressedImagePath;
    }


    public void releaseCache(){
        // Does nothing before the first compressPhoto. After that it deletes only the entry for
        // the latest key.
        if(!TextUtils.isEmpty(cacheKey)){
            CacheManager.getTempCache(ComponentContext.getAppContext()).delete(cacheKey);
        }
    }

}
