/*
 * Loads images as Drawables for a URL or local path, first from the image cache and then, if
 * needed, by a background load that reports to a listener. The public load methods turn input into
 * a Request, try the cache, and for async loads with a listener submit a ThreadPool job that runs
 * startLoad. startLoad decodes an existing cached or local file, downloads a network URL into the
 * file cache and then decodes it, or fails at once. In-flight requests share the pendingRequests
 * map: an equal request already pending starts no second job, and only the code that removes the
 * entry notifies the listener. Per-URL decode failure counts block downloads after five failures,
 * and each delivered drawable passes through the optional ImageProcessor.
 */
package com.tencent.bible.image.dependence.loader;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.tencent.bible.cache.CacheManager;
import com.tencent.bible.cache.file.FileCacheService;
import com.tencent.bible.image.dependence.IDownloadListener;
import com.tencent.bible.image.dependence.IDownloader;
import com.tencent.bible.image.dependence.ImageComponentDependence;
import com.tencent.bible.image.dependence.loader.cache.ImageCacheService;
import com.tencent.bible.ui.widget.image.processor.ImageProcessor;
import com.tencent.bible.utils.AssertUtil;
import com.tencent.bible.utils.FileUtil;
import com.tencent.bible.utils.log.LogUtil;
import com.tencent.bible.utils.thread.ThreadPool;

import java.io.File;
import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 图片加载器
 */
public class ImageLoader {
    /**
     * Adds loader settings to the cache options: whether callbacks are posted to the main thread,
     * a file cache that replaces the loader's default, fallback URLs tried before the main URL,
     * and a processor applied to each drawable handed out.
     */
    public static class Options extends ImageCacheService.Options {
        public boolean                 postToMainThread = false;
        public FileCacheService        fileCache;
        public String[]                fallbackUrls;
        public ImageProcessor          imageProcessor;
    }

    /**
     * Callbacks receive the logic URL, which is the string the caller passed, not the fallback or
     * normalized URL that was actually loaded. They run on the loading thread unless
     * postToMainThread is set.
     */
    public interface ImageLoadListener {
        void onSuccess(String url, Drawable drawable, Options options);

        void onProgress(String url, float progress, Options options);

        void onFailure(String url, Options options);
    }

    /**
     * Is given a Result only when an existing file is decoded in startLoad, for both success and
     * failure; the download paths never call it.
     */
    public interface ReportHandler {
        void report(Request req, Result result);
    }

    /**
     * Set at most once by getInstance under double-checked locking; volatile makes the published
     * instance visible to other threads.
     */
    private static volatile ImageLoader             sInstance         = null;
    private ReportHandler                           reportHandler;
    /**
     * Used by the notify methods to deliver callbacks on the main thread when
     * Options.postToMainThread is true.
     */
    private final Handler                           mainHandler       = new Handler(
                                                                              Looper.getMainLooper());
    /**
     * Each Request is stored as both key and value. An entry means a load is in flight, and
     * removing it claims the right to notify, so a request gets at most one success or failure
     * callback.
     */
    private final ConcurrentHashMap<Request, Request> pendingRequests = new ConcurrentHashMap<Request, Request>();
    /**
     * Counts decode failures per URL. startLoad stops downloading a URL once its count reaches
     * five, and a successful decode removes the count.
     */
    private final ConcurrentHashMap<String, Integer>  decodeFailCounts = new ConcurrentHashMap<String, Integer>();
    private Context                                 appContext;
    private final ImageCacheService                 imageCacheService;
    private final FileCacheService                  fileCacheService;
    private final IDownloader                       downloader;

    /**
     * 构造函数
     * @param context app context
     */
    public ImageLoader(Context context) {
        this.appContext = context.getApplicationContext();
        // The image cache, default file cache and downloader are fetched once here; a per-request
        // Options.fileCache overrides fileCacheService.
        imageCacheService = ImageCacheService.getInstance(context);
        fileCacheService = CacheManager.getImageCache(context);
        downloader = ImageComponentDependence.getDownloader(context);
    }

