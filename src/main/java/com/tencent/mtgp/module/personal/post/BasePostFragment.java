/*
 * Base for a personal post list fragment that sits inside a sticky pull-to-refresh layout.
 * onCreate reads the user id and refresh mode from the arguments and closes the activity when the
 * id is not positive; otherwise it configures the shared refresh view. The sticky-layout callbacks
 * query and drive that view's inner recycler view: whether it is ready to scroll, fling hand-off
 * and reset to the top. Refresh completion goes to one optional listener set with
 * setRefreshCompleteListener.
 */
package com.tencent.mtgp.module.personal.post;

import android.os.Bundle;

import com.tencent.bible.ui.widget.pulltorefresh.loadmoreview.LoadMoreRecyclerView;
import com.tencent.mtg.ui.ptr.PullToRefreshRecyclerView;
import com.tencent.mtgp.app.base.RefreshableRecyclerViewFragment;
import com.tencent.mtgp.app.base.widget.stickylayoutout.IStickRefreshListener;
import com.tencent.mtgp.app.base.widget.stickylayoutout.PullToRefreshStickLayout;
import com.tencent.mtgp.app.base.widget.stickylayoutout.StickyLayout;
import com.lanvevan.appfeeds.R;

public abstract class BasePostFragment extends RefreshableRecyclerViewFragment implements IStickRefreshListener, PullToRefreshStickLayout.IRefreshCompleteListener, StickyLayout.IStickyContent {

    protected int refreshMode = 3;
    protected long userId;
    private PullToRefreshStickLayout.IRefreshCompleteListener refreshCompleteListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing id defaults to 0, which isUserIdInvalid rejects, so the activity finishes.
        userId = getArguments().getLong("__user_id__", 0);
        if(isUserIdInvalid(userId)){
            getActivity().finish();
        } else {
            // Read only for a valid user; defaults to 3 when the argument is absent.
            refreshMode = getArguments().getInt("__refresh_mode__", 3);
            getRefreshView().setMode(refreshMode);
            getRefreshView().getInnerRecyclerView().clickEnabled = false;
            getRefreshView().setBackgroundColor(getActivity().getResources().getColor(R.color.C5));
        }
    }

    /**
     * Zero and negative ids are invalid; for example 0, the default used above, returns true.
     */
    public static boolean isUserIdInvalid(long value) {
        return value <= 0;
    }

    @Override
    public void onRefresh() {
        refreshData();
    }

    public void setRefreshCompleteListener(PullToRefreshStickLayout.IRefreshCompleteListener refreshCompleteListener) {
        this.refreshCompleteListener = refreshCompleteListener;
    }

    public PullToRefreshRecyclerView getRefreshView() {
        return super.getRefreshView();
    }

    /**
     * True when the list is empty, or when its first item is the first visible one and its top
     * sits at or below the top padding, meaning the list is scrolled fully up. The second branch
     * is only evaluated when there is at least one item.
     */
    @Override
    public boolean isContentReadyToScroll() {
        LoadMoreRecyclerView.InnerRecyclerView recyclerView = getRefreshView().getInnerRecyclerView();
        return recyclerView.getItemCount() == 0
                ||
                (
                        recyclerView.getItemCount() > 0
                        &&
                        recyclerView.getFirstVisiblePostion() == 0
                        &&
                        recyclerView.getChildAt(0).getTop() >= recyclerView.getPaddingTop()
                );
    }

    @Override
    public void bindStickyLayout(StickyLayout stickyLayout) {
    }

    /**
     * Passes completion on only when a listener was set; otherwise nothing happens.
     */
    @Override
    public void onRefreshComplete() {
        if (refreshCompleteListener != null) {
            refreshCompleteListener.onRefreshComplete();
        }
    }

    @Override
    public void onFlingVelocity(float velocity){
        // The velocity handed over by the sticky layout is truncated to int and applied only on
        // the vertical axis.
        getRefreshView().getInnerRecyclerView().startFling(0, (int)velocity);
    }

    @Override
    public void onStickyReset() {
        // Returns the list to its first item when the sticky layout resets.
        getRefreshView().getInnerRecyclerView().jumpToPosition(0);
    }

    /**
     * Lets a controller report whether its refresh or load-more finished with success.
     */
    public interface OnControlRefreshListener {
        public void onControlRefresh(boolean success);
    }
}
