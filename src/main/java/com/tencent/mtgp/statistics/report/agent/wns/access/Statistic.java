/*
 * Holds one access statistic as a fixed array of values indexed by key number, with a static table
 * giving each index its parameter name. obtain hands out instances, reusing objects from a
 * lock-guarded linked pool of up to 50. recycle clears an instance and returns it to that pool.
 * buildEntity flattens a batch into form parameters, each suffixed with its entry's position.
 */
package com.tencent.mtgp.statistics.report.agent.wns.access;

import android.util.SparseArray;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

/**
 * 一条接入统计，按下标保存各项的值；实例从回收池取用，发送后回收
 */
public class Statistic {

    /**
     * This table's size, 21 entries, sets the length of every instance's values array, so adding a
     * key here widens all instances.
     */
    private static final SparseArray<String> keyNames = new SparseArray<>();

    static {
        keyNames.put(0, "apn");
        keyNames.put(1, "stime");
        keyNames.put(2, "appid");
        keyNames.put(3, "releaseversion");
        keyNames.put(4, "build");
        keyNames.put(5, "qua");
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
        keyNames.put(19, "frequency");
        keyNames.put(20, "clientip");
    }

    private static final int MAX_POOL_SIZE = 50;
    private static final Object poolLock = new Object();
    /**
     * The pool is a stack linked through nextRecycled; poolSize counts its entries so recycle can
     * stop at MAX_POOL_SIZE.
     */
    private static Statistic recycledHead = null;
    private static int poolSize = 0;

    private final Object[] values = new Object[keyNames.size()];
    private Statistic nextRecycled;

    private Statistic() {
    }

    public static Statistic obtain() {
        synchronized (poolLock) {
            if (recycledHead != null) {
                Statistic reuse = recycledHead;
                recycledHead = reuse.nextRecycled;
                // Unlinking stops a handed-out object from still pointing into the pool.
                reuse.nextRecycled = null;
                poolSize--;
                return reuse;
            }
        }
        // When the pool is empty, a new instance is allocated outside the lock.
        return new Statistic();
    }

    /**
     * 清空各项的值并放回回收池
     */
    public void recycle() {
        // Values are cleared before the object enters the pool, so obtain hands back an instance
        // with no entries set.
        for (int i = 0; i < values.length; i++) {
            values[i] = null;
        }
        synchronized (poolLock) {
            // When the pool is already full, the object is not kept and is left for the garbage
            // collector.
            if (poolSize < MAX_POOL_SIZE) {
                nextRecycled = recycledHead;
                recycledHead = this;
                poolSize++;
            }
        }
    }

    /**
     * 下标不在0到20之间的项被忽略
     */
    public void setValue(int key, Object value) {
        if (key >= 0 && key < values.length) {
            values[key] = value;
        }
    }

    /**
     * URL编码，null编码为空串
     */
    public static String encode(String value) {
        if (value == null) {
            return "";
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }

    /**
     * 在公共参数后面加上条数和每条统计的各项，第i条的项名为"名字_i"，没有值的项不写
     */
    public static String buildEntity(StringBuilder body, List<Statistic> statistics) {
        body.append('&').append("count").append('=').append(statistics.size());
        for (int i = 0; i < statistics.size(); i++) {
            Statistic statistic = statistics.get(i);
            for (int key = 0; key < statistic.values.length; key++) {
                Object value = statistic.values[key];
                if (value != null) {
                    // Example: two statistics with commandid set produce
                    // count=2&commandid_0=...&commandid_1=..., with each value turned into text by
                    // String.valueOf and then URL-encoded.
                    body.append('&').append(keyNames.get(key)).append('_').append(i)
                            .append('=').append(encode(String.valueOf(value)));
                }
            }
        }
        return body.toString();
    }
}
