/*
 * An LRU map from keys to file names that deletes a file from disk once its entry is evicted,
 * removed or replaced by a different name.
 */
package com.tencent.bible.cache.file;

import com.tencent.bible.cache.common.LruCache;
import com.tencent.bible.utils.FileUtil;

import java.io.File;

public class FileCache<K> extends LruCache<K, String>
{
    public FileCache(int maxEntries)
    {
        super(maxEntries);
    }

    @Override
    protected int sizeOf(K key, String fileName)
    {
        // Each non-empty name weighs 1 and null or empty weighs 0, so the size limit counts files,
        // not bytes.
        return getWeight(fileName);
    }

    @Override
    protected void onEntryRemoved(boolean evicted, K key, String oldValue, String newValue) {
        // Re-putting a key with an equal name skips deletion, which would otherwise remove the
        // file just stored.
        if (oldValue != newValue) {
            if ((oldValue == null) || (!oldValue.equals(newValue)))
                synchronized (this) {
                    deleteFile(oldValue);
                }
        }
    }

    public void deleteFile(String fileName) {
        if (fileName != null)
            FileUtil.deleteFile(new File(fileName));
    }

    private static int getWeight(String value)
    {
        return (value != null) && (value.length() != 0) ? 1 : 0;
    }
}
