/*
 * RecyclerView variant of the pull-to-refresh container. It builds the shared custom header and a
 * load-more RecyclerView, and keeps a reference to the header so callers can shift it. It also
 * offers a way to offset the inner list. It does not pass save and restore of view state on to its
 * child views.
 */
package com.tencent.mtg.ui.ptr;

import android.content.Context;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.widget.FrameLayout;

import com.tencent.bible.ui.widget.pulltorefresh.PullToRefreshBaseRecyclerView;
import com.tencent.bible.ui.widget.pulltorefresh.base.BaseLoadMore;
import com.tencent.bible.ui.widget.pulltorefresh.base.BaseRefreshHeadView;
import com.tencent.bible.ui.widget.pulltorefresh.loadmoreview.LoadMoreRecyclerView;
import com.tencent.mtg.ui.ptr.loadmore.BibleLoadMoreRecyclerView;
import com.tencent.pullrefresh.R;

public class PullToRefreshRecyclerView extends PullToRefreshBaseRecyclerView {

    /**
     * Set only when the base calls createHeaderView, and null until then.
     */
    private MtgpDefPtrHeaderView headerView;

    public PullToRefreshRecyclerView(Context context) {
        this(context, null);
    }

    public PullToRefreshRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PullToRefreshRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setDurtionToRefreshPostion(400);
        // Called once at construction so the view starts in its finished-refresh state.
        completeRefresh(false);
    }

    @Override
    protected BaseLoadMore createLoadMore(Context context, AttributeSet attrs) {
        return createLoadMoreView(context, attrs);
    }


    @Override
    protected LoadMoreRecyclerView createLoadMoreView(Context context, AttributeSet attrs) {
        return new BibleLoadMoreRecyclerView(context, attrs, 0);
    }

    @Override
    protected BaseRefreshHeadView createHeaderView(Context context) {
        headerView = new MtgpDefPtrHeaderView(context);
        return headerView;
    }

    @Override
    protected int getDefEmptyViewResId() {
        return R.layout.mtgp_def_empty_view;
    }

    @Override
    protected void  dispatchSaveInstanceState(SparseArray<Parcelable> dispatchPostion) {

    }


    @Override
    protected void dispatchRestoreInstanceState(SparseArray<Parcelable> dispatchPostion) {

    }

    /**
     * 动态设置headview的上边距
     */
    public void setHeadViewMarginTop(int marginTop) {
        // Does nothing if the header has not been created yet.
        if (headerView != null) {
            // Adds to the header's current margin rather than replacing it.
            headerView.setHeadViewMarinTop(marginTop);
        }
    }

    public MtgpDefPtrHeaderView getHeaderView() {
        return headerView;
    }

    /***
     * 设置内部列表的上边距
     */
    public void setRefreshViewMarginTop(int topMargin) {
        LoadMoreRecyclerView.InnerRecyclerView innerRecyclerView = getInnerRecyclerView();
        if (innerRecyclerView != null) {
            // Requires FrameLayout layout params on the inner list; unlike the header offset, this
            // replaces the margin instead of adding to it.
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) innerRecyclerView.getLayoutParams();
            layoutParams.topMargin = topMargin;
            innerRecyclerView.setLayoutParams(layoutParams);
        }
    }
}
