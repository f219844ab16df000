package com.tencent.mtgp.topic.videotopic.home;

import android.os.Bundle;

import com.tencent.bible.ui.widget.pulltorefresh.loadmoreview.LoadMoreRecyclerView;
import com.tencent.mtgp.app.base.RefreshableRecyclerViewFragment;
import com.tencent.mtgp.app.base.widget.stickylayoutout.IStickRefreshListener;
import com.tencent.mtgp.app.base.widget.stickylayoutout.PullToRefreshStickLayout;
import com.tencent.mtgp.app.base.widget.stickylayoutout.StickyLayout;

/**
 * 视频话题主页的投稿列表（最新、最热），位于话题主页的 StickyLayout 中
 */
public abstract class VideoFeedsFragment extends RefreshableRecyclerViewFragment
        implements IStickRefreshListener, StickyLayout.IStickyContent {

    protected static final String KEY_TOPIC_ID = "topic_id";

    protected long topicId;
    protected VideoFeedsController controller;
    private PullToRefreshStickLayout.IRefreshCompleteListener refreshCompleteListener;

    protected static Bundle createArguments(long topicId) {
        Bundle args = new Bundle();
        args.putLong(KEY_TOPIC_ID, topicId);
        return args;
    }

    /**
     * 列表的排序方式，0 为最新，1 为最热
     */
    protected abstract int getSortType();

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getRefreshView().setMode(2);
        getRefreshView().getInnerRecyclerView().clickEnabled = false;
        topicId = getArguments() != null ? getArguments().getLong(KEY_TOPIC_ID) : 0;
        controller = new VideoFeedsController(topicId, getSortType());
        controller.setRefreshCompleteListener(refreshCompleteListener);
        addController(controller);
    }

    public void setRefreshCompleteListener(PullToRefreshStickLayout.IRefreshCompleteListener refreshCompleteListener) {
        this.refreshCompleteListener = refreshCompleteListener;
        if (controller != null) {
            controller.setRefreshCompleteListener(refreshCompleteListener);
        }
    }

    @Override
    public void onRefresh() {
        refreshData();
    }

    @Override
    public boolean isContentReadyToScroll() {
        LoadMoreRecyclerView.InnerRecyclerView recyclerView = getRefreshView().getInnerRecyclerView();
        return recyclerView.getItemCount() == 0 ||
                (recyclerView.getFirstVisiblePostion() == 0
                        && recyclerView.getChildAt(0).getTop() >= recyclerView.getPaddingTop());
    }

    @Override
    public void onFlingVelocity(float velocityY) {
        getRefreshView().getInnerRecyclerView().fling(0, (int) velocityY);
    }

    @Override
    public void onStickyReset() {
        getRefreshView().getInnerRecyclerView().scrollToPosition(0);
    }

    @Override
    public void bindStickyLayout(StickyLayout stickyLayout) {
    }
}
