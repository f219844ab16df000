/*
 * Game detail tab listing headlines for one game through a single GameHeadlineListViewController.
 * It reads the game id from its arguments, registers the list controller as its game-switch
 * listener and as the source of refresh completion, and reports exposure start and end for the
 * current id.
 */
package com.tencent.game.detail.gameheadline;

import android.os.Bundle;

import com.tencent.game.GameReportHelper;
import com.tencent.game.IGameSwitchListener;
import com.tencent.game.gameinfo.BaseGameDetailFragment;
import com.tencent.game.gameinfo.IExprosureCallBack;

/**
 * 游戏头条
 */
public class GameHeadlineFragment extends BaseGameDetailFragment implements IGameSwitchListener, IExprosureCallBack {
    private long gameId;

    private IGameSwitchListener switchListener;

    public static class Params {
        public static String gameId = "gameId";
    }
    /**
     * The id goes into the arguments bundle so it is read back in onCreate().
     */
    public static GameHeadlineFragment newInstance(long gameId) {
        GameHeadlineFragment fragment = new GameHeadlineFragment();
        Bundle args = new Bundle();
        args.putLong(Params.gameId, gameId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // A missing arguments entry gives 0; args itself must be set, as newInstance does.
        gameId = args.getLong(Params.gameId, 0);

        addController(createListController());

        // Item clicks on the inner recycler view are turned off before the refresh mode is set.
        getRefreshView().getInnerRecyclerView().clickEnabled = false;
        getRefreshView().setMode(2);
    }

    @Override
    public void onRefresh() {
        refreshData();
    }

    @Override
    public void reportExposureStart() {
        // Exposure is not reported while the fragment has no activity.
        if (getActivity() != null) {
            GameReportHelper.reportGameHeadLineExposure(getActivity(), gameId);
        }
    }

    @Override
    public void reportExposureEnd() {
        if (getActivity() != null) {
            GameReportHelper.reportGameHeadLineExposureEnd(getActivity(), gameId);
        }
    }

    /**
     * A repeated id is ignored. The new id reaches the list controller before onRefresh runs, so
     * that controller has already rebuilt its manager for the new game.
     */
    @Override
    public void onGameSwitch(long gameId) {
        if (this.gameId == gameId) {
            return;
        }
        this.gameId = gameId;
        if (switchListener != null) {
            switchListener.onGameSwitch(this.gameId);
        }
        onRefresh();
    }

    /**
     * Any state change, success or failure, ends the pull-to-refresh indicator.
     */
    private GameHeadlineListViewController createListController() {
        GameHeadlineListViewController controller = GameHeadlineListViewController.newInstance(gameId);
        switchListener = controller;
        controller.setListener(new GameHeadlineListViewController.ListStateListener() {
            @Override
            public void onStateChanged(boolean success) {
                notifyRefreshComplete();
            }
        });
        return controller;
    }

}
