/*
 * Hosts a GameNewsController in a refreshable recycler view placed inside a sticky layout.
 * onCreate sets up the refresh view, reads the game id from the arguments and registers the
 * controller, whose refresh results are passed on to refreshCompleteListener when it is set. The
 * sticky layout starts refreshes through onRefresh, and uses isContentReadyToScroll and
 * onFlingVelocity to hand scrolling over to the inner list.
 */
package com.tencent.game.detail.gamenews;

import android.os.Build;
import android.os.Bundle;

import com.tencent.game.detail.IRefreshCompleteListener;
import com.tencent.mtgp.app.base.RefreshableRecyclerViewFragment;
import com.tencent.mtgp.app.base.widget.stickylayoutout.IStickRefreshListener;
import com.tencent.mtgp.app.base.widget.stickylayoutout.StickyLayout;

@Deprecated
class GameNewsFragment extends RefreshableRecyclerViewFragment implements IStickRefreshListener, StickyLayout.IStickyContent {

    private IRefreshCompleteListener refreshCompleteListener;

    public static class Params {
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        initRefreshView();

        // getArguments() returns null when no arguments were set, which would throw here, so the
        // fragment must be created with a "game_id" long.
        long gameId = getArguments().getLong("game_id");


        // No container is passed, and the refresh view becomes the controller's list.
        GameNewsController controller = new GameNewsController(gameId, null, getRefreshView());
        controller.setRefreshListener(new GameNewsController.RefreshListener() {
            @Override
            public void onRefreshed(boolean succeeded) {
                if (refreshCompleteListener != null) {
                    refreshCompleteListener.onRefreshComplete(true);
                }
            }
        });
        addController(controller);
    }

    private void initRefreshView() {
        getRefreshView().getInnerRecyclerView().clickEnabled = false;
        getRefreshView().setMode(2);
    }

    @Override
    public void bindStickyLayout(StickyLayout stickyLayout) {

    }

    @Override
    public void onRefresh() {
        refreshData();
    }

    @Override
    public void onStickyReset() {

    }

    @Override
    public boolean isContentReadyToScroll() {
        // View.canScrollVertically exists from API 14 on, so older devices use scrollY instead. On
        // newer ones the content counts as ready when the list cannot scroll further up (direction
        // -1).
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            return getRefreshView().getInnerRecyclerView().getScrollY() > 0;
        } else {
            return !getRefreshView().getInnerRecyclerView().canScrollVertically(-1);
        }
    }

    @Override
    public void onFlingVelocity(float velocity) {
        // Passes the fling on to the inner list as a vertical velocity, with the cast dropping any
        // fraction.
        getRefreshView().getInnerRecyclerView().fling(0, (int) velocity);
    }


}
