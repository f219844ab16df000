/*
 * Game info tab that shows developer, picture and description sections in a pull-to-refresh list.
 * On view creation it builds the three section controllers, shows any cached info for the current
 * game at once, and requests fresh info through GameInfoManager 50 ms later. Each result or error
 * ends the parent's refresh indicator and is then fanned out to every controller in the
 * controllers list. Each result removes or restores the developer section depending on whether the
 * game has developers. A game switch repeats the cache-then-request cycle for the new id.
 */
package com.tencent.game.gameinfo;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pro.appmodulegame.R;
import com.tencent.bible.controller.UIController;
import com.tencent.bible.utils.UITools;
import com.tencent.bible.utils.log.DLog;
import com.tencent.game.GameReportHelper;
import com.tencent.game.IGameSwitchListener;
import com.tencent.game.detail.IVideoViewListener;
import com.tencent.game.gameinfo.controller.GameInfoDescCtrl;
import com.tencent.game.gameinfo.controller.GameInfoDeveloperCtrl;
import com.tencent.game.gameinfo.controller.GameInfoPicCtrl;
import com.tencent.game.gameinfo.data.GameInfoData;
import com.tencent.mtg.ui.ptr.PullToRefreshRecyclerView;
import com.tencent.mtgp.app.base.manager.RequestType;
import com.tencent.mtgp.app.base.manager.UIManagerCallback;

import java.util.ArrayList;
import java.util.Iterator;

public class GameInfoFragment extends BaseGameDetailFragment implements IGameSwitchListener, IVideoViewListener, IExprosureCallBack {
    private static final String TAG = GameInfoFragment.class.getSimpleName();

    private ArrayList<IReqGameInfoListener> controllers;

    private long gameId;

    private GameInfoManager manager;

    /**
     * User id and name are stored as well, but onCreate reads only the game id.
     */
    public static GameInfoFragment newInstance(final long userId, final long gameId, final String content) {
        GameInfoFragment fragment = new GameInfoFragment();
        Bundle args = new Bundle();
        args.putLong("__user_id__", userId);
        args.putLong("_game_id_", gameId);
        args.putString("_game_name_", content);
        fragment.setArguments(args);
        return fragment;
    }

