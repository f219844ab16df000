/*
 * Manages one named cache directory on external storage and one on internal storage, each tracked
 * by its own FileCache keyed by file name and capped by file count. Each tracker is filled once,
 * lazily, from the files already on disk, oldest first. getFile looks up an existing file, and
 * getFile with preferExternal reserves a path and records it. update refreshes a file's place in
 * the usage order. delete and clear drop entries.
 */
package com.tencent.bible.cache.file;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.bible.cache.CacheManager;
import com.tencent.bible.utils.FileUtil;

import java.io.File;
import java.util.Arrays;
import java.util.Comparator;

/**
 * 一个名为name的文件缓存目录，外部存储与内部存储各一个，各自按文件数以LRU淘汰（淘汰时删除文件）。
 */
public class FileCacheService {

    private final Context context;
    private final String name;
    private final boolean persist;
    private final FileCache<String> externalCache;
    private final FileCache<String> internalCache;
    private boolean externalLoaded;
    private boolean internalLoaded;

    /**
     * @param name             目录名
     * @param externalCapacity 外部存储上最多保留的文件数
     * @param internalCapacity 内部存储上最多保留的文件数
     * @param persist          为true时放在不会被系统清理的目录
     */
    public FileCacheService(Context context, String name, int externalCapacity, int internalCapacity, boolean persist) {
        // The application context is kept when there is one, so a passed Activity is not retained.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.name = name;
        this.persist = persist;
        // Capacities below 1 are raised to 1.
        this.externalCache = new FileCache<String>(Math.max(externalCapacity, 1));
        this.internalCache = new FileCache<String>(Math.max(internalCapacity, 1));
    }

    /**
     * 缓存目录，不可用时返回null
     */
    private String getDir(boolean external) {
        String root = external ? FileUtil.getExternalCacheDir(context, persist) : FileUtil.getInternalCacheDir(context, persist);
        if (root == null) {
            return null;
        }
        File dir = new File(root, name);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    /**
     * Each storage is loaded at most once. The flag is set even when the directory is unavailable,
     * so an empty tracker is not refilled later.
     */
    private FileCache<String> getCache(boolean external) {
        FileCache<String> cache = external ? externalCache : internalCache;
        synchronized (this) {
            boolean loaded = external ? externalLoaded : internalLoaded;
            if (!loaded) {
                loadExistingFiles(cache, getDir(external));
                if (external) {
                    externalLoaded = true;
                } else {
                    internalLoaded = true;
                }
            }
        }
        return cache;
    }

    /**
     * 把目录中已有的文件按修改时间从旧到新放进LRU，超出容量的旧文件随即被删除
     */
    private static void loadExistingFiles(FileCache<String> cache, String dir) {
        if (dir == null) {
            return;
        }
        File[] files = new File(dir).listFiles();
        if (files == null) {
            return;
        }
        // Oldest first, so the newest files end up most recently used and any overflow evicts the
        // oldest.
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(a.lastModified(), b.lastModified());
            }
        });
        for (File file : files) {
            if (file.isFile()) {
                // Keys are bare file names, so names must be unique within one directory.
                cache.put(file.getName(), file.getAbsolutePath());
            }
        }
    }

    /**
     * 已存在的缓存文件（先找外部存储）；都不存在时返回将要存放的位置（外部存储可用时在外部存储）
     */
    public File getFile(String fileName) {
        if (TextUtils.isEmpty(fileName)) {
            return null;
        }
        String externalDir = CacheManager.isStorageAvailable() ? getDir(true) : null;
        if (externalDir != null) {
            File file = new File(externalDir, fileName);
            if (file.exists()) {
                return file;
            }
        }
        String internalDir = getDir(false);
        if (internalDir != null) {
            File file = new File(internalDir, fileName);
            // When external storage is unavailable, the internal path is returned even if nothing
            // is there yet.
            if (file.exists() || externalDir == null) {
                return file;
            }
        }
        return externalDir != null ? new File(externalDir, fileName) : null;
    }

    /**
     * 取得一个缓存文件位置并计入缓存
     *
     * @param preferExternal 为true时外部存储可用则放在外部存储（其它应用可以读写）
     */
    public File getFile(String fileName, boolean preferExternal) {
        if (TextUtils.isEmpty(fileName)) {
            return null;
        }
        // Falls back to internal storage when external is not wanted, unavailable, or has no
        // directory.
        boolean external = preferExternal && CacheManager.isStorageAvailable();
        String dir = getDir(external);
        if (dir == null && external) {
            external = false;
            dir = getDir(false);
        }
        if (dir == null) {
            return null;
        }
        File file = new File(dir, fileName);
        // Records the file before it exists, so a reserved path already counts toward capacity.
        getCache(external).put(fileName, file.getAbsolutePath());
        return file;
    }

    public String getFilePath(String fileName) {
        File file = getFile(fileName);
        return file != null ? file.getAbsolutePath() : null;
    }

    /**
     * 缓存目录下的子目录，不存在时创建
     */
    public String getDirectory(String subName) {
        String dir = CacheManager.isStorageAvailable() ? getDir(true) : null;
        if (dir == null) {
            dir = getDir(false);
        }
        if (dir == null) {
            return null;
        }
        File sub = new File(dir, subName);
        if (!sub.exists()) {
            sub.mkdirs();
        }
        return sub.getAbsolutePath();
    }

    /**
     * 文件写入或使用后调用：计入缓存并更新其使用顺序
     */
    public void update(String fileName) {
        if (TextUtils.isEmpty(fileName)) {
            return;
        }
        // Checks both storages; a name present in each is refreshed in both trackers.
        for (boolean external : new boolean[]{true, false}) {
            String dir = getDir(external);
            if (dir != null) {
                File file = new File(dir, fileName);
                if (file.isFile()) {
                    getCache(external).put(fileName, file.getAbsolutePath());
                }
            }
        }
    }

    /**
     * 移除并删除缓存文件
     */
    public void delete(String fileName) {
        if (TextUtils.isEmpty(fileName)) {
            return;
        }
        for (boolean external : new boolean[]{true, false}) {
            String dir = getDir(external);
            if (dir != null) {
                // Only when the tracker held no entry for the name is the file deleted directly
                // here.
                if (getCache(external).remove(fileName) == null) {
                    FileUtil.deleteFile(new File(dir, fileName));
                }
            }
        }
    }

    public int getCapacity(boolean external) {
        return getCache(external).maxSize();
    }

    public int getRemainingCapacity(boolean external) {
        FileCache<String> cache = getCache(external);
        // Can go negative only if size passes maxSize between put and trimToSize.
        return cache.maxSize() - cache.size();
    }

    /**
     * 淘汰最久未使用的文件，只保留remain个
     */
    public void clear(boolean external, int remain) {
        // A negative remain becomes 0, which evicts every tracked file.
        getCache(external).trimToSize(Math.max(remain, 0));
    }

    @Override
    public String toString() {
        return "FileCacheService{" + name + "}";
    }
}