    /**
     * 同步从缓存加载图片，未命中时返回null
     * @param url url
     * @param options load options
     * @return drawable
     */
    public Drawable loadDrawable(final String url, final Options options) {
        // Fallback URLs are tried first, in array order, and the first that yields a cached
        // drawable is returned. The main URL is tried only when none does.
        String[] fallbackUrls = options == null ? null
                : (options == null ? null : options.fallbackUrls);
        if (fallbackUrls != null) {
            for (String fallbackUrl : fallbackUrls) {
                if (!isValidPath(fallbackUrl)) {
                    continue;
                }
                Request fallbackRequest = createRequest(url, fallbackUrl, null, options, null);
                Drawable fallbackDrawable = loadFromCache(fallbackRequest, false);
                if (fallbackDrawable != null) {
                    return fallbackDrawable;
                }
            }
        }
        // Example: "photo.jpg" normalizes to "/photo.jpg", so any non-empty path is valid; only
        // null or "" returns null without a lookup.
        return isValidPath(url) ? loadFromCache(createRequest(url, url, null, options, null), false)
                : null;
    }

    /**
     * 异步方式加载图片
     * @param url url
     * @param listener 当数据加载完毕将通过监听器listener回调
     * @param options load options
     */
    public Drawable loadDrawableAsync(final String url, final ImageLoadListener listener,
            final Options options) {
        return loadDrawableAsyncWithTags(url, listener, options, null);
    }

    public Drawable loadDrawableAsyncWithTags(final String url, final ImageLoadListener listener,
            final Options options, HashMap tags) {
        // Without a listener an async result cannot be delivered, so this falls back to the
        // synchronous cache lookup.
        if (listener == null) {
            return loadDrawable(url, options);
        }

        if (!isValidPath(url)) {
            return null;
        }

        // The cache is checked synchronously first; on a hit the drawable is returned and the
        // listener is never called.
        final Request request = createRequest(url, url, listener, options, tags);
        Drawable drawable = loadFromCache(request, false);
        if (drawable == null) {
            // markPending returns false when an equal request is already in flight; this call then
            // returns null without scheduling a load.
            if (markPending(request)) {
                ThreadPool.getInstance().submit(new ThreadPool.Job<Object>() {
                    @Override
                    public Object run(ThreadPool.JobContext jc) {
                        // chooseUrl, which probes disk for cached fallback files, runs on the
                        // worker. The Request is rebuilt with the chosen URL, and startLoad's
                        // pending-map lookups use this new object, so they match the entry added
                        // above only through Request equality.
                        String chooseUrl = ImageLoader.this.chooseUrl(url, options);
                        Request request = ImageLoader.this.createRequest(url, chooseUrl, listener,
                                options, tags);
                        startLoad(request);
                        return null;
                    }
                });
            }
            // null means the image is not available yet; the result arrives through the listener.
            return null;
        }
        return drawable;
    }

    public Drawable loadCachedDrawable(final String url, final Options options) {
        // Unlike loadDrawable, this picks a single URL: the first fallback whose file is cached,
        // otherwise url. It then queries with cacheOnly true, so getCachedDrawable is used instead
        // of loadDrawable.
        String chooseUrl = chooseUrl(url, options);
        return isValidPath(chooseUrl) ? loadFromCache(createRequest(url, chooseUrl, null, options, null),
                true) : null;
    }

    public File getCacheFile(final String url, final String decoration) {
        // With null options the default file cache is searched. A network URL is looked up by
        // decoration, or by its cache key when decoration is empty; a local path is returned as
        // is. The result is null unless an existing regular file is found.
        return findCachedFile(null, url, decoration);
    }

    private void reportResult(Request req, Result result) {
        // The field is read once, so the null check and the call see the same handler.
        ReportHandler handler = this.reportHandler;
        if (handler != null) {
            handler.report(req, result);
        }
    }

    private Drawable loadFromCache(Request request, boolean cacheOnly) {
        // first try read drawable from cache, return it if read ok
        // no cache contains, return null
        if ((request.logicUrl != null) && (request.logicUrl.startsWith("res:///"))) {
            // 1. android resource
            try {
                int resId = Integer.parseInt(request.logicUrl.substring("res:///".length()));
                Resources res = appContext.getResources();
                Drawable drawable = res.getDrawable(resId);
                if (hasDrawable(drawable)) {
                    return applyProcessor(drawable, request.options);
                }
            } catch (Exception e) {
                LogUtil.errorWithThrowable("ImageLoader", e.getMessage(), e);
            }
        }

        Drawable drawable = cacheOnly ? imageCacheService.getCachedDrawable(request.url,
                getFileCache(request), request.options)
                : imageCacheService.loadDrawable(request.url, null, getFileCache(request),
                        null, request.options);
        if (hasDrawable(drawable)) {
            return applyProcessor(drawable, request.options);
        }

        // 存储可用时再尝试一次
        if (CacheManager.isStorageAvailable()) {
            // Repeats the same lookup when CacheManager reports storage available; the arguments
            // are the same as in the first attempt.
            drawable = cacheOnly ? imageCacheService.getCachedDrawable(request.url,
                    getFileCache(request), request.options)
                    : imageCacheService.loadDrawable(request.url, null, getFileCache(request),
                            null, request.options);
            if (hasDrawable(drawable)) {
                return applyProcessor(drawable, request.options);
            }
        }

        return null;
    }