    private View rootView;
    private PullToRefreshRecyclerView refreshView;
    private GameInfoDeveloperCtrl developerCtrl;
    private GameInfoDescCtrl descCtrl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        manager = new GameInfoManager();
        Bundle args = getArguments();
        // Arguments are required here; both newInstance and GameInfoActivity set them.
        gameId = args.getLong("_game_id_");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is inflated once and reused when the view is created again. It is inflated
        // without a parent, so the root's layout params from XML are not applied.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.game_info_list_layout, null);
            refreshView = (PullToRefreshRecyclerView) rootView.findViewById(R.id.pull_listview);
            refreshView.setMode(0);
            refreshView.getInnerRecyclerView().setLayoutManager(createLayoutManager());
            refreshView.setEmptyViewEnable(true);
            refreshView.setLoadMoreEnabled(true);
            setRefreshView(refreshView);
            refreshView.getInnerRecyclerView().clickEnabled = false;
        }

        // This runs on every onCreateView and replaces the controllers list with new instances.
        initControllers();
        loadCachedData();
        // Cached data is dispatched synchronously first; the network request starts only after the
        // 50 ms delay.
        postDelayedTask(new Runnable() {
            @Override
            public void run() {
                requestGameInfo();
            }
        }, 50);
        return rootView;
    }

    private void loadCachedData(){
        GameInfoData data = manager.getCachedGameInfo(gameId);
        if(data != null){
            dispatchGameInfo(data);
        }
    }

    private void initControllers() {
        // The order of addition sets the section order: developer, pictures, description. Each
        // controller is added both as a UI controller and as a result listener.
        controllers = new ArrayList<>();

        developerCtrl = new GameInfoDeveloperCtrl();
        addController(developerCtrl);
        controllers.add(developerCtrl);

        GameInfoPicCtrl picCtrl = new GameInfoPicCtrl();
        addController(picCtrl);
        controllers.add(picCtrl);

        descCtrl = new GameInfoDescCtrl();
        addController(descCtrl);
        controllers.add(descCtrl);
    }

    private void requestGameInfo() {
        manager.requestGameInfo(gameId, callback);
    }

    private void dispatchError(int errorCode, String errorMessage){
        if(controllers == null) return;

        for(IReqGameInfoListener listener:controllers){
            listener.onRequestError(errorCode, errorMessage);
        }

    }

    private void dispatchGameInfo(GameInfoData data){
        if(data != null){
            // The developer section's visibility is settled before the dispatch, so a developer
            // controller that was just removed does not receive this result.
            updateDeveloperVisibility(data);
        }

        if(controllers == null) return;

        for(IReqGameInfoListener listener:controllers){
            listener.onGameInfoLoaded(data);
        }
    }

    /**
     * With no developer entries the developer section is removed from the adapter and from the
     * listener list, so it no longer receives later results. It is added back when a later game
     * has developers.
     */
    private void updateDeveloperVisibility(GameInfoData data){
        // For example, a game with an empty developerInfoList removes developerCtrl, turning
        // [developer, pic, desc] into [pic, desc].
        if(data.developerInfoList == null || data.developerInfoList.isEmpty()){
            removeController(developerCtrl);
            if(!controllers.isEmpty()){
                Iterator<IReqGameInfoListener> iter = controllers.iterator();
                while(iter.hasNext()){
                    IReqGameInfoListener listener = iter.next();
                    if(listener instanceof GameInfoDeveloperCtrl){
                        iter.remove();
                    }
                }
            }
        } else if(!controllers.contains(developerCtrl)){
            // Sections can only be appended, so the ones below it are taken out and added again
            // after it, to keep it first.
            for(IReqGameInfoListener listener:controllers){
                removeController((UIController) listener);
            }
            // For example, [pic, desc] becomes [developer, pic, desc], and the loop below adds the
            // sections back in that order.
            controllers.add(0, developerCtrl);
            for(IReqGameInfoListener listener:controllers){
                addController((UIController) listener);
            }
        }
    }

    private UIManagerCallback callback = new UIManagerCallback<GameInfoData>(this) {
        @Override
        protected void onResult(int cmd, RequestType requestType, GameInfoData gameInfoData, Object... extras) {
            // The refresh indicator is ended before the dispatch, on both the result path and the
            // error path.
            notifyRefreshComplete();
            dispatchGameInfo(gameInfoData);
        }

        @Override
        protected void onCodedResult(int cmd, RequestType requestType, int errorCode, String errorMessage, Object... extras) {
            notifyRefreshComplete();
            DLog.debug(TAG, "onRequestGameInfoError:" + cmd + ", requestType:" + requestType + ", errorCode:" + errorCode + ", errorMessage:" + errorMessage);
            UITools.showToast(errorMessage);
            dispatchError(errorCode, errorMessage);
        }
    };

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause(){
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onRefresh() {
        // A pull-to-refresh requests at once, skipping both the cache read and the 50 ms delay.
        requestGameInfo();
    }

    @Override
    public void onVideoStateChanged() {

    }

    @Override
    public void reportExposureStart() {
        if(getActivity() != null) {
            GameReportHelper.reportGameInfoExposure(getActivity(), gameId);
        }
    }

    @Override
    public void reportExposureEnd() {
        GameReportHelper.reportGameInfoExposureEnd(getActivity(), gameId);
    }

    @Override
    public void onGameSwitch(long gameId) {
        // The same id does nothing. Before the view exists, a new id is ignored and the fragment
        // keeps its old one.
        if(this.gameId == gameId) return;
        if (rootView != null) {
            this.gameId = gameId;
            loadCachedData();
            postDelayedTask(new Runnable() {
                @Override
                public void run() {
                    requestGameInfo();
                }
            }, 50);
        }
    }
}
