/*
 * Two-level image cache. Decoded images live in a process-wide LruCache keyed by URL plus decode
 * options and sized by bitmap bytes; raw files live in a FileCacheService under the MD5 hex of the
 * URL. loadDrawable tries memory first, then resolves a file path, and decodes either on the
 * caller's thread or on the shared ThreadPool, depending on whether a listener is given.
 * decodeAndCache reads only the bounds first, picks a power-of-two sample size from the clip size,
 * decodes, registers the image with ImageTracker and stores it in memory.
 */
package com.tencent.bible.image.dependence.loader.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.LruCache;
import android.webkit.URLUtil;

import com.tencent.bible.cache.file.FileCacheService;
import com.tencent.bible.image.dependence.loader.image.BitmapImage;
import com.tencent.bible.image.dependence.loader.image.Image;
import com.tencent.bible.utils.thread.ThreadPool;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

/**
 * 图片缓存：内存中按"地址+解码参数"缓存解码后的图片，文件缓存中按地址的摘要保存原始文件。
 * 解码时按clipWidth、clipHeight采样，避免把大图整张读进内存
 */
public class ImageCacheService {

    /**
     * 解码参数
     */
    public static class Options {
        /**
         * 解码后图片的目标尺寸，小于等于0表示不限制
         */
        public int clipWidth = -1;
        public int clipHeight = -1;
        /**
         * Null keeps BitmapFactory's default pixel format; the value is also part of the memory
         * key.
         */
        public Bitmap.Config config = null;
        /**
         * 图片类型，不同类型的同一地址分开缓存
         */
        public int imageType = 0;
        /**
         * 需要下载时是否用高优先级
         */
        public boolean highPriority = false;
        /**
         * 解码后是否保留缓存文件
         */
        public boolean keepFile = true;
    }

    public interface ImageCacheListener {
        void onLoaded(String path, Drawable drawable);

        void onFailed(String path, Throwable t);

        void onCanceled(String path);
    }

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile ImageCacheService sInstance;

    private final Context context;
    private final LruCache<String, Image> memoryCache;

    private ImageCacheService(Context context) {
        this.context = context.getApplicationContext();
        // The budget is one eighth of the maximum heap, in bytes to match sizeOf; sizes are
        // floored at 1 so even empty images count toward the limit.
        int maxSize = (int) Math.min(Runtime.getRuntime().maxMemory() / 8, Integer.MAX_VALUE);
        memoryCache = new LruCache<String, Image>(maxSize) {
            @Override
            protected int sizeOf(String key, Image value) {
                return Math.max(value.getSize(), 1);
            }
        };
    }

    public static ImageCacheService getInstance(Context context) {
        if (sInstance == null) {
            synchronized (ImageCacheService.class) {
                if (sInstance == null) {
                    sInstance = new ImageCacheService(context);
                }
            }
        }
        return sInstance;
    }

    /**
     * @return 文件缓存中url对应的文件名（url的MD5）
     */
    public static String getCacheKey(String url) {
        // Null in, null out; createCachePath treats a null key as no path.
        if (url == null) {
            return null;
        }
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] bytes = digest.digest(url.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder(bytes.length * 2);
            for (byte b : bytes) {
                // Each byte becomes two lowercase hex digits; masking with 0xF strips sign
                // extension, so 16 digest bytes always give 32 characters.
                sb.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Fallback keys are the decimal hashCode, which can collide between URLs and may start
            // with a minus sign.
            return String.valueOf(url.hashCode());
        } catch (UnsupportedEncodingException e) {
            return String.valueOf(url.hashCode());
        }
    }

    /**
     * @return 下载文件在文件缓存中的保存路径
     */
    public String getCachePath(FileCacheService cache, String key) {
        return createCachePath(cache, key, false);
    }

    /**
     * @param mayRandomKey key对应的文件已存在时，是否改用一个随机的新文件名
     */
    public static String createCachePath(FileCacheService cache, String key, boolean mayRandomKey) {
        if (cache == null || TextUtils.isEmpty(key)) {
            return null;
        }
        String path = cache.getFilePath(key);
        // Appending "_" and a random UUID gives a fresh name so an existing cached file isn't
        // reused; without mayRandomKey the existing path is returned as is.
        if (mayRandomKey && path != null && new File(path).exists()) {
            path = cache.getFilePath(key + "_" + UUID.randomUUID().toString());
        }
        return path;
    }

    /**
     * 只读内存缓存
     */
    public Drawable getCachedDrawable(String url, FileCacheService cache, Options options) {
        Image image = getMemoryImage(url, options);
        // Returns a new Drawable per call; a miss returns null and never touches disk.
        return image != null ? image.createDrawable(context.getResources()) : null;
    }

