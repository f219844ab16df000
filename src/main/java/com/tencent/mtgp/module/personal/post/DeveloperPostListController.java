/*
 * Drives a developer's post list: it fills a DevMomentFeedsAdapter from cached posts, asks
 * UserPostListManager for a refresh, and pages further with loadMore. Responses arrive through one
 * UIManagerCallback that replaces or appends the adapter data, updates the empty state of the
 * fragment's refresh view and finishes the pull-to-refresh or load-more. Each outcome is also
 * reported to an optional OnControlRefreshListener, which lets the hosting fragment end its own
 * refresh. pageData keeps the last page so that loadMore knows the next index.
 */
package com.tencent.mtgp.module.personal.post;

import android.view.ViewGroup;

import com.tencent.mtg.ui.ptr.PullToRefreshRecyclerView;
import com.tencent.mtgp.app.base.BaseRecyclerViewController;
import com.tencent.mtgp.app.base.manager.RequestType;
import com.tencent.mtgp.app.base.manager.UIManagerCallback;
import com.lanvevan.appfeeds.gamedevmoments.DevMomentFeedsAdapter;
import com.lanvevan.appfeeds.model.Feed;

import java.util.List;

public class DeveloperPostListController extends BaseRecyclerViewController {
    private UserPostListManager manager;
    private DevMomentFeedsAdapter adapter;
    private PostPageData pageData;
    private long userId;
    private PullToRefreshRecyclerView refreshView , listView;
    private ViewGroup container;
    private BasePostFragment.OnControlRefreshListener controlRefreshListener;

    public DeveloperPostListController(long userId, PullToRefreshRecyclerView listView,
                                       ViewGroup container) {
        this.userId = userId;
        this.listView = listView;
        this.container = container;
    }

    /**
     * Setup runs only while manager is null, so a repeated onCreate does not rebuild the adapter
     * or fire another refresh.
     */
    @Override
    protected void onCreate() {
        super.onCreate();
        if (manager == null) {
            manager = new UserPostListManager();
            // Cached posts show at once; with no cache the adapter starts with a null list until
            // the first refresh arrives.
            PostPageData data = manager.getCachedDeveloperPosts(userId);
            adapter = new DevMomentFeedsAdapter(getContext(), data == null ? null
            : data.datas, listView, container) {
                @Override
                public void removeItem(Feed toRemove) {
                    removeFeed(toRemove);
                }

                @Override
                public int getViewType(int position) {
                    Feed feed = getItem(position);
                    return feed instanceof DateDividerFeed ? DateDividerFeed.FEED_TYPE_DATE_DIVIDER
                            : super.getViewType(position);
                }

                // Removes any divider that would be left with no posts under it, then the feed
                // itself.
                public void removeFeed(Feed feed) {
                    DateDividerFeed datedivider = DateDividerFeed.getNeedBeRemovedDateDivider(getDataList(), feed);
                    if (datedivider != null) {
                        // 如果需要删除时间分割item
                        super.removeItem(datedivider);
                    }

                    super.removeItem(feed);
                }
            };
            // Divider items get their own view type and holder; the hook restyles the regular feed
            // holders for this list.
            adapter.registerViewType(DateDividerFeed.FEED_TYPE_DATE_DIVIDER, DateDividerFeed.FeedDateDividerViewHolder.class);
            adapter.setViewHolderHook(new DateDividerFeed.MyPublishViewTypeViewHolderHook());

            setAdapter(adapter);
            // Fetches the refresh view before the first request so that updateEmptyView has a view
            // to update when results come back.
            bindRefreshView();
            manager.refreshUserPosts(userId, callback);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        adapter.pauseVideo();
    }

    @Override
    protected void onPause() {
        super.onPause();
        adapter.checkPlayer();
    }

    @Override
    public void refresh() {
        manager.refreshUserPosts(userId, callback);
    }

    /**
     * Does nothing until a page has arrived, since the next index comes from the last response.
     */
    @Override
    public void loadMore() {
        if(pageData != null) {
            manager.loadMoreUserPosts(userId, pageData.nextIndex, callback);
        }
    }

    /**
     * Created together with the controller, so it exists before onCreate issues the first request.
     */
    private UIManagerCallback<PostPageData> callback = new UIManagerCallback<PostPageData>(this) {
        @Override
        protected void onResult(int requestId, RequestType requestType, PostPageData responseData, Object... others) {
            pageData = responseData;
            // A refresh replaces the list; any other request type appends the page. hasMore tells
            // the list whether to offer further loading.
            if (requestType == RequestType.Refresh) {
                adapter.setData(pageData.datas);
                updateEmptyView();
                finishRefreshWithFlag(true, pageData.hasMore, "");
            } else {
                adapter.addAll(pageData.datas);
                updateEmptyView();
                finishLoadMore(true, pageData.hasMore, "");
            }
            notifyControlRefresh(true);
        }

        @Override
        protected void onCodedResult(int requestId, RequestType requestType, int resultCode, String errorMsg, Object... others) {
            // On failure hasMore is passed as false and the error message goes to the finish call.
            if (requestType == RequestType.Refresh) {
                finishRefreshWithFlag(false, false, errorMsg);
            } else {
                finishLoadMore(false, false, errorMsg);
            }
            notifyControlRefresh(false);
        }
    };

    private void notifyControlRefresh(boolean success) {
        if (controlRefreshListener != null) {
            controlRefreshListener.onControlRefresh(success);
        }
    }

    void setControlRefreshListener(BasePostFragment.OnControlRefreshListener controlRefreshListener) {
        this.controlRefreshListener = controlRefreshListener;
    }

    /**
     * refreshView stays null when the hosting fragment is not a BasePostFragment, and
     * updateEmptyView then does nothing.
     */
    private void bindRefreshView() {
        if (getFragment() instanceof BasePostFragment) {
            this.refreshView = ((BasePostFragment) getFragment()).getRefreshView();
        }
    }


    /**
     * Marks the refresh view as having content only when the adapter list is non-null and
     * non-empty.
     */
    private void updateEmptyView() {
        if (refreshView != null) {
            List<Feed> datas = adapter.getDataList();
            if (datas == null || datas.size() == 0) {
                refreshView.setHasContent(false);
            } else {
                refreshView.setHasContent(true);
            }
        }
    }

}
