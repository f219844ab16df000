/*
 * A HashMap whose values are held through weak references. put wraps each value in a WeakValue
 * registered on a ReferenceQueue, and get, put and remove unwrap it, giving null once the value
 * has been collected. expungeStaleEntries drains that queue and deletes mappings whose reference
 * was cleared; it runs on put, containsKey and before each entry-set iterator. The entrySet and
 * values views wrap the backing entry set and yield WeakEntry objects carrying the dereferenced
 * value, so size is counted by a full iteration.
 */
package com.tencent.bible.utils.collections;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.util.AbstractCollection;
import java.util.AbstractSet;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;

/**
 * 值为弱引用的HashMap，值被回收后对应的条目会被移除。<br/>
 */
public class WeakValueHashMap extends HashMap {

    /**
     * Reference queue for cleared WeakRefs
     *
     * 作用：
     * 当Value对应的引用被回收调用就会把对应的引用放入引用队列中
     */
    private ReferenceQueue queue = new ReferenceQueue();

    /**
     * Set entry of weak entries, hash entries
     */
    private Set hashEntrySet = null;

    /**
     * Cached wrapper view, created together with hashEntrySet on the first entrySet call.
     */
    private Set entrySet = null;

    /**
     * Cached values view, created on the first values call.
     */
    private transient Collection values = null;

    /* WeakEntry SET */
    private class EntrySet extends AbstractSet {

        @Override
        public Iterator iterator() {
            // 先清理已被回收的值
            expungeStaleEntries();

            // Stale entries are purged before this iterator exists, because super.remove during
            // iteration would make the backing iterator throw ConcurrentModificationException.
            return new Iterator() {

                Iterator hashIterator = hashEntrySet.iterator();

                // Holds an entry already taken from the backing iterator but not yet returned by
                // next.
                WeakEntry nextEntry = null;

                @Override
                public boolean hasNext() {
                    boolean hasNext = false;
                    if (nextEntry != null) {
                        return true;
                    }

                    // The loop always exits after one pass, so every backing entry is yielded; one
                    // whose value was collected after the purge, or that was put with a null
                    // value, appears with a null value.
                    while (hashIterator.hasNext()) {
                        Map.Entry hashEntry = (Map.Entry) hashIterator.next();
                        WeakValue weakValue = (WeakValue) hashEntry.getValue();

                        Object value = (weakValue == null) ? null : weakValue.get();
                        // The backing iterator moves forward only when no entry is pending, so
                        // repeated hasNext calls do not skip entries.
                        nextEntry = new WeakEntry(hashEntry, value);
                        hasNext = true;
                        break;
                    }

                    return hasNext;
                }

                @Override
                public Object next() {
                    // make sure we're positioned at the next spot
                    if ((nextEntry == null) && !hasNext()) {
                        throw new NoSuchElementException();
                    }

                    // Clearing the pending entry lets the next hasNext advance the backing
                    // iterator.
                    WeakEntry entry = nextEntry;
                    nextEntry = null;
                    return entry;
                }

                // Removes whatever the backing iterator returned last, so remove must follow next
                // directly with no hasNext in between, or the pending entry is removed instead.
                @Override
                public void remove() {
                    // This operation takes place directly on the backing
                    // HashMap entry set.
                    hashIterator.remove();
                }
            };
        }

        @Override
        public boolean isEmpty() {
            // Building an iterator also purges stale entries.
            return !iterator().hasNext();
        }

        @Override
        public int size() {
            // Counts by walking every entry, which takes time linear in the map size.
            int size = 0;
            for (Iterator i = iterator(); i.hasNext(); i.next()) {
                size += 1;
            }
            return size;
        }

        @Override
        public boolean remove(Object o) {
            boolean removed = false;

            // The key is removed only when its current value equals the entry's value; a null
            // entry value matches a key mapped to null or to a collected value.
            if (o instanceof Map.Entry) {
                Map.Entry mapEntry = (Map.Entry) o;
                Object key = mapEntry.getKey();
                Object v = mapEntry.getValue();
                Object value = WeakValueHashMap.this.get(key);
                if (value == null) {
                    if (v == null && WeakValueHashMap.this.containsKey(key)) {
                        WeakValueHashMap.this.remove(key);
                        removed = true;
                    }
                } else if (value.equals(v)) {
                    WeakValueHashMap.this.remove(key);
                    removed = true;
                }
            }

            return removed;
        }

        @Override
        public int hashCode() {
            // Sums key hash XOR value hash for each entry; value.hashCode() is the referent's hash
            // (0 once cleared), and boxing it to Integer leaves the same int.
            int sum = 0;
            for (Iterator i = hashEntrySet.iterator(); i.hasNext();) {
                Map.Entry entry = (Map.Entry) i.next();
                WeakValue value = (WeakValue) entry.getValue();
                if (value != null) {
                    Object v = value.hashCode();
                    Object k = entry.getKey();
                    int kHash = (k == null) ? 0 : k.hashCode();
                    int vHash = (v == null) ? 0 : v.hashCode();
                    sum += (kHash ^ vHash);
                }
            }

            return sum;
        }
    }

    /* WeakEntry */
    private class WeakEntry implements java.util.Map.Entry {

        /**
         * The backing entry, plus a strong copy of its referent taken during iteration, which
         * keeps the value from being collected while this WeakEntry is held.
         */
        private Map.Entry entry;

        private Object value;

        WeakEntry(Map.Entry hashEntry, Object value) {
            this.entry = hashEntry;
            this.value = value;
        }

        @Override
        public Object getKey() {
            return entry.getKey();
        }

        @Override
        public Object getValue() {
            return this.value;
        }

