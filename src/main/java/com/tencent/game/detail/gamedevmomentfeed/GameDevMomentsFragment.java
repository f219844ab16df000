/*
 * Shows a game's developer feed list inside a game detail screen. The layout is inflated once and
 * kept in contentView, and findViewById is overridden to search it, so views can be set up before
 * onCreateView runs. Three controllers are created: a progress controller, a topic entrance
 * controller and the feed list controller. Each is registered with the base fragment and also
 * stored in switchListeners, so onGameSwitch can hand a new game id to every one of them and then
 * refresh. Exposure reporting builds its id from the hosting activity's id whenever the activity
 * supplies one.
 */
package com.tencent.game.detail.gamedevmomentfeed;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pro.appmodulegame.R;
import com.tencent.bible.utils.log.DLog;
import com.tencent.bible.utils.log.XLog;
import com.tencent.game.IGameSwitchListener;
import com.tencent.game.detail.IVideoViewListener;
import com.tencent.game.detail.topicentrance.VideoTopicEntranceViewController;
import com.tencent.game.gameinfo.BaseGameDetailFragment;
import com.tencent.game.gameinfo.IExprosureCallBack;
import com.tencent.game.publish.PbProgressController;
import com.tencent.mtg.ui.ptr.PullToRefreshRecyclerView;
import com.tencent.mtgp.statistics.report.IExposureableUI;
import com.tencent.mtgp.statistics.report.ReportManager;

import java.util.ArrayList;

/**
 * 游戏详情页的“开发者动态”feeds列表
 */
