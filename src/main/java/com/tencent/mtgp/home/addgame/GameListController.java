/*
 * Drives the paged list of games not yet followed. It owns the item list shared with
 * GameListAdapter and fills it first from the cache and then from the network through
 * GameListManager. Refresh results replace the list and reset the page index, load-more results
 * append and advance it, and a failed refresh empties the list. Lifecycle calls pause or release
 * the adapter's video, and any GameFollow event reloads from the first page.
 */
package com.tencent.mtgp.home.addgame;

import android.widget.RelativeLayout;

import com.tencent.bible.controller.RecyclerViewController;
import com.tencent.bible.event.Event;
import com.tencent.bible.event.EventCenter;
import com.tencent.bible.event.Observer;
import com.tencent.bible.utils.UITools;
import com.tencent.bible.utils.log.XLog;
import com.tencent.bible.utils.thread.ThreadPool;
import com.tencent.mtg.ui.ptr.PullToRefreshRecyclerView;
import com.tencent.mtgp.app.base.manager.RequestType;
import com.tencent.mtgp.app.base.manager.UIManagerCallback;
import com.tencent.mtgp.app.base.manager.UIRequester;
import com.tencent.mtgp.cache.db.ProtocolCacheManager;
import com.tencent.mtgp.home.addgame.data.GameInfo;
import com.tencent.mtgp.home.addgame.data.PageData;

import java.util.ArrayList;
import java.util.List;

/**
 * 游戏列表
 */

public class GameListController extends RecyclerViewController implements Observer, UIRequester {

    /**
     * The adapter reads this same list object, so it is changed in place and followed by
     * notifyDataSetChanged rather than replaced.
     */
    private List<GameInfo> gameList = new ArrayList<>();
    private PullToRefreshRecyclerView listView;
    private RelativeLayout layout;
    private GameListAdapter adapter;
    private GameListManager manager;
    /**
     * The index sent with the next request; 0 makes the manager send a refresh, and any other
     * value a load-more.
     */
    private int startIndex = 0;
    private boolean hasNextPage = false;

    public GameListController(PullToRefreshRecyclerView listView, RelativeLayout hostLayout){
        this.listView = listView;
        this.layout = hostLayout;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        setupAndLoad();
        registerEvents();
    }

    private void setupAndLoad() {
        adapter = new GameListAdapter(getContext(), gameList, listView, layout);
        setAdapter(adapter);
        manager  =  new GameListManager();
        // Adding the listener starts the cache read, so cached rows can appear before the network
        // reply, which is requested 100 ms later on the UI thread.
        manager.addCacheListener(cacheListener);
        ThreadPool.runOnUiThreadDelayed(new Runnable() {
            @Override
            public void run() {
                manager.getGameList(startIndex, requestCallback);
            }
        }, 100);
    }

    @Override
    public void onDestroy() {
        adapter.releaseVideo();
        unregisterEvents();
    }

    @Override
    public void onPause() {
        adapter.pauseVideo();
    }

    @Override
    public void onStop() {
        adapter.stopVideo();
    }

    @Override
    public void onResume() {
    }



    private ProtocolCacheManager.LoadCacheListener<PageData> cacheListener = new ProtocolCacheManager.LoadCacheListener<PageData>() {
        @Override
        public void onLoaded(final List<PageData> listData) {
            ThreadPool.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    XLog.log("gameList cache");
                    // Only the first cached page is shown, and it replaces whatever the list
                    // holds.
                    if(null!=listData && listData.size()>0){
                        gameList.clear();
                        gameList.addAll(listData.get(0).gameInfoList);
                        adapter.notifyDataSetChanged();
                    }
                }
            });

        }
    };

    private UIManagerCallback<PageData> requestCallback = new UIManagerCallback<PageData>(this) {
        @Override
        protected void onResult(int requestType, RequestType requestSource, PageData data, Object... obj) {
            XLog.log("gameList onUISuccess");
            if(null == data || data.gameInfoList == null || data.gameInfoList.size() < 0 ){
                listView.setLoadMoreEnabled(false);
            } else if(requestSource == RequestType.Refresh){
                gameList.clear();
                gameList.addAll(data.gameInfoList);
                adapter.notifyDataSetChanged();
                hasNextPage = data.hasNext;
                if(data.gameInfoList.size() == 0){
                    //没有内容时不显示更多
                    listView.setLoadMoreEnabled(false);
                }else{
                    listView.setLoadMoreEnabled(true);
                }
                if(!hasNextPage){
                    // The last flag tells the list whether more pages follow.
                    finishRefreshWithFlag(true, false, "");
                }else{
                    finishRefreshWithFlag(true, true, "");
                }
                // nextIndex counts only the page's regular games. For example, a first page of 10
                // games plus 2 extras sets startIndex to 10, and a next page of 7 brings it to 17.
                startIndex = (int) data.nextIndex;
            }else if(requestSource == RequestType.LoadMore){
                gameList.addAll(data.gameInfoList);
                adapter.notifyDataSetChanged();
                hasNextPage = data.hasNext;
                if(!hasNextPage){
                    finishLoadMore(true, false, "");
                }else{
                    finishLoadMore(true, true, "");
                }
                listView.setLoadMoreEnabled(true);
                startIndex += (int) data.nextIndex;
            }
            XLog.log(" mStartIndex = ", startIndex);
        }

        @Override
        protected void onCodedResult(int requestType, RequestType requestSource, int errorCode, String errorMsg, Object... obj) {
            super.onCodedResult(requestType, requestSource, errorCode, errorMsg, obj);
            XLog.log("gameList onUIFailed");
            if(requestSource == RequestType.Refresh){
                //刷新失败时清空列表
                gameList.clear();
                adapter.notifyDataSetChanged();
            }
            UITools.showToast(errorMsg);
        }
    };

    @Override
    public void loadMore() {
        super.loadMore();
        manager.getGameList(startIndex, requestCallback);
    }

    @Override
    public void refresh() {
        super.refresh();
        // A refresh always restarts from index 0, which is also what makes the manager send it as
        // a refresh.
        startIndex = 0;
        manager.getGameList(startIndex, requestCallback);
    }

    public void registerEvents() {
        // Listens for GameFollow events with ids 1 and 2 until onDestroy removes the observer.
        EventCenter.getInstance().addObserver(this, "GameFollow", 1, 2);
    }

    public void unregisterEvents() {
        EventCenter.getInstance().removeObserver(this);
    }

    @Override
    public void onNotify(Event event) {

        //关注游戏后刷新游戏列表
        refresh();

    }
}
