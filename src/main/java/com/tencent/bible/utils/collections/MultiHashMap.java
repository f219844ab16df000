/*
 * A HashMap from each key to a set of values, with helpers that create the set on first insert and
 * drop it once it is emptied.
 */
package com.tencent.bible.utils.collections;

import java.util.HashMap;
import java.util.HashSet;

/**
 * 一个key对应一组值的HashMap
 */
public class MultiHashMap<K, V> extends HashMap<K, HashSet<V>> {

    public void putValue(K key, V value) {
        HashSet<V> values = get(key);
        if (values == null) {
            values = new HashSet<V>();
            put(key, values);
        }
        // Adding a value that is already in the set leaves the set unchanged.
        values.add(value);
    }

    /**
     * 移除key下的一个值，key下没有值时连同key一起移除
     */
    public boolean removeValue(K key, V value) {
        HashSet<V> values = get(key);
        if (values == null) {
            return false;
        }
        boolean removed = values.remove(value);
        if (values.isEmpty()) {
            remove(key);
        }
        return removed;
    }

    public int sizeOf(K key) {
        HashSet<V> values = get(key);
        // A key that is missing counts as holding 0 values.
        return values == null ? 0 : values.size();
    }
}
