package com.tencent.bible.falcon.statistics;

import android.util.SparseArray;

public class Statistic {
    private static final SparseArray<String> keyNames;

    static {
        keyNames = new SparseArray<>();
        keyNames.put(0, "apn");
        keyNames.put(1, "stime");
        keyNames.put(2, "appid");
        keyNames.put(3, "releaseversion");
        keyNames.put(4, "build");
        keyNames.put(5, "qua");
        keyNames.put(19, "runmode");
        keyNames.put(20, "clientip");
        keyNames.put(6, "dtype");
        keyNames.put(7, "odetails");
        keyNames.put(8, "test");
        keyNames.put(9, "touin");
        keyNames.put(10, "commandid");
        keyNames.put(11, "resultcode");
        keyNames.put(12, "tmcost");
        keyNames.put(13, "reqsize");
        keyNames.put(14, "rspsize");
        keyNames.put(15, "serverip");
        keyNames.put(16, "port");
        keyNames.put(17, "detail");
        keyNames.put(18, "seq");
    }

    /**
     * Sized by the key count, 21. The keys run 0 to 20 without gaps, so each key is its own index.
     */
    private Object[] values = new Object[keyNames.size()];

    public void putValue(int key, Object value) {
        // Keys outside 0..20 are ignored without error.
        if (key >= 0 && key < values.length) {
            values[key] = value;
        }
    }


    // Recycled instances are kept as a singly linked list
    private static final Object poolLock = new Object();
    private static Statistic recycledHead = null;
    private static int poolSize = 0;

    private Statistic nextRecycled;

    /**
     * Pops the head of the recycled list under poolLock and unlinks it, so it cannot be handed out
     * twice.
     */
    public static Statistic obtain() {
        synchronized (poolLock) {
            if (recycledHead != null) {
                Statistic reuse = recycledHead;
                recycledHead = reuse.nextRecycled;
                reuse.nextRecycled = null;
                poolSize--;
                return reuse;
            }
        }

        // An empty pool means a fresh allocation, made outside the lock.
        return new Statistic();
    }

    private Statistic() {}
}
