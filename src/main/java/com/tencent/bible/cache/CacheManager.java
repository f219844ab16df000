/*
 * Hands out process-wide caches keyed by a relative path, creating each one once and keeping it in
 * a static map. Blob caches live under a "blob" subdirectory of the cache directory. The
 * file-cache map also feeds the collector given to the single FileStorageHandler, so a low-storage
 * cleanup reaches every cache opened through openFileCache. Measuring and clearing walk the same
 * three FileUtil cache directories, and clearing is serialised on clearLock.
 */
package com.tencent.bible.cache;

import android.content.Context;
import android.os.Environment;

import com.tencent.bible.cache.common.BlobCache;
import com.tencent.bible.cache.file.FileCacheService;
import com.tencent.bible.cache.file.FileStorageHandler;
import com.tencent.bible.utils.AssertUtil;
import com.tencent.bible.utils.FileUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

public class CacheManager
{
	private static final Object clearLock = new Object();

	private static final HashMap<String, BlobCache> blobCaches = new HashMap<String, BlobCache>();

	private static final HashMap<String, FileCacheService> fileCaches = new HashMap<String, FileCacheService>();

	private static volatile FileStorageHandler storageHandler;

	/**
	 * Copies the registered file caches while holding the map's lock, so the storage handler can
	 * iterate them on another thread while new caches are added; returns null rather than an empty
	 * list when none exist.
	 */
	private static final FileStorageHandler.Collector collector = new FileStorageHandler.Collector() {
		@Override
		public Collection<FileCacheService> collectServices() {
			synchronized (CacheManager.fileCaches) {
				return CacheManager.fileCaches.size() <= 0 ? null : new ArrayList<FileCacheService>(
					CacheManager.fileCaches.values());
			}
		}
	};

	/**
	 * Returns null when there is no cache directory or the BlobCache constructor throws; nothing
	 * is stored in that case, so a later call tries again.
	 */
	public static BlobCache getBlobCache(Context context, String path, int maxEntries, int maxBytes, int version)
	{
		AssertUtil.assertTrue(!isNullOrEmpty(path));
		BlobCache cache;
		synchronized (blobCaches) {
			cache = blobCaches.get(path);
			if (cache == null) {
				String cacheDir = FileUtil.getCacheSubDir(context, "blob");
				if (cacheDir != null)
					try {
						String filePath = cacheDir + File.separator + path;
						cache = new BlobCache(filePath, maxEntries, maxBytes, false, version);
						blobCaches.put(path, cache);
					} catch (IOException e) {
						e.printStackTrace();
					}
			}
		}
		return cache;
	}

	/**
	 * Double-checked lazy creation: the volatile field makes the unlocked read safe to return, and
	 * the second check inside the lock stops two threads from each building a handler.
	 */
	public static FileStorageHandler getStorageHandler(Context context) {
		if (storageHandler == null)
			synchronized (collector) {
				if (storageHandler == null)
					storageHandler = new FileStorageHandler(context, collector);
			}
		return storageHandler;
	}

	public static FileCacheService getFileCache(Context context, String path, int maxEntries, int maxBytes)
	{
		return openFileCache(context, path, maxEntries, maxBytes, false);
	}

	/**
	 * Only the first call for a path decides maxEntries, maxBytes and perSafe; later calls with
	 * other values get the existing service unchanged.
	 */
	public static FileCacheService openFileCache(Context context, String path, int maxEntries, int maxBytes, boolean perSafe)
	{
		AssertUtil.assertTrue(!isNullOrEmpty(path));
		synchronized (fileCaches) {
			FileCacheService cache = fileCaches.get(path);
			if (cache == null) {
				cache = new FileCacheService(context, path, maxEntries, maxBytes, perSafe);
				fileCaches.put(path, cache);
			}
			return cache;
		}
	}

	public static FileCacheService getImageCache(Context context)
	{
		return getFileCache(context, "image", 3000, 800);
	}

	public static FileCacheService getTempCache(Context context)
	{
		return getTempCache(context, false);
	}

	public static FileCacheService getTempCache(Context context, boolean perSafe)
	{
		return openFileCache(context, "tmp", 500, 200, perSafe);
	}

	public static void clearCache(Context context)
	{
		// clearCacheFiles takes clearLock again, but Java monitors are reentrant, so the nested
		// lock does not block.
		synchronized (clearLock) {
			clearCacheFiles(context, 0L);
		}
	}

	public static void clearCacheFiles(Context context, long expectCacheSize)
	{
		synchronized (clearLock) {
			deleteCacheFiles(context);
		}
	}

	/**
	 * A directory that FileUtil reports as null adds nothing, so the result is 0 when none exists.
	 */
	public static long getCacheSize(Context context)
	{
		long size = 0L;
		String cacheDir = FileUtil.getCacheDir(context, false);
		if (cacheDir != null) {
			size += FileUtil.getSize(new File(cacheDir));
		}
		cacheDir = FileUtil.getExternalCacheDir(context, false);
		if (cacheDir != null) {
			size += FileUtil.getSize(new File(cacheDir));
		}
		cacheDir = FileUtil.getInternalCacheDir(context, false);
		if (cacheDir != null) {
			size += FileUtil.getSize(new File(cacheDir));
		}
		return size;
	}

	/**
	 * Deletes the same three directories that getCacheSize measures, skipping any that is null.
	 */
	private static void deleteCacheFiles(Context context) {
		String cacheDir = FileUtil.getCacheDir(context, false);
		if (cacheDir != null) {
			FileUtil.delete(new File(cacheDir), true);
		}
		cacheDir = FileUtil.getExternalCacheDir(context, false);
		if (cacheDir != null) {
			FileUtil.delete(new File(cacheDir), true);
		}
		cacheDir = FileUtil.getInternalCacheDir(context, false);
		if (cacheDir != null)
			FileUtil.delete(new File(cacheDir), true);
	}

	public static boolean isInternalPath(String path)
	{
		String dataPath = Environment.getDataDirectory().getAbsolutePath();
		// A null path is never internal.
		return (path != null) && (path.startsWith(dataPath));
	}

	public static boolean isStorageAvailable() {
		return FileUtil.isExternalStorageAvailable();
	}

	private static boolean isNullOrEmpty(String str) {
		return (str == null) || (str.length() == 0);
	}

	private CacheManager() {}
}
