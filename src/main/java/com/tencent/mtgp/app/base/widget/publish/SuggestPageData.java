/*
 * One page of suggestion results, filled by SuggestManager from a reply and its request extras.
 */
package com.tencent.mtgp.app.base.widget.publish;

import java.util.List;

public class SuggestPageData<T> {
    /**
     * 下一条的下标
     */
    public int nextIndex;
    /**
     * 关键词
     */
    public String keyword;
    /**
     * 数据列表
     */
    public List<T> items;
    /**
     * 是否还有更多
     */
    public boolean hasMore;
}
