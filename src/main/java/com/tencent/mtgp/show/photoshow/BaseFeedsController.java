/*
 * Drives a paged feed list for one topic inside a recycler-view controller. On creation it starts
 * a cache load and a first-page request back to back. Cached items are applied only while the list
 * is still empty, so the network result wins whichever arrives first. Refresh clears data and
 * re-requests the first page, and load-more requests the page at the stored cursor and appends it.
 * Both network paths share one callback that replaces or merges into feedsData, pushes the list to
 * the adapter and ends the loading state. Subclasses supply the actual requests, cache reads and
 * data clearing.
 */
package com.tencent.mtgp.show.photoshow;

import android.text.TextUtils;

import com.tencent.bible.utils.UITools;
import com.tencent.bible.utils.thread.ThreadPool;
import com.tencent.mtgp.app.base.BaseRecyclerViewController;
import com.tencent.mtgp.app.base.manager.RequestType;
import com.tencent.mtgp.app.base.manager.UIManagerCallback;
import com.tencent.mtgp.cache.db.ProtocolCacheManager;
import com.tencent.mtgp.show.PhotoShowHomeActivity;

import java.util.List;

/**
 * 晒图话题feeds列表的controller基类：先显示缓存，再请求第一页，上拉按游标加载下一页。
 * 子类提供具体的请求和缓存读取。
 */
public abstract class BaseFeedsController extends BaseRecyclerViewController
        implements ProtocolCacheManager.LoadCacheListener<ShowFeedsInfo> {

    protected final long topicId;
    /**
     * Holds the accumulated pages. It is replaced wholesale on refresh and extended on load-more,
     * and the cache listener reads it to decide whether cache may still fill the list.
     */
    protected ShowFeedsData feedsData = new ShowFeedsData();
    private PhotoShowHomeActivity.ShowFeedsAdapter<ShowFeedsInfo> adapter;
    private BaseFeedsFragment fragment;

    private UIManagerCallback requestCallback = new UIManagerCallback(this) {
        @Override
        protected void onResult(int requestId, RequestType type, Object result, Object... args) {
            if (result instanceof ShowFeedsData) {
                ShowFeedsData data = (ShowFeedsData) result;
                // A refresh swaps in the new object, which drops any cache items added earlier.
                // Other request types keep the existing feeds and only take the new cursors.
                if (type == RequestType.Refresh) {
                    feedsData = data;
                    adapter.setData(feedsData.feeds);
                } else {
                    feedsData.nextCursor = data.nextCursor;
                    feedsData.prevCursor = data.prevCursor;
                    feedsData.addFeeds(data.feeds);
                    adapter.setData(feedsData.feeds);
                }
                finishRefreshWithFlag(true, feedsData.hasMore(), "");
            } else {
                // A result of any other type still ends the loading state, so the list does not
                // stay stuck in it.
                finishRefreshWithFlag(true, false, "");
            }
            showEmptyTipsIfNeeded();
        }

        @Override
        protected void onCodedResult(int requestId, RequestType type, int code, String msg, Object... args) {
            super.onCodedResult(requestId, type, code, msg, args);
            UITools.showToast(msg);
            finishRefreshWithFlag(true, feedsData.getFeedCount() > 0, "");
        }
    };

    public BaseFeedsController(long topicId) {
        this.topicId = topicId;
    }

    public void setFragment(BaseFeedsFragment fragment) {
        this.fragment = fragment;
    }

    /** 清除当前数据，刷新前调用 */
    protected abstract void clearData();

    protected abstract void requestFirstPage(long topicId, UIManagerCallback callback);

    protected abstract void requestPage(long topicId, long cursor, UIManagerCallback callback);

    protected abstract void loadCache(long topicId, ProtocolCacheManager.LoadCacheListener<ShowFeedsInfo> listener);

    @Override
    protected void onCreate() {
        super.onCreate();
        adapter = new PhotoShowHomeActivity.ShowFeedsAdapter<ShowFeedsInfo>(getActivity(), ShowFeedsItemView.class);
        setAdapter(adapter);
        // Cache load and first-page request start together and may return in either order, which
        // is why onLoaded checks the feed count.
        loadCache(topicId, this);
        requestFirstPage(topicId, requestCallback);
    }

    @Override
    public void refresh() {
        super.refresh();
        clearData();
        requestFirstPage(topicId, requestCallback);
    }

    @Override
    public void loadMore() {
        super.loadMore();
        requestPage(topicId, feedsData.prevCursor, requestCallback);
    }

    @Override
    public void onLoaded(final List<ShowFeedsInfo> infos) {
        // The check and adapter update are moved onto the UI thread before touching feedsData,
        // since this listener's calling thread is not fixed here.
        ThreadPool.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // 网络数据先到时不再用缓存覆盖
                if (infos != null && !infos.isEmpty() && feedsData.getFeedCount() == 0) {
                    feedsData.feeds.addAll(infos);
                    adapter.setData(feedsData.feeds);
                }
            }
        });
    }

    private void showEmptyTipsIfNeeded() {
        // Needs a fragment and non-empty tip text; a controller whose setFragment was never called
        // never shows this toast.
        if (fragment != null && feedsData.getFeedCount() == 0 && !TextUtils.isEmpty(fragment.getEmptyTips())) {
            UITools.showToast(fragment.getEmptyTips());
        }
    }
}
