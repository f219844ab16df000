/*
 * Bounded cache that evicts the least recently used entries once the total of sizeOf over all
 * entries passes maxSize. Map changes and the size counter are updated together under the instance
 * lock. onEntryRemoved always runs outside the lock, after the change is made. Subclasses set each
 * entry's weight with sizeOf and react to removals in onEntryRemoved.
 */
package com.tencent.bible.cache.common;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 按最近使用淘汰的缓存。容量以sizeOf计算，默认每个条目为1。
 */
public class LruCache<K, V> {
    private final LinkedHashMap<K, V> map;
    private int size;
    private int maxSize;

    public LruCache(int maxSize) {
        if (maxSize <= 0) {
            throw new IllegalArgumentException("maxSize <= 0");
        }
        this.maxSize = maxSize;
        // With access order on, get and put move an entry to the tail, so the head is always the
        // least recently used.
        this.map = new LinkedHashMap<K, V>(0, 0.75f, true);
    }

    public final V get(K key) {
        if (key == null) {
            throw new NullPointerException("key == null");
        }
        synchronized (this) {
            // An access-ordered get reorders the map, so even reads must hold the lock.
            return map.get(key);
        }
    }

    /**
     * 放入后超出容量时淘汰最久未使用的条目
     *
     * @return 被替换的旧值
     */
    public final V put(K key, V value) {
        if (key == null || value == null) {
            throw new NullPointerException("key == null || value == null");
        }
        V previous;
        synchronized (this) {
            // A replaced value's size is taken off again. With sizeOf = 1, replacing a key leaves
            // size unchanged.
            size += safeSizeOf(key, value);
            previous = map.put(key, value);
            if (previous != null) {
                size -= safeSizeOf(key, previous);
            }
        }
        if (previous != null) {
            onEntryRemoved(false, key, previous, value);
        }
        // Eviction runs after the lock is released. With maxSize 2, putting a and b, reading a,
        // then putting c evicts b.
        trimToSize(maxSize);
        return previous;
    }

    public final V remove(K key) {
        if (key == null) {
            throw new NullPointerException("key == null");
        }
        V previous;
        synchronized (this) {
            previous = map.remove(key);
            if (previous != null) {
                size -= safeSizeOf(key, previous);
            }
        }
        if (previous != null) {
            onEntryRemoved(false, key, previous, null);
        }
        return previous;
    }

    /**
     * 淘汰最久未使用的条目，直到总大小不超过maxSize
     */
    public void trimToSize(int maxSize) {
        while (true) {
            K key;
            V value;
            synchronized (this) {
                // The isEmpty check ends the loop even if sizeOf gave different results for the
                // same entry and size never reaches the limit.
                if (size <= maxSize || map.isEmpty()) {
                    break;
                }
                Map.Entry<K, V> toEvict = map.entrySet().iterator().next();
                key = toEvict.getKey();
                value = toEvict.getValue();
                map.remove(key);
                size -= safeSizeOf(key, value);
            }
            onEntryRemoved(true, key, value, null);
        }
    }

    public synchronized final int size() {
        return size;
    }

    public synchronized final int maxSize() {
        return maxSize;
    }

    /**
     * 条目被淘汰（evicted为true）、移除或替换时调用，不持有锁
     */
    protected void onEntryRemoved(boolean evicted, K key, V oldValue, V newValue) {
    }

    protected int sizeOf(K key, V value) {
        return 1;
    }

    /**
     * Negative weights are rejected because they would break the size bookkeeping.
     */
    private int safeSizeOf(K key, V value) {
        int result = sizeOf(key, value);
        if (result < 0) {
            throw new IllegalStateException("Negative size: " + key + "=" + value);
        }
        return result;
    }
}
