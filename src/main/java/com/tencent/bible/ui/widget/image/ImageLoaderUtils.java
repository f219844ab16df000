/*
 * Static entry points for fetching images by url, each forwarding to one shared ImageLoaderUtility
 * created when the class loads. The nested interfaces define the loading contract and the callback
 * for asynchronous results.
 */
package com.tencent.bible.ui.widget.image;

import android.content.Context;
import android.graphics.Bitmap;

import com.tencent.bible.image.dependence.asyncimage.ImageLoaderUtility;

import java.io.File;

/**
 * 按url取图片的静态入口，实际的加载由IImageLoaderUtility完成
 */
public class ImageLoaderUtils {

    /**
     * One instance shared by every caller for the life of the class.
     */
    private static final IImageLoaderUtility utility = new ImageLoaderUtility();

    private ImageLoaderUtils() {
    }

    /**
     * 异步加载图片，结果通过listener返回
     */
    public static void loadBitmap(Context context, String url, LoadBitmapListener listener) {
        // Passes a null Bitmap.Config, leaving the bitmap format to the utility.
        utility.loadBitmapAsync(context, url, null, listener);
    }

    /**
     * 只从缓存中取，按屏幕尺寸解码；没有缓存时返回null
     */
    public static Bitmap getBitmap(Context context, String url) {
        return utility.loadBitmap(context, url);
    }

    public static Bitmap getBitmap(Context context, String url, int width, int height) {
        // Passes the caller's width and height through to the utility.
        return utility.loadBitmap(context, url, width, height);
    }

    public static boolean isBitmapCached(Context context, String url) {
        return utility.hasCacheFile(context, url);
    }

    public static File getCachedFile(Context context, String url) {
        return utility.getCacheFile(context, url);
    }

    /**
     * Receives either the loaded bitmap or a failure signal from an asynchronous loadBitmap call.
     */
    public interface LoadBitmapListener {
        void onBitmapLoaded(Bitmap bitmap);

        void onLoadFailed();
    }

    public interface IImageLoaderUtility {
        void loadBitmapAsync(Context context, String url, Bitmap.Config config, LoadBitmapListener listener);

        Bitmap loadBitmap(Context context, String url);

        Bitmap loadBitmap(Context context, String url, int width, int height);

        boolean hasCacheFile(Context context, String url);

        File getCacheFile(Context context, String url);
    }
}