    /**
     * Empty or null URLs are never counted. Example: a URL with no entry goes from 0 to 1 on its
     * first counted failure.
     */
    private void increaseFailCount(String url) {
        if (!TextUtils.isEmpty(url)) {
            Integer count = decodeFailCounts.get(url);
            if (count == null) {
                count = 0;
            }

            decodeFailCounts.put(url, count + 1);
        }
    }

    /**
     * Returns 0 for empty URLs and for URLs that were never counted, so those always pass the
     * download limit.
     */
    private int getFailCount(String url) {
        if (TextUtils.isEmpty(url)) {
            return 0;
        }

        Integer count = decodeFailCounts.get(url);
        return count != null ? count : 0;
    }

    private void clearFailCount(String url) {
        if (!TextUtils.isEmpty(url)) {
            decodeFailCounts.remove(url);
        }
    }

    /**
     * The caller must pass a request with a non-empty url. There are three branches: an existing
     * cached or local file is decoded, a network URL is downloaded and then decoded, and anything
     * else fails at once. Every outcome goes through removePending, so each pending request
     * notifies its listener once.
     */
    private void startLoad(final Request request) {
        Drawable drawable = null;
        String url = request.url;
        AssertUtil.assertTrue(!isEmpty(url));
        // With no options the load is high priority; the flag is used only to choose the download
        // priority.
        boolean isHighPriority = request.options == null ? true : request.options.highPriority;

        // 尝试直接解码缓存文件
        String decoration = ImageCacheService.getCacheKey(url);
        // For a network URL this is the cache file stored under decoration; for a local path it is
        // the file itself when it exists.
        File cacheFile = findCachedFile(request.options, url, decoration);
        if (cacheFile != null) {
            request.filePath = cacheFile.getAbsolutePath();
            // Listener for the decode of the existing file; its single Result is filled by
            // onFailed or onLoaded and passed to reportResult.
            request.cacheListener = new ImageCacheService.ImageCacheListener() {
                final Result result = new Result();

                @Override
                public void onCanceled(String path) {
                    Request pending = ImageLoader.this.removePending(request);
                    ImageLoader.this.notifyFailed(pending);
                }

                @Override
                public void onFailed(String path, Throwable t) {
                    LogUtil.errorWithThrowable("ImageLoader", "load image cache failed [url:" + url + "|path:" + path + "]", t);
                    Request pending = ImageLoader.this.removePending(request);
                    ImageLoader.this.notifyFailed(pending);
                    result.setFailure(t);
                    ImageLoader.this.reportResult(request, result);

                    FileCacheService cache = ImageLoader.this.getFileCache(request);
                    // An OutOfMemoryError or a null throwable leaves the file and the count
                    // unchanged. Any other throwable deletes the cache entry and counts one
                    // failure.
                    if (t != null && !(t instanceof OutOfMemoryError)) {
                        LogUtil.errorWithThrowable("ImageLoader", "deocode image failed [url:" + url + "|path:" + path + "]", t);
                        cache.delete(decoration);
                        ImageLoader.this.increaseFailCount(url);
                    }
                }

                @Override
                public void onLoaded(String str, Drawable d) {
                    Request pending = ImageLoader.this.removePending(request);
                    if (ImageLoader.hasDrawable(d)) {
                        ImageLoader.this.notifySuccess(pending, ImageLoader.applyProcessor(d, request.options));
                    } else {
                        ImageLoader.this.notifyFailed(pending);
                    }

                    result.setSuccess();
                    ImageLoader.this.reportResult(request, result);
                    ImageLoader.this.clearFailCount(url);
                }
            };
            // If the cache returns a drawable at once, the check at the end of startLoad delivers
            // it. Otherwise the listener above reports the outcome.
            drawable = this.imageCacheService.loadDrawable(request.url, request.filePath, getFileCache(request), request.cacheListener, request.options);
        } else if (URLUtil.isNetworkUrl(url)) {
            // 下载缓存文件
            request.downloadPath = resolveCachePath(request, decoration);
            request.downloadListener = new IDownloadListener() {
                @Override
                public void onDownloadCanceled(String url) {
                    // A cancelled download removes the pending entry without calling the listener.
                    ImageLoader.this.removePending(request);
                }

                @Override
                public void onDownloadFailed(String url) {
                    Request pending = ImageLoader.this.removePending(request);
                    ImageLoader.this.notifyFailed(pending);
                }

                @Override
                public void onDownloadError(String url) {
                    Request pending = ImageLoader.this.removePending(request);
                    ImageLoader.this.notifyFailed(pending);
                }

                @Override
                public void onDownloadSucceed(String downloadUrl, String sourcePath, boolean overwrite) {
                    // The file may be missing at downloadPath. In that case, if the path is
                    // outside internal storage and the downloader gave a sourcePath, the source is
                    // copied to a newly created cache path, and cachePath points there from then
                    // on.
                    String cachePath = request.downloadPath;
                    // source file => cache file
                    if (!ImageLoader.isExistingFile(new File(cachePath))) {
                        if (!CacheManager.isInternalPath(cachePath)) {
                            // 将下载文件复制至cache file目录
                            if (sourcePath != null) {
                                // mayRandomKey is passed as false to createCachePath; the returned
                                // path may be null, which skips the copy.
                                cachePath = ImageLoader.this.resolveCacheKey(request, decoration, false);
                                // cache file
                                if (cachePath != null && !ImageLoader.isExistingFile(new File(cachePath))) {
                                    File sourceFile = new File(sourcePath);
                                    File cacheFile = new File(cachePath);
                                    FileUtil.copyFile(sourceFile, cacheFile);
                                }
                            }
                        }
                    }

                    // cache -> fileCache -> drawable
                    final FileCacheService cache = ImageLoader.this.getFileCache(request);
                    // The file cache is told the key was updated before the file is decoded.
                    cache.update(decoration);

                    // cache listener
                    request.cacheListener = new ImageCacheService.ImageCacheListener() {
                        @Override
                        public void onCanceled(String path) {
                            Request pending = ImageLoader.this.removePending(request);
                            ImageLoader.this.notifyFailed(pending);
                            if (overwrite) {
                                cache.delete(decoration);
                            }
                        }

                        @Override
                        public void onFailed(String path, Throwable t) {
                            LogUtil.errorWithThrowable("ImageLoader", "load image cache failed [url:" + downloadUrl + "|path:" + path + "]", t);
                            Request pending = ImageLoader.this.removePending(request);
                            ImageLoader.this.notifyFailed(pending);

                            if (overwrite) {
                                cache.delete(decoration);
                            }

                            if (t != null && !(t instanceof OutOfMemoryError)) {
                                LogUtil.errorWithThrowable("ImageLoader", "deocode image failed [url:" + downloadUrl + "|path:" + path + "]", t);
                                cache.delete(decoration);
                                ImageLoader.this.increaseFailCount(downloadUrl);
                            }
                        }

                        @Override
                        public void onLoaded(String path, Drawable drawable) {
                            Request pending = ImageLoader.this.removePending(request);
                            if (ImageLoader.hasDrawable(drawable)) {
                                ImageLoader.this.notifySuccess(pending, ImageLoader.applyProcessor(drawable, request.options));
                            } else {
                                ImageLoader.this.notifyFailed(pending);
                            }

                            if (overwrite) {
                                cache.delete(decoration);
                            }

                            ImageLoader.this.clearFailCount(downloadUrl);
                        }
                    };

                    // With overwrite the file is deleted after decoding, so keepFile is turned off
                    // on the caller's Options object; this also affects later requests that share
                    // it.
                    if (overwrite) {
                        // 源文件解码后会被删除，不再保留
                        if (request.options != null) {
                            if (request.options.keepFile) {
                                request.options.keepFile = false;
                            }
                        }
                    }

                    // cache -> drawable
                    Drawable d = imageCacheService.loadDrawable(downloadUrl, cachePath, getFileCache(request), request.cacheListener, request.options);
                    if (ImageLoader.hasDrawable(d)) {
                        ImageLoader.this.notifySuccess(ImageLoader.this.removePending(request), ImageLoader.applyProcessor(d, request.options));

                        // 删除单独缓存的源文件
                        if (overwrite) {
                            cache.delete(decoration);
                        }
                    }
                }

                @Override
                public void onDownloadProgress(String str, long total, float progress) {
                    // Progress uses getPending instead of removePending, so the entry stays for
                    // the final callback; if the request is no longer pending, nothing is
                    // reported.
                    Request req = ImageLoader.this.getPending(request);
                    ImageLoader.this.notifyProgress(req, progress);
                }
            };

            // 同一url解码失败达到5次后不再下载
            if (getFailCount(url) < 5) {
                // highPriority maps to HIGH or NORMAL thread priority; tags are passed straight to
                // the downloader.
                this.downloader.download(url, request.downloadPath, isHighPriority ? ThreadPool.Priority.HIGH : ThreadPool.Priority.NORMAL, request.tags, request.downloadListener);
            } else {
                LogUtil.error("ImageLoader", "load image failed [" + url + " reach max decode failed time ]");
                Request pending = removePending(request);
                notifyFailed(pending);
            }
        } else {
            // 非网络地址且本地文件不存在
            Request pending = removePending(request);
            notifyFailed(pending);
        }
        // Only the file branch can set drawable, when the cache decodes it synchronously.
        if (hasDrawable(drawable)) {
            Request pending = removePending(request);
            notifySuccess(pending, applyProcessor(drawable, request.options));
        }
    }

