/*
 * Checks the disk-backed FileCacheService obtained from CacheManager and the generic LruCache:
 * which files survive eviction, clear and delete, and which entries a weighted LruCache drops.
 * Each file test writes real bytes to the File handed out by getFile, so exists() on disk shows
 * whether the cache removed it. Each test uses its own cache name.
 */
package com.tencent.bible.cache;

import android.content.Context;

import com.tencent.bible.cache.common.LruCache;
import com.tencent.bible.cache.file.FileCacheService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class FileCacheServiceTest {

    /**
     * Three bytes are enough to create the file on disk; the content is never read back.
     */
    private static File write(File file) throws IOException {
        FileOutputStream out = new FileOutputStream(file);
        out.write(new byte[]{1, 2, 3});
        out.close();
        return file;
    }

    @Test
    public void leastRecentlyUsedFileIsEvictedAndDeleted() throws IOException {
        Context context = RuntimeEnvironment.getApplication();
        FileCacheService cache = CacheManager.getFileCache(context, "evict_test", 2, 2);

        File a = write(cache.getFile("a", false));
        File b = write(cache.getFile("b", false));
        // Marks a as recently used. When c overflows the two slots, b is the oldest untouched
        // entry, so b is evicted and its file deleted. Both slots are then full, which gives a
        // remaining capacity of 0.
        cache.update("a");
        File c = write(cache.getFile("c", false));

        assertTrue(a.exists());
        assertFalse(b.exists());
        assertTrue(c.exists());
        assertEquals(0, cache.getRemainingCapacity(false));
    }

    @Test
    public void clearKeepsOnlyTheNewestFiles() throws IOException {
        Context context = RuntimeEnvironment.getApplication();
        FileCacheService cache = CacheManager.getFileCache(context, "clear_test", 10, 10);
        List<File> files = new ArrayList<File>();
        for (int i = 0; i < 5; i++) {
            files.add(write(cache.getFile("f" + i, false)));
        }

        // Files f0 to f4 were written in that order. Keeping 2 removes f0, f1 and f2 and leaves f3
        // and f4, so the remaining capacity is 10 minus 2, which is 8.
        cache.clear(false, 2);

        for (int i = 0; i < 3; i++) {
            assertFalse(files.get(i).exists());
        }
        assertTrue(files.get(3).exists());
        assertTrue(files.get(4).exists());
        assertEquals(8, cache.getRemainingCapacity(false));
    }

    @Test
    public void deleteRemovesTheFile() throws IOException {
        Context context = RuntimeEnvironment.getApplication();
        FileCacheService cache = CacheManager.getTempCache(context);
        File file = write(cache.getFile("temp", false));

        cache.delete("temp");

        assertFalse(file.exists());
    }

    @Test
    public void lruCacheEvictsByWeight() {
        final List<String> evicted = new ArrayList<String>();
        // The capacity of 4 is measured by sizeOf, here the string length, not by the entry count.
        // Only removals flagged as evictions are recorded.
        LruCache<String, String> cache = new LruCache<String, String>(4) {
            @Override
            protected int sizeOf(String key, String value) {
                return value.length();
            }

            @Override
            protected void onEntryRemoved(boolean evictedFlag, String key, String oldValue, String newValue) {
                if (evictedFlag) {
                    evicted.add(key);
                }
            }
        };
        cache.put("a", "11");
        cache.put("b", "22");
        cache.get("a");
        // Trace: a and b weigh 2 each and fill the 4. The get makes a the most recent. Adding c
        // with weight 1 brings the total to 5, so b is evicted, leaving a plus c for a size of 3.
        cache.put("c", "3");

        assertEquals(1, evicted.size());
        assertEquals("b", evicted.get(0));
        assertNull(cache.get("b"));
        assertEquals(3, cache.size());
    }
}
