/*
 * Batches items across threads. add appends under the object lock and reports the new size, and
 * drain swaps in a fresh list and returns the filled one.
 */
package com.tencent.mtgp.statistics.report.agent.wns.access;

import java.util.ArrayList;

/**
 * 统计缓冲：写入线程往当前列表里加，取出时整表换成新表，写入方不等待发送
 */
public class TwinBuffer<T> {

    private ArrayList<T> current = new ArrayList<T>();

    /**
     * @return 加入后缓冲中的条数
     */
    public synchronized int add(T item) {
        current.add(item);
        return current.size();
    }

    /**
     * 取出缓冲中的全部内容，缓冲随后为空
     */
    public synchronized ArrayList<T> drain() {
        ArrayList<T> drained = current;
        current = new ArrayList<T>();
        return drained;
    }
}
