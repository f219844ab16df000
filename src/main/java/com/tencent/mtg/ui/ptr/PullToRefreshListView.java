/*
 * Plain list variant of the pull-to-refresh container. It builds a standard load-more list, the
 * shared custom header and a local empty layout through the factory methods the base class calls
 * while setting itself up.
 */
package com.tencent.mtg.ui.ptr;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.bible.ui.widget.pulltorefresh.PullToRefreshBaseListView;
import com.tencent.bible.ui.widget.pulltorefresh.base.BaseLoadMore;
import com.tencent.bible.ui.widget.pulltorefresh.base.BaseLoadMoreFooterView;
import com.tencent.bible.ui.widget.pulltorefresh.base.BaseRefreshHeadView;
import com.tencent.bible.ui.widget.pulltorefresh.loadmoreview.LoadMoreListView;
import com.tencent.mtg.ui.ptr.loadmore.BibleLoadMoreListView;
import com.tencent.pullrefresh.R;

public class PullToRefreshListView extends PullToRefreshBaseListView {

    public PullToRefreshListView(Context context) {
        this(context, null);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Same return duration as the other local containers.
        setDurtionToRefreshPostion(400);
    }

    @Override
    protected BaseLoadMore createLoadMore(Context context, AttributeSet attrs) {
        // Delegates so a subclass can override only the list creation.
        return createLoadMoreView(context, attrs);
    }


    protected LoadMoreListView createLoadMoreView(Context context, AttributeSet attrs) {
        // Returns a plain load-more list rather than the pinned-header one.
        return new BibleLoadMoreListView(context, attrs);
    }

    @Override
    protected BaseRefreshHeadView createHeaderView(Context context) {
        return new MtgpDefPtrHeaderView(context);
    }

    @Override
    protected void setLoadMoreView(BaseLoadMoreFooterView view) {

    }

    @Override
    protected int getDefEmptyViewResId() {
        return R.layout.mtgp_def_empty_view;
    }
}