        @Override
        public Object setValue(Object value) {
            // Updates both the cached value and the backing mapping, wrapping the new value on the
            // queue so its collection is tracked; a null value is stored as a null reference.
            Object oldValue = this.value;
            this.value = value;
            // Use inner WeakRef when setting value in hashEntry.
            entry.setValue(WeakValue.createRefWithQueue(getKey(), value, queue));
            return oldValue;
        }

        private boolean equalsNullSafe(Object a, Object b) {
            return (a == null) ? (b == null) : a.equals(b);
        }

        @Override
        public boolean equals(Object o) {
            boolean equals = false;
            if (o instanceof Map.Entry) {
                Map.Entry e = (Map.Entry) o;
                // Compares the key and the dereferenced value, and hashCode XORs the same two
                // hashes, matching the Map.Entry contract.
                equals = equalsNullSafe(entry.getKey(), e.getKey()) && equalsNullSafe(value, e.getValue());
            }
            return equals;
        }

        @Override
        public int hashCode() {
            int vhash = 0;
            Object key = entry.getKey();
            int khash = (key == null) ? 0 : key.hashCode();
            if (value != null) {
                vhash = value.hashCode();
            }

            return khash ^ vhash;
        }
    }

    /* WeakValue Ref */
    private static class WeakValue extends WeakReference {
        /**
         * 对应的key，值被回收后用于从map中移除条目
         */
        private Object key;

        /**
         * A reference with no queue and no key, used only by createRef to build the probe for
         * containsValue; it is never enqueued.
         */
        private WeakValue(Object value) {
            super(value);
        }

        private static WeakValue createRef(Object value) {
            return (value == null) ? null : new WeakValue(value);
        }

        /**
         * Registered on the queue with its key recorded, so expungeStaleEntries can locate the
         * mapping after collection.
         */
        private WeakValue(Object key, Object value, ReferenceQueue queue) {
            super(value, queue);
            this.key = key;
        }

        private static WeakValue createRefWithQueue(Object key, Object value, ReferenceQueue queue) {
            return (value == null) ? null : new WeakValue(key, value, queue);
        }

        /**
         * Equality compares referents, so containsValue finds mappings by value; two cleared
         * references both give null and count as equal.
         */
        @Override
        public boolean equals(Object o) {
            // See if references or referents are equal
            if (this == o) {
                return true;
            }

            // 类型不同
            if (!(o instanceof WeakValue)) {
                return false;
            }

            // Return true if and only if the underlying referents are the same
            // or are equal.
            Object ref1 = this.get();
            Object ref2 = ((WeakValue) o).get();
            if (ref1 == ref2) {
                return true;
            } else {
                return (null != ref1 && null != ref2) ? ref1.equals(ref2) : false;
            }
        }

        @Override
        public int hashCode() {
            // The hash follows the referent and drops to 0 once it is cleared.
            Object obj = get();
            return (obj == null) ? 0 : obj.hashCode();
        }
    }

    @Override
    public int size() {
        return entrySet().size();
    }

    @Override
    public boolean isEmpty() {
        return size() == 0;
    }

    @Override
    public boolean containsKey(Object key) {
        // Purging first keeps a mapping whose value was collected from being reported.
        expungeStaleEntries();
        return super.containsKey(key);
    }

    @Override
    public boolean containsValue(Object value) {
        // The probe is wrapped so WeakValue.equals compares referents; a null value gives a null
        // probe, matching only mappings put with null. A collected value never matches a non-null
        // probe.
        return super.containsValue(WeakValue.createRef(value));
    }

    @Override
    public Object get(Object key) {
        // Null means either no mapping or a collected value.
        return dereference((WeakReference) super.get(key));
    }

    @Override
    public Object put(Object key, Object value) {
        expungeStaleEntries();
        // Returns the previous referent, or null if there was none or it was collected.
        return dereference((WeakValue) super.put(key, WeakValue.createRefWithQueue(key, value, queue)));
    }

    @Override
    public Object remove(Object key) {
        return dereference((WeakReference) super.remove(key));
    }

    private final Object dereference(WeakReference entry) {
        return (entry == null) ? null : entry.get();
    }

    /**
     * 核心的操作，移除引用队列中已经被回收对应的关联队列
     */
    private void expungeStaleEntries() {
        // Drains every reference queued so far in one call.
        WeakValue entry;

        // 从引用队列从取出一个，然后再从HashMap中移除
        while ((entry = (WeakValue) queue.poll()) != null) {
            // Only remove the mapping if it still holds this reference, so a re-put value is kept.
            if (super.get(entry.key) == entry) {
                super.remove(entry.key);
            }
        }
    }

    @Override
    public Set entrySet() {
        // hashEntrySet is the backing map's live entry view, so later puts and removes show
        // through the wrapper.
        if (entrySet == null) {
            // Grab hashmap entry set
            hashEntrySet = super.entrySet();
            entrySet = new EntrySet();
        }
        return entrySet;
    }

    @Override
    public Collection values() {
        if (values == null) {
            // Values come from entrySet iteration, so they are dereferenced and may be null; size
            // and contains delegate to the map.
            values = new AbstractCollection() {

                @Override
                public Iterator iterator() {
                    return new Iterator() {
                        // Removal goes through the entry iterator and follows its rule of calling
                        // remove right after next.
                        private Iterator entryIterator = entrySet().iterator();

                        @Override
                        public boolean hasNext() {
                            return entryIterator.hasNext();
                        }

                        @Override
                        public Object next() {
                            return ((WeakEntry) entryIterator.next()).getValue();
                        }

                        @Override
                        public void remove() {
                            entryIterator.remove();
                        }
                    };
                }

                @Override
                public int size() {
                    return WeakValueHashMap.this.size();
                }

                @Override
                public boolean contains(Object v) {
                    return WeakValueHashMap.this.containsValue(v);
                }
            };
        }

        return values;
    }

}
