/*
 * Drives one user's forum-post list. onCreate shows any cached first page at once, then requests a
 * fresh page through UserPostListManager and registers for topic-edit events. Each response comes
 * back through the shared callback. The callback replaces the list on refresh or appends on
 * load-more, updates the host list's empty state and tells the refresh listener the outcome. The
 * last page received is kept so loadMore knows which offset to ask for.
 */
package com.tencent.mtgp.module.personal.post;

import com.tencent.bible.event.Event;
import com.tencent.bible.event.EventCenter;
import com.tencent.bible.event.Observer;
import com.tencent.mtg.ui.ptr.PullToRefreshRecyclerView;
import com.tencent.mtgp.app.base.BaseRecyclerViewController;
import com.tencent.mtgp.app.base.manager.RequestType;
import com.tencent.mtgp.app.base.manager.UIManagerCallback;
import com.lanvevan.appfeeds.event.ForumEvent;
import com.lanvevan.appfeeds.forum.ForumFeedsAdapter;
import com.lanvevan.appfeeds.forum.ForumRepostFeedEventHandler;
import com.lanvevan.appfeeds.model.Feed;

import java.util.List;

public class UserForumPostListController extends BaseRecyclerViewController {
    private UserPostListManager manager;
    private ForumFeedsAdapter adapter;

    /**
     * Last page delivered to the callback; its nextIndex is the offset for the next loadMore.
     */
    private PostPageData pageData;
    private long userId;
    private PullToRefreshRecyclerView recyclerView;

    private UIManagerCallback<PostPageData> callback = new UIManagerCallback<PostPageData>(this) {
        @Override
        protected void onResult(int cmd, RequestType type, PostPageData result, Object... extras) {
            pageData = result;
            // A refresh replaces the adapter contents and ends the pull indicator; any other
            // request type is treated as load-more and appended.
            if (type == RequestType.Refresh) {
                adapter.setData(pageData.datas);
                updateEmptyView();
                finishRefreshWithFlag(true, pageData.hasMore, "");
            } else {
                adapter.addAll(pageData.datas);
                updateEmptyView();
                finishLoadMore(true, pageData.hasMore, "");
            }
            notifyRefreshListener(true);
        }

        @Override
        protected void onCodedResult(int cmd, RequestType type, int resultCode, String resultMsg, Object... extras) {
            // A failure stops whichever indicator is running with hasMore false and passes the
            // server message through.
            if (type == RequestType.Refresh) {
                finishRefreshWithFlag(false, false, resultMsg);
            } else {
                finishLoadMore(false, false, resultMsg);
            }
            // The listener is told on failure as well, so the fragment's refresh completion runs
            // on errors too.
            notifyRefreshListener(false);
        }
    };

    public UserForumPostListController(long userId) {
        this.userId = userId;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // Setup runs once per controller, even if onCreate is called again.
        if (manager == null) {
            manager = new UserPostListManager();
            // refreshDeveloperPosts sends command 1506, and the manager saves a successful 1506
            // refresh under the cache that getCachedUserPosts reads. So this is the previous first
            // page of the same request; with no cache the adapter is given null.
            PostPageData cachedUserPosts = manager.getCachedUserPosts(userId);
            adapter = new ForumFeedsAdapter(getActivity(), cachedUserPosts != null ? cachedUserPosts.datas : null) {
                @Override
                public void addItem(Feed entry) {
                    // Items added one at a time go through the divider check.
                    addFeedWithDivider(entry);
                }

                @Override
                public int getItemViewType(int position) {
                    Object item = getItem(position);
                    // date dividers use their own view type
                    if (item instanceof DateDividerFeed) {
                        // 1988 must match the registerViewType call below.
                        return DateDividerFeed.FEED_TYPE_DATE_DIVIDER;
                    } else {
                        return super.getItemViewType(position);
                    }
                }

                public void addFeedWithDivider(Feed entry) {
                    // When a divider comes back for the current list and this entry, it is
                    // inserted immediately before the entry.
                    DateDividerFeed divider = DateDividerFeed.getNeedBeRemovedDateDivider(getDataList(), entry);
                    if (divider != null) {
                        super.addItem(divider);
                    }
                    super.addItem(entry);
                }
            };
            adapter.registerViewType(DateDividerFeed.FEED_TYPE_DATE_DIVIDER, DateDividerFeed.FeedDateDividerViewHolder.class);
            adapter.setViewHolderHook(new DateDividerFeed.MyPublishViewTypeViewHolderHook());

            setContent(adapter);
            // Must run before the first result arrives, since updateEmptyView does nothing while
            // recyclerView is null.
            findRecyclerView();
            manager.refreshDeveloperPosts(userId, callback);
            // Paired with unregisterFeedsObserver in onDestroy.
            registerFeedsObserver();
        }
    }

    @Override
    public void refresh() {
        manager.refreshDeveloperPosts(userId, callback);
    }

    @Override
    public void loadMore() {
        // Ignored until a first page has arrived, because the offset comes from that page.
        if (pageData != null) {
            manager.loadMoreDeveloperPosts(userId, pageData.nextIndex, callback);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        ForumRepostFeedEventHandler.getInstance().startListening(adapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the repost listening begun in onResume.
        ForumRepostFeedEventHandler.getInstance().stopListening(adapter);
        unregisterFeedsObserver();
    }

    /**
     * Called after both successful and failed responses; does nothing when no listener is set.
     */
    private void notifyRefreshListener(boolean success) {
        if (refreshListener != null) {
            refreshListener.onControlRefresh(success);
        }
    }

    private BasePostFragment.OnControlRefreshListener refreshListener;

    public void setRefreshListener(BasePostFragment.OnControlRefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    private void findRecyclerView() {
        // Leaves recyclerView null when the host fragment is not a BasePostFragment, which makes
        // updateEmptyView a no-op.
        if (getFragment() instanceof BasePostFragment) {
            recyclerView = ((BasePostFragment) getFragment()).getRefreshView();
        }
    }


    private void updateEmptyView(){
        if(recyclerView != null){
            List<Feed> items = adapter.getDataList();
            // A null or empty data list marks the view as having no data, e.g. a refresh that
            // returned zero feeds.
            if(items != null && items.size() != 0){
                recyclerView.setHasData(true);
            } else {
                recyclerView.setHasData(false);
            }
        }
    }

    private void registerFeedsObserver() {
        // Subscribes to the forum feeds source for the edit-topic event only.
        EventCenter.getInstance().addObserver(feedsObserver, "forum_feeds_changed_event", ForumEvent.EventType.EDIT_TOPIC.value);
    }

    private void unregisterFeedsObserver() {
        EventCenter.getInstance().removeObserver(feedsObserver);
    }

    private Observer feedsObserver = new Observer() {
        @Override
        public void onNotify(Event event) {
            // Events that arrive while the controller is finishing are dropped.
            if (isFinishing() || event == null) {
                return;
            }
            if ("forum_feeds_changed_event".equals(event.source.name)) {
                // event.what is used as an index into EventType.values(). Only EDIT_TOPIC leads to
                // action, and that action is a fresh first-page request.
                ForumEvent.EventType eventType = ForumEvent.EventType.values()[event.what];
                switch (eventType){
                    case EDIT_TOPIC:
                        if (manager != null) {
                            manager.refreshDeveloperPosts(userId, callback);
                        }
                        break;
                }
            }
        }
    };
}
