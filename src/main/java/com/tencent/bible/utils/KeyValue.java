/*
 * Mutable pair holding a key and a value, either of which may be null.
 */
package com.tencent.bible.utils;

public class KeyValue<K, V> {
    public K key;
    public V value;

    public KeyValue(K key, V value) {
        this.key = key;
        this.value = value;
    }
}
