/*
 * Implements ImageLoaderUtils.IImageLoaderUtility on top of the shared ImageLoader instance. Async
 * loads report a Bitmap through LoadBitmapListener. Synchronous loads call loadCachedDrawable with
 * a clip size, defaulting to the screen size. Cache-file queries delegate directly to
 * getCacheFile. Every drawable goes through toBitmap, which follows containers to their current
 * child.
 */
package com.tencent.bible.image.dependence.asyncimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.DrawableContainer;
import android.util.DisplayMetrics;

import com.tencent.bible.image.dependence.loader.ImageLoader;
import com.tencent.bible.ui.widget.drawable.BackgroundDrawable;
import com.tencent.bible.ui.widget.image.ImageLoaderUtils;

import java.io.File;

public class ImageLoaderUtility implements ImageLoaderUtils.IImageLoaderUtility {

    /**
     * Static, so it is shared by all instances. Filled once from DisplayMetrics by
     * updateScreenSize and 0 until then.
     */
    private static int screenWidth;
    private static int screenHeight;


    private static void updateScreenSize(Context context) {

        // The lookup is skipped once both sizes are positive. If metrics are null or report zero,
        // the lookup is retried on the next call.
        if (screenWidth > 0 && screenHeight > 0) {
            return;
        }

        DisplayMetrics dm = context.getResources().getDisplayMetrics();

        if (dm != null) {
            screenWidth = dm.widthPixels;
            screenHeight = dm.heightPixels;
        }
    }

    @Override
    public void loadBitmapAsync(final Context context, String url, Bitmap.Config config, final ImageLoaderUtils.LoadBitmapListener listener) {
        ImageLoader.Options options = null;

        // A null config leaves options null, so no Options object is passed to the loader.
        if (config != null) {
            options = new ImageLoader.Options();
            options.config = config;
        }

        Drawable d = ImageLoader.getInstance(context).loadDrawableAsync(url, new ImageLoader.ImageLoadListener() {
            @Override
            public void onProgress(String url, float progress, ImageLoader.Options options) {
            }

            @Override
            public void onFailure(String url, ImageLoader.Options options) {
                if (listener != null) {
                    listener.onLoadFailed();
                }
            }

            @Override
            public void onSuccess(String url, Drawable drawable, ImageLoader.Options options) {
                if (listener != null) {
                    listener.onBitmapLoaded(toBitmap(drawable));
                }

            }
        }, options);

        // A non-null return means the drawable was ready right away, so success is delivered here.
        // Code that changes this must check the listener is not also called through onSuccess.
        if (d != null && listener != null) {
            listener.onBitmapLoaded(toBitmap(d));
        }
    }

    /**
     * Returns null for a null drawable or an unrecognised type. Containers recurse into their
     * current child. For example, a StateListDrawable, a DrawableContainer showing a
     * BitmapDrawable, yields that BitmapDrawable's bitmap.
     */
    private static Bitmap toBitmap(Drawable d) {
        Bitmap bitmap = null;

        if (d != null) {
            if (d instanceof BitmapDrawable) {
                bitmap = ((BitmapDrawable) d).getBitmap();
            } else if (d instanceof BackgroundDrawable) {
                bitmap = ((BackgroundDrawable) d).getBitmap();
            } else if (d instanceof DrawableContainer) {
                bitmap = toBitmap(((DrawableContainer) d).getCurrent());
            } else if (d instanceof com.tencent.bible.ui.widget.drawable.DrawableContainer) {
                bitmap = toBitmap(((com.tencent.bible.ui.widget.drawable.DrawableContainer) d).getCurrentDrawable());
            }
        }

        return bitmap;
    }

    @Override
    public Bitmap loadBitmap(Context context, String url) {
        updateScreenSize(context);
        // If the display metrics were never available, the clip size passed on is 0 by 0.
        return loadBitmap(context, url, screenWidth, screenHeight);
    }

    @Override
    public Bitmap loadBitmap(Context context, String url, int width, int height) {
        ImageLoader.Options options = new ImageLoader.Options();
        options.clipWidth = width;
        options.clipHeight = height;

        // Returns null when the loader gives null or a drawable that toBitmap cannot unwrap.
        return toBitmap(ImageLoader.getInstance(context).loadCachedDrawable(url, options));
    }

    @Override
    public boolean hasCacheFile(Context context, String url) {
        // The String cast picks the getCacheFile overload taking a String second argument, since a
        // bare null would be ambiguous or bind differently.
        return ImageLoader.getInstance(context).getCacheFile(url, (String) null) != null;
    }

    @Override
    public File getCacheFile(Context context, String url) {
        return ImageLoader.getInstance(context).getCacheFile(url, (String) null);
    }
}