    public boolean hasCachedDrawable(String url, Options options) {
        if (!TextUtils.isEmpty(url)) {
            Request request = createRequest(url, url, null, options, null);
            FileCacheService cache = getFileCache(request);
            Drawable drawable = imageCacheService.loadDrawable(request.url, null, cache, null, request.options);
            if (hasDrawable(drawable)) {
                return true;
            }
        }

        return false;
    }

    private String chooseUrl(String url, Options options) {
        // Returns the first non-empty fallback whose cached or local file exists in the options'
        // file cache, otherwise url. Example: fallbacks {"", "a.jpg"} with /a.jpg present return
        // "a.jpg" without normalizing it.
        String[] urls = options == null ? null : (options == null ? null
                : options.fallbackUrls);
        if (urls != null) {
            int len = urls.length;
            for (int i = 0; i < len; i++) {
                String fallbackUrl = urls[i];
                if (isEmpty(fallbackUrl)) {
                    continue;
                }

                // This Request is built only to normalize the fallback path.
                Request fallbackRequest = createRequest(null, fallbackUrl, null, null, null);
                File file = findCachedFile(options, fallbackRequest.url, null);
                if (file != null) {
                    return fallbackUrl;
                }
            }
        }
        return url;
    }

    private FileCacheService getFileCache(Request request) {
        return selectFileCache(request.options);
    }