public class GameDevMomentsFragment extends BaseGameDetailFragment
        implements IGameSwitchListener, IVideoViewListener,IExprosureCallBack ,IExposureableUI {

    final static String logTag = GameDevMomentsFragment.class.getSimpleName();

    private long gameId;
    private String gameName;

    private View contentView;

    private GameDevMomentsFeedsController feedsController;

    /**
     * Listeners are notified in the order they were added in initControllers.
     */
    private ArrayList<IGameSwitchListener> switchListeners = new ArrayList<>();

    @Deprecated
    public static GameDevMomentsFragment newInstance(long gameId) {
        // Passes a null name, the same value getString returns for a missing key.
        return newInstance(gameId, null);
    }

    public static GameDevMomentsFragment newInstance(long gameId, String gameName) {
        GameDevMomentsFragment fragment = new GameDevMomentsFragment();
        // The id and name travel in the arguments bundle under the same keys onCreate reads.
        Bundle bundle = new Bundle();
        bundle.putLong("game_id", gameId);
        bundle.putString("game_name", gameName);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getArguments() is null if the fragment was built without newInstance.
        gameId = getArguments().getLong("game_id");
        gameName = getArguments().getString("game_name");

        // The layout is inflated in onCreate, before any view exists, so initRecyclerView and
        // initControllers can look up views through findViewById.
        inflateLayout(R.layout.fragment_game_feed);

        // initRecyclerView must run first, because it calls setRefreshView and initControllers
        // passes getRefreshView() to the feed controller.
        initRecyclerView();
        initControllers();
    }

    @Override
    public void onResume() {
        super.onResume();
        DLog.debug(logTag, "onResume");
    }

    @Override
    public void onPause() {
        super.onPause();
        DLog.debug(logTag, "onPause");
    }

    private void initControllers() {
        //有关游戏切换的controller
        PbProgressController pb = PbProgressController.create(gameId);

        // The PbProgressController in pb is added here; the same instance is the one
        // told about game switches.
        addController(pb);

        switchListeners.add(pb);


        //话题列表
        VideoTopicEntranceViewController topicEntranceController = VideoTopicEntranceViewController.newInstance(gameId, gameName);
        addController(topicEntranceController);

        switchListeners.add(topicEntranceController);

        //主列表
        ViewGroup parentViewGroup = (ViewGroup)findViewById(R.id.vg_video_player_container);
        // Feeds are shown through the vg_video_player_container group and the refresh view set up
        // in initRecyclerView.
        feedsController = new GameDevMomentsFeedsController(gameId, parentViewGroup, getRefreshView());
        feedsController.setRefreshListener(new GameDevMomentsFeedsController.RefreshListener() {
            @Override
            public void onRefreshComplete(boolean isSuc) {
                // refreshCompleteListener comes from the base fragment and may be unset, in which
                // case the result is dropped.
                if(refreshCompleteListener != null){
                    XLog.log("IRefreshCompleteListener : isSuc = ",isSuc);
                    refreshCompleteListener.onRefreshComplete(isSuc);
                }
            }
        });
        addController(feedsController);

        switchListeners.add(feedsController);

    }

    private void inflateLayout(int layoutRes) {
        // Inflated with no parent, so the layout is detached until onCreateView returns it.
        contentView = LayoutInflater.from(getContext()).inflate(layoutRes, null);
    }

    @Override
    public <T extends View> T findViewById(int id) {
        // Until the layout exists, lookups fall back to the base fragment.
        return contentView != null ? (T)contentView.findViewById(id) : super.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The same contentView is returned each time the view is rebuilt, and a view can belong to
        // only one parent, so it is detached first. Adding it while it is still attached throws
        // IllegalStateException.
        if (contentView.getParent() != null) {
            ((ViewGroup)contentView.getParent()).removeView(contentView);
        }

        return contentView;
    }

    private void initRecyclerView() {
        PullToRefreshRecyclerView pullToRefreshRecyclerView =
                (PullToRefreshRecyclerView) findViewById(R.id.pull_to_refresh_recycler_view);
        // Rows get full width and content height by default, rather than the wrap-content default
        // of LinearLayoutManager.
        pullToRefreshRecyclerView.getInnerRecyclerView().setLayoutManager(new LinearLayoutManager(getContext()){
            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        });
        // Removing the item animator makes list changes appear at once.
        pullToRefreshRecyclerView.getInnerRecyclerView().setItemAnimator(null);

        setRefreshView(pullToRefreshRecyclerView);
        pullToRefreshRecyclerView.getInnerRecyclerView().clickEnabled = false;
        getRefreshView().setMode(2);

    }

    @Override
    public void onRefresh() {
        // The reload runs 100 ms later on the fragment's handler, not inside the caller.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshData();
            }
        },100);
    }

    @Override
    public void onVideoStateChanged() {
        // feedsController is null until onCreate has built the controllers.
        if (feedsController != null) {
            feedsController.pauseVideos();
        }
    }

    @Override
    public String getExposureId() {
        String parentExposureId;
        FragmentActivity activity = getActivity();
        if (activity != null && activity instanceof IExposureableUI) {
            IExposureableUI exposureableUI = (IExposureableUI)activity;
            parentExposureId = exposureableUI.getExposureId();
        } else {
            parentExposureId = null;
        }

        // A parent id P gives "P_GAME_DEV_MOMENTS". With no parent id the result is just
        // "GAME_DEV_MOMENTS".
        return (parentExposureId != null ? (parentExposureId + "_") : "")
                + "GAME_DEV_MOMENTS";
    }

    @Override
    public String getPageId() {
        return "GAME_DEV_MOMENTS";
    }

    public String getReportExtra() {
        return null;
    }

    @Override
    public void reportExposureStart() {
        // Start and end are keyed by the same getExposureId value, so the two calls pair up only
        // while that id stays the same.
        ReportManager.getUserBehaviorReportAgent().startEvent(getContext(), getExposureId());
    }

    @Override
    public void reportExposureEnd() {
        ReportManager.getUserBehaviorReportAgent().endEvent(getContext(), getExposureId());
    }

    @Override
    public void onGameSwitch(long newGameId) {
        // Nothing happens if the id is unchanged or if onCreate has not run yet. A null
        // contentView means the controllers do not exist yet.
        if (this.gameId != newGameId && contentView != null) {
            this.gameId = newGameId;

            for (IGameSwitchListener listener : switchListeners) {
                listener.onGameSwitch(this.gameId);
            }

            //切换游戏时自动刷新列表
            onRefresh();
        }
    }

    public static class Params {
    }
}
