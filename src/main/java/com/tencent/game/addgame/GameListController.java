/*
 * Drives the add-game list screen. It builds GameListAdapter over gameList, shows the first cached
 * page, then requests pages from GameListManager and merges them into the list. A refresh starts
 * at index 0 and replaces the list, while a load-more appends and moves startIndex forward.
 * requestCallback shares startIndex and hasNext with refresh and loadMore. Lifecycle calls are
 * passed to the adapter's video player, and any notified event triggers a refresh.
 */
package com.tencent.game.addgame;

import android.widget.RelativeLayout;

import com.tencent.bible.controller.RecyclerViewController;
import com.tencent.bible.event.Event;
import com.tencent.bible.event.EventCenter;
import com.tencent.bible.event.Observer;
import com.tencent.bible.utils.UITools;
import com.tencent.bible.utils.log.XLog;
import com.tencent.bible.utils.thread.ThreadPool;
import com.tencent.game.addgame.data.GameInfo;
import com.tencent.game.addgame.data.PageData;
import com.tencent.mtg.ui.ptr.PullToRefreshRecyclerView;
import com.tencent.mtgp.app.base.manager.RequestType;
import com.tencent.mtgp.app.base.manager.UIManagerCallback;
import com.tencent.mtgp.app.base.manager.UIRequester;
import com.tencent.mtgp.cache.db.ProtocolCacheManager;

import java.util.ArrayList;
import java.util.List;

public class GameListController extends RecyclerViewController implements Observer,UIRequester {
    private List<GameInfo> gameList = new ArrayList<>();

    private GameListManager listManager;
    private PullToRefreshRecyclerView refreshView;

    private GameListAdapter adapter;

    private RelativeLayout videoContainer;

    public GameListController(PullToRefreshRecyclerView refreshView, RelativeLayout videoContainer) {
        this.refreshView = refreshView;
        this.videoContainer = videoContainer;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        initAdapter();
        registerEventObserver();
    }

    private void initAdapter() {
        // gameList is handed to the adapter. The callbacks below change it in place and then call
        // notifyDataSetChanged.
        adapter = new GameListAdapter(getContext(), gameList, refreshView, videoContainer);
        setAdapter(adapter);
        listManager = new GameListManager();
        // Registering the listener starts an async load of the cached pages.
        listManager.addCacheListener(cacheListener);
        // The first network request runs 100 ms later on the UI thread. startIndex is still 0 at
        // that point, so the manager sends it as a refresh.
        ThreadPool.runOnUiThreadDelayed(new Runnable() {
            @Override
            public void run() {
                listManager.getGameList(startIndex, requestCallback);
            }
        }, 100);
    }

    private ProtocolCacheManager.LoadCacheListener<PageData> cacheListener = new ProtocolCacheManager.LoadCacheListener<PageData>() {
        @Override
        public void onLoaded(final List<PageData> pageDatas) {
            // The cache result is moved to the UI thread before gameList and the adapter are
            // touched.
            ThreadPool.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    XLog.log("gameList cache");
                    // Only the first cached page is used, and it replaces the whole list.
                    if (pageDatas != null && pageDatas.size() > 0 && pageDatas.get(0) != null) {
                        if (pageDatas.get(0).gameInfoList != null) {
                            gameList.clear();
                            gameList.addAll(pageDatas.get(0).gameInfoList);
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
            });
        }
    };

    @Override
    public void onDestroy() {
        // The player is released before the observer is removed.
        adapter.releaseVideo();
        unregisterEventObserver();
    }

    @Override
    public void onPause() {
        adapter.pauseVideo();
    }

    @Override
    public void onResume() {
        adapter.checkPlayer();
    }

    @Override
    public void onStop() {

    }


    private UIManagerCallback<PageData> requestCallback = new UIManagerCallback<PageData>(this) {
        @Override
        protected void onResult(int cmd, RequestType type, PageData pageData, Object... args) {
            XLog.log("gameList onUISuccess");
            // A null page or null list disables load-more and leaves the shown list unchanged.
            if (pageData != null && pageData.gameInfoList != null && pageData.gameInfoList.size() >= 0) {
                if (type == RequestType.Refresh) {
                    gameList.clear();
                    gameList.addAll(pageData.gameInfoList);
                    adapter.notifyDataSetChanged();
                    hasNext = pageData.hasNext;
                    // A refresh that returns no items disables load-more.
                    if (pageData.gameInfoList.size() == 0) {
                        refreshView.setLoadMoreEnabled(false);
                    } else {
                        refreshView.setLoadMoreEnabled(true);
                    }
                    if (!hasNext) {
                        // The second flag passed always equals hasNext.
                        finishRefreshWithFlag(true, false, "");
                    } else {
                        finishRefreshWithFlag(true, true, "");
                    }
                    // startIndex becomes this page's game count; for example, 20 games give 20. A
                    // page with no games gives 0, so a later loadMore sends index 0, which the
                    // manager issues as a refresh.
                    startIndex = (int) pageData.nextIndex;
                } else if (type == RequestType.LoadMore) {
                    gameList.addAll(pageData.gameInfoList);
                    adapter.notifyDataSetChanged();
                    hasNext = pageData.hasNext;
                    if (!hasNext) {
                        finishLoadMore(true, false, "");
                    } else {
                        finishLoadMore(true, true, "");
                    }
                    refreshView.setLoadMoreEnabled(true);
                    // A load-more adds this page's game count to startIndex. For example, 20
                    // followed by 15 more gives 35.
                    startIndex = startIndex + (int) pageData.nextIndex;
                }
            } else {
                refreshView.setLoadMoreEnabled(false);
            }
            XLog.log(" mStartIndex = ", startIndex);
        }

        @Override
        protected void onCodedResult(int cmd, RequestType type, int resultCode, String resultMsg, Object... args) {
            super.onCodedResult(cmd, type, resultCode, resultMsg, args);
            XLog.log("gameList onUIFailed");
            // A failed refresh empties the list, while a failed load-more keeps what is already
            // shown.
            if (type == RequestType.Refresh) {
                gameList.clear();
                adapter.notifyDataSetChanged();
            }
            UITools.showToast(resultMsg);
        }
    };

    /**
     * The offset sent with the next request, reset to 0 by refresh.
     */
    private int startIndex = 0;
    private boolean hasNext = false;

    @Override
    public void loadMore() {
        super.loadMore();
        listManager.getGameList(startIndex, requestCallback);
    }

    @Override
    public void refresh() {
        super.refresh();
        startIndex = 0;
        listManager.getGameList(startIndex, requestCallback);
    }

    public void registerEventObserver() {
        EventCenter.getInstance().addObserver(this,"GameFollow", 1, 2);
    }

    public void unregisterEventObserver() {
        EventCenter.getInstance().removeObserver(this);
    }

    @Override
    public void onNotify(Event event) {
        // Every event delivered for the registration above reloads the list from index 0.
        refresh();
    }
}
