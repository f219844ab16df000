/*
 * Holds one image load's addresses, listener, options and tags, plus mutable per-load fields
 * filled in later. Identity is url, logicUrl and the listener instance only, so two requests for
 * the same addresses from different listener objects are distinct, while the mutable fields never
 * affect equality or hashing.
 */
package com.tencent.bible.image.dependence.loader;

import com.tencent.bible.image.dependence.IDownloadListener;
import com.tencent.bible.image.dependence.loader.cache.ImageCacheService;

import java.util.HashMap;

/**
 * 一次图片加载请求。地址、逻辑地址和监听者都相同的请求视为同一个请求，只加载一次
 */
public class Request {

    /**
     * 实际加载的地址（可能是备用地址）
     */
    public final String url;
    /**
     * 调用者请求的地址，回调时返回这个地址
     */
    public final String logicUrl;
    public final ImageLoader.ImageLoadListener listener;
    public final ImageLoader.Options options;
    public final HashMap tags;

    /**
     * 是否把下载的文件放入文件缓存；否则直接下载到url指定的路径
     */
    public boolean needCache = true;
    /**
     * Not part of equals or hashCode, so changing it while the request sits in a hash-based
     * collection does not move it to another bucket.
     */
    public String filePath;
    public String downloadPath;
    public ImageCacheService.ImageCacheListener cacheListener;
    public IDownloadListener downloadListener;

    public Request(String url, String logicUrl, ImageLoader.ImageLoadListener listener, ImageLoader.Options options,
            HashMap tags) {
        this.url = url;
        this.logicUrl = logicUrl;
        this.listener = listener;
        this.options = options;
        this.tags = tags;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Request)) {
            return false;
        }
        Request other = (Request) o;
        // The listener is compared by reference, not equals, matching the identityHashCode used in
        // hashCode.
        return equalsObject(url, other.url) && equalsObject(logicUrl, other.logicUrl)
                && listener == other.listener;
    }

    @Override
    public int hashCode() {
        int result = url != null ? url.hashCode() : 0;
        result = 31 * result + (logicUrl != null ? logicUrl.hashCode() : 0);
        result = 31 * result + (listener != null ? System.identityHashCode(listener) : 0);
        return result;
    }

    /**
     * Null-tolerant equality: two nulls are equal, null and non-null are not.
     */
    private static boolean equalsObject(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }

    @Override
    public String toString() {
        return "Request[url:" + url + ", logicUrl:" + logicUrl + "]";
    }
}