    private FileCacheService selectFileCache(Options options) {
        // When Options.fileCache is set, it replaces the loader's default file cache.
        FileCacheService fileCache = options == null ? null
                : (options == null ? null : options.fileCache);
        return fileCache == null ? this.fileCacheService : fileCache;
    }

    private File findCachedFile(Options options, String path, String decoration) {
        // The caller must pass a non-empty path. A network URL maps to a cache file by key, and a
        // normalized local path is used as the file directly.
        AssertUtil.assertTrue(!isEmpty(path));
        String url = normalizePath(path);
        FileCacheService cacheService = selectFileCache(options);
        File result = URLUtil.isNetworkUrl(url) ? cacheService
                .getFile(isEmpty(decoration) ? ImageCacheService
                        .getCacheKey(url) : decoration) : new File(url);
        return !isExistingFile(result) ? null : result;
    }

    private String resolveCachePath(Request request, String decoration) {
        String url = request.url;
        AssertUtil.assertTrue(!isEmpty(url));
        FileCacheService cache = getFileCache(request);
        // Asks ImageCacheService for the cache path of decoration when needCache is set; otherwise
        // the request URL is returned.
        return request.needCache ? this.imageCacheService.getCachePath(cache, decoration) : url;
    }

    private String resolveCacheKey(Request request, String decoration,
            boolean mayRandomKey) {
        String url = request.url;
        AssertUtil.assertTrue(!isEmpty(url));
        FileCacheService cache = getFileCache(request);
        // Like resolveCachePath, but creates the path through createCachePath; mayRandomKey is
        // passed through.
        return request.needCache ? ImageCacheService.createCachePath(cache,
                decoration, mayRandomKey) : url;
    }

