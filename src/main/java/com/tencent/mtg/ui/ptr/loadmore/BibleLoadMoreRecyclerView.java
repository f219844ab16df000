/*
 * LoadMoreRecyclerView variant that sets the inherited preloadEnabled flag after the superclass
 * constructor; only the three-argument constructor with a style attribute is offered.
 */
package com.tencent.mtg.ui.ptr.loadmore;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.bible.ui.widget.pulltorefresh.loadmoreview.LoadMoreRecyclerView;

/**
 * 本应用列表用的加载更多RecyclerView：接近底部时提前加载
 */
public class BibleLoadMoreRecyclerView extends LoadMoreRecyclerView {

    public BibleLoadMoreRecyclerView(Context ctx, AttributeSet attrs, int defStyle) {
        super(ctx, attrs, defStyle);
        preloadEnabled = true;
    }
}
