/*
 * List variant of the pull-to-refresh container that plugs in a pinned-header load-more list, the
 * shared custom header and a local empty layout. The base class calls the factory methods to build
 * its parts, and this class only decides which concrete types and resources it gets.
 */
package com.tencent.mtg.ui.ptr;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.bible.ui.widget.pulltorefresh.PullToRefreshBaseListView;
import com.tencent.bible.ui.widget.pulltorefresh.base.BaseLoadMore;
import com.tencent.bible.ui.widget.pulltorefresh.base.BaseLoadMoreFooterView;
import com.tencent.bible.ui.widget.pulltorefresh.base.BaseRefreshHeadView;
import com.tencent.bible.ui.widget.pulltorefresh.loadmoreview.LoadMoreBaseListView;
import com.tencent.mtg.ui.ptr.loadmore.BiblePinnedHeaderLoadMoreListView;
import com.tencent.pullrefresh.R;

public class PinnedHeaderPullToRefreshListView extends PullToRefreshBaseListView {

    public PinnedHeaderPullToRefreshListView(Context context) {
        this(context, null);
    }

    public PinnedHeaderPullToRefreshListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PinnedHeaderPullToRefreshListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Duration the base uses to return to the refresh position; each of the three local
        // pull-to-refresh containers passes 400.
        setDurtionToRefreshPostion(400);
    }

    @Override
    protected BaseLoadMore createLoadMore(Context context, AttributeSet attrs) {
        // Delegates to createLoadMoreView so a subclass can change only the list type.
        return createLoadMoreView(context, attrs);
    }

    protected LoadMoreBaseListView createLoadMoreView(Context context,AttributeSet attrs) {
        // Pinned-header list, which is what sets this container apart from PullToRefreshListView.
        return new BiblePinnedHeaderLoadMoreListView(context, attrs);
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
        // Layout used when no other empty view is given.
        return R.layout.mtgp_def_empty_view;
    }
}