    /**
     * 先读内存缓存；没有时解码文件：path为空时用url在文件缓存中的文件（本地路径则用url本身）。
     * listener为null时同步解码并返回结果，否则在线程池中解码，通过listener返回，方法返回null
     */
    public Drawable loadDrawable(final String url, String path, FileCacheService cache,
            final ImageCacheListener listener, final Options options) {
        // A memory hit returns immediately even when a listener is given, and the listener is not
        // called.
        Image image = getMemoryImage(url, options);
        if (image != null) {
            return image.createDrawable(context.getResources());
        }
        final String filePath = TextUtils.isEmpty(path) ? resolveFilePath(url, cache) : path;
        // A missing file is reported through onFailed with a null cause on the caller's thread,
        // before any background work.
        if (filePath == null || !new File(filePath).isFile()) {
            if (listener != null) {
                listener.onFailed(filePath, null);
            }
            return null;
        }
        if (listener == null) {
            // Synchronous mode turns any decode error, including OutOfMemoryError, into a null
            // return.
            try {
                return decodeAndCache(url, filePath, options);
            } catch (Throwable t) {
                return null;
            }
        }
        ThreadPool.getInstance().submit(new ThreadPool.Job<Object>() {
            @Override
            public Object run(ThreadPool.JobContext jc) {
                if (jc.isCancelled()) {
                    listener.onCanceled(filePath);
                    return null;
                }
                Drawable drawable;
                try {
                    drawable = decodeAndCache(url, filePath, options);
                } catch (Throwable t) {
                    listener.onFailed(filePath, t);
                    return null;
                }
                // A null drawable means the bounds or the bitmap could not be decoded; it becomes
                // onFailed with an IllegalStateException, so listeners get a cause here.
                if (drawable != null) {
                    listener.onLoaded(filePath, drawable);
                } else {
                    listener.onFailed(filePath, new IllegalStateException("decode image failed: " + filePath));
                }
                return null;
            }
        });
        return null;
    }

    public void clearMemory() {
        memoryCache.evictAll();
    }

    private String resolveFilePath(String url, FileCacheService cache) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        // Network URLs map to their MD5-named file in the cache; anything else is taken to be a
        // local file path already.
        if (URLUtil.isNetworkUrl(url)) {
            File file = cache != null ? cache.getFile(getCacheKey(url)) : null;
            return file != null ? file.getAbsolutePath() : null;
        }
        return url;
    }

    private Image getMemoryImage(String url, Options options) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        String key = memoryKey(url, options);
        Image image = memoryCache.get(key);
        // A recycled bitmap makes the entry stale; it is dropped so the caller decodes again
        // instead of getting an unusable drawable.
        if (image != null && !image.isValid()) {
            memoryCache.remove(key);
            image = null;
        }
        return image;
    }

    private Drawable decodeAndCache(String url, String filePath, Options options) throws IOException {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        // The first pass reads only the dimensions, no pixels; zero or negative sizes mean the
        // file isn't a decodable image.
        bounds.inJustDecodeBounds = true;
        decodeFile(filePath, bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return null;
        }
        BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
        decodeOptions.inSampleSize = computeSampleSize(bounds.outWidth, bounds.outHeight, options);
        if (options != null && options.config != null) {
            decodeOptions.inPreferredConfig = options.config;
        }
        Bitmap bitmap = decodeFile(filePath, decodeOptions);
        if (bitmap == null) {
            return null;
        }
        Image image = new BitmapImage(bitmap);
        ImageTracker.getInstance(context).track(image);
        // Decodes without a URL are returned but not cached, since there is no key to find them
        // by.
        if (!TextUtils.isEmpty(url)) {
            memoryCache.put(memoryKey(url, options), image);
        }
        return image.createDrawable(context.getResources());
    }

    private static Bitmap decodeFile(String filePath, BitmapFactory.Options options) throws IOException {
        InputStream in = new BufferedInputStream(new FileInputStream(filePath));
        try {
            return BitmapFactory.decodeStream(in, null, options);
        } finally {
            in.close();
        }
    }

    /**
     * 最大的2的幂采样率，使解码后两边仍都不小于目标尺寸
     */
    static int computeSampleSize(int width, int height, Options options) {
        int sampleSize = 1;
        if (options == null || options.clipWidth <= 0 || options.clipHeight <= 0) {
            return sampleSize;
        }
        // Example: a 4000x3000 image with clip 1000x800 tries 2 (2000x1500 fits), then 4
        // (1000x750, height below 800), and returns 2.
        while (width / (sampleSize * 2) >= options.clipWidth && height / (sampleSize * 2) >= options.clipHeight) {
            sampleSize *= 2;
        }
        return sampleSize;
    }

    /**
     * Clip size, config and imageType all go into the key, e.g. url#200x100#null#0 for the default
     * config and type 0, so the same URL decoded at two sizes is cached twice.
     */
    private static String memoryKey(String url, Options options) {
        if (options == null) {
            return url;
        }
        return url + "#" + options.clipWidth + "x" + options.clipHeight + "#" + options.config + "#" + options.imageType;
    }
}
