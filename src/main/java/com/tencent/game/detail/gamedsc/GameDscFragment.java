/*
 * Builds a game detail page as a vertical pull-to-refresh list whose sections come from three
 * controllers, each built with the game id from the fragment arguments. onCreate runs in a fixed
 * order: it reads the arguments, sets up the list, then adds the controllers. The fragment also
 * serves a sticky layout: onRefresh reloads the data, isContentReadyToScroll reports whether the
 * list is at its top, and onFlingVelocity passes flings on to the inner list.
 */
package com.tencent.game.detail.gamedsc;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;

import com.tencent.game.detail.IGameInfoListener;
import com.tencent.game.detail.IRefreshCompleteListener;
import com.tencent.game.detail.gamedsc.uicontroller.GameCommentController;
import com.tencent.game.detail.gamedsc.uicontroller.GameDscController;
import com.tencent.game.detail.gamedsc.uicontroller.GameRatingController;
import com.tencent.mtg.ui.ptr.PullToRefreshRecyclerView;
import com.tencent.mtgp.app.base.RefreshableRecyclerViewFragment;
import com.tencent.mtgp.app.base.widget.stickylayoutout.IStickRefreshListener;
import com.tencent.mtgp.app.base.widget.stickylayoutout.StickyLayout;

public class GameDscFragment extends RefreshableRecyclerViewFragment implements IGameInfoListener, IStickRefreshListener, StickyLayout.IStickyContent {
    private static final String TAG5 = GameDscFragment.class.getSimpleName();
    PullToRefreshRecyclerView pullToRefreshRecyclerView;
    private IRefreshCompleteListener refreshCompleteListener;
    private long gameId;
    private String gameTitle;
    private String gameSource;
    private IGameInfoListener gameInfoListener;

    @Override
    public void onCreate(Bundle savedInstanceSate) {
        super.onCreate(savedInstanceSate);
        // Arguments load before addControllers because every controller is constructed with
        // gameId; reading them later would build the controllers with 0 and null strings.
        loadArguments();
        initRecyclerView();
        addControllers();
    }

    private void loadArguments() {
        // getArguments() must not be null here, so the fragment has to be created with a Bundle.
        // The title field takes the string stored under the icon key, and the source field takes
        // the string under the name key.
        gameId = getArguments().getLong(GameDscConstant.gameIdKey);
        gameTitle = getArguments().getString(GameDscConstant.gameIconKey);
        gameSource = getArguments().getString(GameDscConstant.gameNameKey);
    }

    private void initRecyclerView() {
        // The refresh view comes from the base class and is kept in a field because the
        // sticky-layout callbacks below all work through its inner RecyclerView.
        pullToRefreshRecyclerView = getRefreshView();
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        // vertical orientation
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        pullToRefreshRecyclerView.getInnerRecyclerView().setLayoutManager(manager);
        pullToRefreshRecyclerView.setMode(2);
        setRefreshView(pullToRefreshRecyclerView);
    }

    private void addControllers() {
        addController(GameDscController.newInstance(gameId));
        addController(GameRatingController.newInstance(gameId));
        // Of the three controllers, only the comment controller is also kept in a field, as
        // gameInfoListener.
        GameCommentController gameCommentController = GameCommentController.create(this.refreshCompleteListener, gameId, gameTitle, gameSource);
        this.gameInfoListener = gameCommentController;
        addController(gameCommentController);
    }

    /**
     * <p>刷新</p >
     * implements IStickRefreshListener
     */
    @Override
    public void onRefresh() {
        refreshData();
    }

    /**
     * <p>是否可以滑动</p >
     * implements IStickyContent
     */
    @Override
    public boolean isContentReadyToScroll() {
        // Below API 14 the check is getScrollY() > 0. From API 14 on, it returns true only when
        // the list cannot scroll further up (direction -1), which means it sits at its top.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            return pullToRefreshRecyclerView.getInnerRecyclerView().getScrollY() > 0;
        } else {
            return !pullToRefreshRecyclerView.getInnerRecyclerView().canScrollVertically(-1);
        }
    }

    /**
     * <p>滚动速度</p >
     * implements IStickyContent
     *
     * @param velocity the speed.
     */
    @Override
    public void onFlingVelocity(float velocity) {
        // The float speed is truncated to int and applied to the vertical axis only. For example,
        // 1523.8 becomes fling(0, 1523).
        pullToRefreshRecyclerView.getInnerRecyclerView().fling(0, (int) velocity);
    }

    /**
     * implements IStickyContent
     */
    @Override
    public void onStickyReset() {

    }

    /**
     * <p>绑定stickyLayout</p >
     * implements IStickyContent
     */
    @Override
    public void bindStickyLayout(StickyLayout stickyLayout) {

    }
}