    private Request createRequest(String logicUrl, String url, ImageLoadListener listener,
            Options options, HashMap tags) {
        // Only url is normalized; logicUrl is kept exactly as given, so listeners see the caller's
        // string.
        url = normalizePath(url);
        return new Request(url, logicUrl, listener, options, tags);
    }

    /**
     * Returns true only when this call added the entry; returns false for null or when an equal
     * request is already pending.
     */
    private boolean markPending(Request request) {
        boolean added = false;
        if (request != null) {
            Request prev = this.pendingRequests.get(request);
            if (prev == null) {
                this.pendingRequests.put(request, request);
            }
            added = prev == null;
        }
        return added;
    }

    private Request getPending(Request request) {
        return request == null ? null : this.pendingRequests.get(request);
    }

    private Request removePending(Request request) {
        return request == null ? null : this.pendingRequests.remove(request);
    }

    private void notifyFailed(final Request request) {
        // A null request means another path already claimed the pending entry, so nothing is sent.
        // The listener must be non-null; onFailure runs on the current thread unless
        // postToMainThread is set, in which case it is posted to the main looper.
        if (request != null) {
            final Options options = request.options;
            if (options == null ? true : !options.postToMainThread) {
                request.listener.onFailure(request.logicUrl, options);
            } else {
                this.mainHandler.post(new Runnable() {
                    public void run() {
                        request.listener.onFailure(request.logicUrl, options);
                    }
                });
            }
        }
    }

    private void notifySuccess(final Request request, final Drawable drawable) {
        // Follows the same rules as notifyFailed; the drawable passed in has already been through
        // applyProcessor.
        if (request != null) {
            final Options options = request.options;
            if (options == null ? true : !options.postToMainThread) {
                request.listener.onSuccess(request.logicUrl, drawable, options);
            } else {
                this.mainHandler.post(new Runnable() {
                    public void run() {
                        request.listener.onSuccess(request.logicUrl, drawable, options);
                    }
                });
            }
        }
    }

    private void notifyProgress(final Request request, final float progress) {
        // Unlike the other two, this is called with getPending, so the request stays pending after
        // progress is reported.
        if (request != null) {
            final Options options = request.options;
            if (options == null ? true : !options.postToMainThread) {
                request.listener.onProgress(request.logicUrl, progress, options);
            } else {
                this.mainHandler.post(new Runnable() {
                    public void run() {
                        request.listener.onProgress(request.logicUrl, progress, options);
                    }
                });
            }
        }
    }

    private static Drawable applyProcessor(Drawable drawable, Options options) {
        // Without a processor, the same drawable is returned unchanged.
        ImageProcessor imageProcessor = options == null ? null
                : (options == null ? null : options.imageProcessor);
        return imageProcessor != null ? imageProcessor.process(drawable) : drawable;
    }

    private static boolean isValidPath(String path) {
        // normalizePath returns null only for empty input, so any non-empty path is valid.
        return !isEmpty(path) && !isEmpty(normalizePath(path));
    }

    private static String normalizePath(String path) {
        if (isEmpty(path)) {
            return null;
        }
        String result = path;
        if (!URLUtil.isNetworkUrl(path)) {
            final String FILE_PREFIX = "file://";
            if (result.startsWith(FILE_PREFIX)) {
                result = result.substring(FILE_PREFIX.length());
            }
            if (!result.startsWith(File.separator)) {
                result = File.separator + result;
            }
        }
        return result;
    }

    private static boolean hasDrawable(Drawable drawable) {
        return drawable != null;
    }

    private static boolean isExistingFile(File file) {
        // Directories and missing paths both count as absent.
        return file != null && file.isFile();
    }

    private static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * Only the first call's context is used to build the instance; later calls ignore their
     * argument.
     */
    public static ImageLoader getInstance(Context context) {
        if (sInstance != null) {
            return sInstance;
        } else {
            synchronized (ImageLoader.class) {
                if (sInstance != null) {
                    return sInstance;
                } else {
                    sInstance = new ImageLoader(context.getApplicationContext());
                    return sInstance;
                }
            }
        }
    }
}
