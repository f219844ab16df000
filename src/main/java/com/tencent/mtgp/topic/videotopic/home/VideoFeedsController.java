package com.tencent.mtgp.topic.videotopic.home;

import com.tencent.bible.utils.UITools;
import com.tencent.bible.utils.thread.ThreadPool;
import com.tencent.mtgp.app.base.BaseRecyclerViewController;
import com.tencent.mtgp.app.base.manager.RequestType;
import com.tencent.mtgp.app.base.manager.UIManagerCallback;
import com.tencent.mtgp.app.base.widget.adapter.SupportEmptyAdapter;
import com.tencent.mtgp.app.base.widget.stickylayoutout.PullToRefreshStickLayout;
import com.tencent.mtgp.cache.db.ProtocolCacheManager;
import com.lanvevan.appfeeds.model.Feed;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频话题投稿列表：先显示缓存，再从网络刷新，按偏移量翻页
 */
public class VideoFeedsController extends BaseRecyclerViewController implements ProtocolCacheManager.LoadCacheListener<VideoFeedsInfo> {
    /** 与 VideoFeedsManager 的每页条数一致 */
    private static final int PAGE_SIZE = 20;

    private final long topicId;
    private final int sortType;
    private VideoFeedsAdapter adapter;
    private SupportEmptyAdapter emptyAdapter;
    private VideoTopicInfo topicInfo;
    private PullToRefreshStickLayout.IRefreshCompleteListener refreshCompleteListener;

    private UIManagerCallback<VideoFeedsData> feedsCallback = new UIManagerCallback<VideoFeedsData>(this) {
        @Override
        protected void onResult(int handle, RequestType type, VideoFeedsData data, Object... args) {
            List<Feed> feeds = data != null ? data.feeds : new ArrayList<Feed>();
            if (type == RequestType.Refresh) {
                adapter.setFeeds(feeds);
                finishRefreshWithFlag(true, hasMore(feeds.size()), "");
            } else {
                adapter.addFeeds(feeds);
                finishLoadMore(true, hasMore(feeds.size()), "");
            }
            updateEmptyView();
            notifyRefreshComplete();
        }

        @Override
        protected void onCodedResult(int handle, RequestType type, int code, String message, Object... args) {
            UITools.showToast(message);
            if (type == RequestType.Refresh) {
                finishRefreshWithFlag(false, adapter.getFeedCount() > 0, message);
            } else {
                finishLoadMore(false, true, message);
            }
            updateEmptyView();
            notifyRefreshComplete();
        }
    };

    public VideoFeedsController(long topicId, int sortType) {
        this.topicId = topicId;
        this.sortType = sortType;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        adapter = new VideoFeedsAdapter(getContext());
        emptyAdapter = new SupportEmptyAdapter(getContext(), adapter);
        emptyAdapter.setEmptyText("还没有人投稿，快来参与吧~");
        emptyAdapter.hideEmpty();
        setContent(emptyAdapter);
        if (topicId > 0) {
            VideoFeedsManager.getInstance().loadCachedFeeds(topicId, getKind(), this);
            VideoFeedsManager.getInstance().fetchFeeds(topicId, sortType, feedsCallback);
        }
    }

    @Override
    public void refresh() {
        super.refresh();
        if (topicId > 0) {
            VideoFeedsManager.getInstance().fetchFeeds(topicId, sortType, feedsCallback);
        } else {
            setRefreshing(true);
            notifyRefreshComplete();
        }
    }

    @Override
    public void loadMore() {
        super.loadMore();
        if (topicId > 0) {
            VideoFeedsManager.getInstance().fetchFeedsPage(topicId, adapter.getFeedCount(), sortType, feedsCallback);
        }
    }

    /**
     * Cached rows arrive on a pool thread; they are shown only while nothing came from the network.
     */
    @Override
    public void onLoaded(final List<VideoFeedsInfo> caches) {
        ThreadPool.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (adapter.getFeedCount() == 0 && caches != null && !caches.isEmpty()) {
                    List<Feed> feeds = new ArrayList<Feed>();
                    for (VideoFeedsInfo info : caches) {
                        if (info != null && info.feed != null) {
                            feeds.add(info.feed);
                        }
                    }
                    adapter.setFeeds(feeds);
                }
            }
        });
    }

    public void setTopicInfo(VideoTopicInfo topicInfo) {
        this.topicInfo = topicInfo;
    }

    public void setRefreshCompleteListener(PullToRefreshStickLayout.IRefreshCompleteListener listener) {
        this.refreshCompleteListener = listener;
    }

    /**
     * A full page means there may be more; with the topic's feed count known, paging stops once
     * every feed is shown.
     */
    private boolean hasMore(int pageCount) {
        if (topicInfo != null && topicInfo.feedsCount > 0) {
            return adapter.getFeedCount() < topicInfo.feedsCount;
        }
        return pageCount >= PAGE_SIZE;
    }

    private int getKind() {
        return sortType == 0 ? 0 : 1;
    }

    private void updateEmptyView() {
        if (adapter.getFeedCount() == 0) {
            emptyAdapter.showEmpty();
        } else {
            emptyAdapter.hideEmpty();
        }
    }

    private void notifyRefreshComplete() {
        if (refreshCompleteListener != null) {
            refreshCompleteListener.onRefreshComplete();
        }
    }
}
