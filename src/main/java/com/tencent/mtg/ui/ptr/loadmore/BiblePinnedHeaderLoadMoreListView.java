/*
 * LoadMoreBaseListView variant that sets the inherited preloadEnabled flag after the superclass
 * constructor, building on the base list class rather than LoadMoreListView.
 */
package com.tencent.mtg.ui.ptr.loadmore;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.bible.ui.widget.pulltorefresh.loadmoreview.LoadMoreBaseListView;

/**
 * 带固定头部的列表页用的加载更多ListView：接近底部时提前加载
 */
public class BiblePinnedHeaderLoadMoreListView extends LoadMoreBaseListView {

    public BiblePinnedHeaderLoadMoreListView(Context ctx, AttributeSet attrs) {
        super(ctx, attrs);
        preloadEnabled = true;
    }
}
