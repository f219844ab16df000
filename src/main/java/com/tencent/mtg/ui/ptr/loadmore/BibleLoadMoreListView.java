/*
 * LoadMoreListView variant that turns on the inherited preloadEnabled flag in its only
 * constructor, the two-argument one used for XML inflation.
 */
package com.tencent.mtg.ui.ptr.loadmore;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.bible.ui.widget.pulltorefresh.loadmoreview.LoadMoreListView;

/**
 * 本应用列表用的加载更多ListView：接近底部时提前加载
 */
public class BibleLoadMoreListView extends LoadMoreListView {

    public BibleLoadMoreListView(Context ctx, AttributeSet attrs) {
        super(ctx, attrs);
        preloadEnabled = true;
    }
}
