/*
 * ListView load-more that adds nothing to LoadMoreBaseListView. Both constructors just pass their
 * arguments through.
 */
package com.tencent.bible.ui.widget.pulltorefresh.loadmoreview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 普通ListView的加载更多
 */
public class LoadMoreListView extends LoadMoreBaseListView {

    public LoadMoreListView(Context ctx, AttributeSet attrs) {
        super(ctx, attrs);
    }

    public LoadMoreListView(Context ctx, AttributeSet attrs, int defStyle) {
        super(ctx, attrs, defStyle);
    }
}
