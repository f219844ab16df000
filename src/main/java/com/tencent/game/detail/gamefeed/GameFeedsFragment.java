/*
 * Hosts the game feed list inside a sticky layout. onCreate inflates the content view, configures
 * the recycler, and only then attaches a progress controller and a GameFeedsController for the
 * game. onCreateView returns that same pre-built view, detached from any earlier parent. Refresh
 * outcomes from the controller go to an optional IRefreshCompleteListener, and the sticky-layout
 * callbacks report when the list is at its top and pass flings down to it.
 */
package com.tencent.game.detail.gamefeed;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pro.appmodulegame.R;
import com.tencent.bible.ui.widget.pulltorefresh.loadmoreview.LoadMoreRecyclerView;
import com.tencent.game.detail.IRefreshCompleteListener;
import com.tencent.game.publish.PbProgressController;
import com.tencent.mtg.ui.ptr.PullToRefreshRecyclerView;
import com.tencent.mtgp.app.base.RefreshableRecyclerViewFragment;
import com.tencent.mtgp.app.base.widget.stickylayoutout.IStickRefreshListener;
import com.tencent.mtgp.app.base.widget.stickylayoutout.StickyLayout;

public class GameFeedsFragment extends RefreshableRecyclerViewFragment implements IStickRefreshListener, StickyLayout.IStickyContent {

    private View contentView;
    private long gameId;

    /**
     * The game id travels in the arguments bundle under game_id, so it is restored with the
     * fragment; onCreate reads it back.
     */
    public static GameFeedsFragment newInstance(long gameId) {
        GameFeedsFragment fragment = new GameFeedsFragment();
        Bundle args = new Bundle();
        args.putLong("game_id", gameId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        gameId = getArguments().getLong("game_id");

        // Inflated with no parent during onCreate, before onCreateView, so the views below can be
        // found this early.
        inflateContentView(R.layout.fragment_game_feed);

        setupRecyclerView();
        initFeedsController(); // MUST initialize after setupRecyclerView
    }

    private void initFeedsController() {
        addController(PbProgressController.create(gameId));
        ViewGroup container = (ViewGroup) findViewById(R.id.vg_video_player_container);

        GameFeedsController controller = new GameFeedsController(gameId, container, getRefreshView());
        controller.setRefreshListener(new GameFeedsController.RefreshStateListener() {
            @Override
            public void onRefreshState(boolean success) {
                if (refreshCompleteListener != null) {
                    refreshCompleteListener.onRefreshComplete(success);
                }
            }
        });

        addController(controller);
    }

    private void inflateContentView(int resId) {
        contentView = LayoutInflater.from(getContext()).inflate(resId, null);
    }

    @Override
    public <T extends View> T findViewById(int resId) {
        // Uses contentView once it exists and the base lookup otherwise; this is what lets
        // onCreate find views before the fragment's view is attached.
        return contentView != null ? (T) contentView.findViewById(resId) : super.findViewById(resId);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The same view object is returned on every call, so it must leave any old parent before
        // it can be attached again.
        if (contentView.getParent() != null) {
            ((ViewGroup)contentView.getParent()).removeView(contentView);
        }

        return contentView;
    }


    private void setupRecyclerView() {
        PullToRefreshRecyclerView refreshView = findViewById(R.id.pull_to_refresh_recycler_view);

        // New items default to full width and wrap-content height.
        refreshView.getInnerRecyclerView().setLayoutManager(new LinearLayoutManager(getContext()) {
            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        });
        // With no item animator, data changes are shown without animation.
        refreshView.getInnerRecyclerView().setItemAnimator(null);

        // Must run before getRefreshView is used below and before initFeedsController passes it to
        // the controller.
        setRefreshView(refreshView);
        refreshView.getInnerRecyclerView().autoLoadMoreEnabled = false;
        getRefreshView().setMode(2);
    }



    @Override
    public void onRefresh() {
        refreshData();
    }

    @Override
    public boolean isContentReadyToScroll() {
        LoadMoreRecyclerView.InnerRecyclerView recyclerView = getRefreshView().getInnerRecyclerView();

        // True when the list is empty, or when its first item is visible with its top at or below
        // the top padding. Example: padding 0 and first child top 0 gives true; a top of -10 means
        // scrolled and gives false.
        return (recyclerView.getItemCount() == 0 || ((recyclerView.getItemCount() > 0) && (recyclerView.getFirstVisiblePostion() == 0) && recyclerView.getChildAt(0).getTop() >= recyclerView.getPaddingTop()));
    }

    @Override
    public void onFlingVelocity(float v) {
        // Horizontal velocity is zero; only the vertical speed is passed on, truncated to int.
        getRefreshView().getInnerRecyclerView().fling(0, (int) v);
    }

    @Override
    public void bindStickyLayout(StickyLayout stickyLayout) {

    }

    @Override
    public void onStickyReset() {

    }

    public static class Params {


    }

    private IRefreshCompleteListener refreshCompleteListener;
    public void setRefreshCompleteListener(IRefreshCompleteListener listener) {
        this.refreshCompleteListener = listener;
    }

}
