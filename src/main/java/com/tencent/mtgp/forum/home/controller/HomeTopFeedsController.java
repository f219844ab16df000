/*
 * Shows a forum's top feeds as a vertical list of titles with a footer row, and opens an item's
 * link in a web view when it is tapped. The list is first filled from ForumHomeManager's cache and
 * is then requested from the network for the current forumId. Both results replace the shared
 * feeds list, refresh the adapter and post the feeds on EventCenter as a list of Feed objects. A
 * change to a different forum repeats both loads. Destroying the controller clears the list and
 * posts that change too.
 */
package com.tencent.mtgp.forum.home.controller;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.bible.event.EventCenter;
import com.tencent.bible.utils.log.DLog;
import com.tencent.bible.utils.thread.ThreadPool;
import com.tencent.mtgp.app.base.BaseViewController;
import com.tencent.mtgp.app.base.manager.RequestType;
import com.tencent.mtgp.app.base.manager.UIManagerCallback;
import com.tencent.mtgp.app.base.manager.UIRequester;
import com.tencent.mtgp.cache.db.ProtocolCacheManager;
import com.tencent.mtgp.forum.R;
import com.tencent.mtgp.forum.home.ForumFeedsInfo;
import com.tencent.mtgp.forum.home.ForumHomeManager;
import com.tencent.mtgp.forum.home.ForumInfo;
import com.tencent.mtgp.forum.home.IOnForumInfoChangedListener;
import com.tencent.mtgp.schema.Schemas;
import com.lanvevan.appfeeds.event.ForumEvent;
import com.lanvevan.appfeeds.model.Feed;

import java.util.ArrayList;
import java.util.List;

public class HomeTopFeedsController extends BaseViewController implements UIRequester,
        IOnForumInfoChangedListener {

    private static final String TAG = HomeTopFeedsController.class.getSimpleName();
    /**
     * Shared by the adapter, the view holders and the event builder. Only whole-list assignments
     * change it, so readers never see a half-built list. Null means nothing is loaded yet or the
     * controller was destroyed.
     */
    private List<ForumFeedsInfo> feeds;
    /**
     * A value of zero or less turns both the cache load and the network request into no-ops.
     */
    private long forumId;
    private FeedsAdapter2 feedsAdapter;

    public HomeTopFeedsController(long forumId) {
        super();
        this.forumId = forumId;
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        inflateView(R.layout.forum_top_feeds_layout);

        setupRecyclerView();

        // The cache lookup is issued before the network request. Each one assigns feeds and calls
        // updateFeeds when it completes.
        loadCachedTopFeeds();
        requestTopTopics();
    }

    private void setupRecyclerView() {
        RecyclerView recyclerView = (RecyclerView) findView(R.id.top_feeds_list);
        // Overrides the default item params so that each row fills the list's width and wraps its
        // own height.
        LinearLayoutManager llm = new LinearLayoutManager(getActivity()) {
            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams
                        .WRAP_CONTENT);
            }
        };

        recyclerView.setLayoutManager(llm);

        feedsAdapter = new FeedsAdapter2();
        recyclerView.setAdapter(feedsAdapter);
    }

    @Override
    public void onForumInfoChanged(ForumInfo forumInfo) {
        // Null info and the same forumId are ignored, so repeated notifications for the current
        // forum do not trigger a reload.
        if (forumInfo != null && forumInfo.forumId != forumId) {
            DLog.debug(TAG, String.format("onForumInfoChanged info.fid:%1$s, fid:%2$s", forumInfo.forumId, forumId));

            forumId = forumInfo.forumId;

            loadCachedTopFeeds();
            requestTopTopics();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // 清理数据
        feeds = null;
        postFeedsChangedEvent();
    }

    public void onRefresh() {
        DLog.debug(TAG, "onRefresh forumId:" + forumId);

        requestTopTopics();
    }

    private void requestTopTopics() {
        // Skips the request when no valid forum has been set yet.
        if(forumId > 0L) {
            ForumHomeManager.getInstance().requestTopTopicList(forumId, requestCallback);
        }
    }

    private void loadCachedTopFeeds() {
        if(forumId > 0L) {
            ForumHomeManager.getInstance().loadTopFeedsFromCache(forumId,
                    cacheListener);
        }
    }

    /**
     * Called for both cache and network results. The on-screen list and the EventCenter observers
     * are updated from the same feeds value.
     */
    private void updateFeeds() {
        feedsAdapter.notifyDataSetChanged();

        postFeedsChangedEvent();
    }

    private void postFeedsChangedEvent() {
        List<Feed> feedList = buildFeedList();
        // Posts under the "forum_feeds_changed_event" source, using the TOP_FEEDS_UPDATE value as
        // the event code and the built list as the payload.
        EventCenter.getInstance().post("forum_feeds_changed_event", ForumEvent.EventType.TOP_FEEDS_UPDATE.value, feedList);
    }

    /**
     * Returns null when feeds is null and otherwise keeps the same order. An entry whose feed is
     * null adds a null element.
     */
    private List<Feed> buildFeedList() {
        List<Feed> feedList = null;
        if(feeds != null) {
            feedList = new ArrayList<Feed>();
            for(ForumFeedsInfo feedsInfo : feeds) {
                feedList.add(feedsInfo.feed);
            }
        }

        return feedList;
    }

    private View.OnClickListener itemClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Only the content layout carries this listener. Its tag holds the ForumFeedsInfo set
            // in bindData.
            int id = v.getId();
            if(id == R.id.content_layout) {
                ForumFeedsInfo feedsInfo = (ForumFeedsInfo) v.getTag();
                // The tag is null when bindData skipped the row, so nothing opens in that case.
                if(feedsInfo != null && feedsInfo.feed != null) {
                    Schemas.WebView.openCommonWebView(getActivity(), feedsInfo
                                    .feed.forumItem.link,
                            feedsInfo.feed.forumItem.title);
                }
            }
        }
    };


    private class FeedsAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * Feed rows use TYPE_ITEM. The single trailing row uses TYPE_FOOT.
         */
        private static final int TYPE_ITEM = 0, TYPE_FOOT = 1;

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Stays null only for a view type other than the two that getItemViewType returns.
            RecyclerView.ViewHolder holder = null;
            View view;
            if(viewType == TYPE_ITEM) {
                view = LayoutInflater.from(getActivity())
                        .inflate(R.layout.forum_top_feeds_item_view, parent, false);
                holder = new FeedViewHolder(view);
            } else if(viewType == TYPE_FOOT){
                view = LayoutInflater.from(getActivity())
                        .inflate(R.layout.forum_feeds_footer_view, parent, false);
                holder = new FooterViewHolder(view);
            }

            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof FeedViewHolder) {
                FeedViewHolder feedViewHolder = (FeedViewHolder) holder;
                feedViewHolder.bindData(position);
            } else if(holder instanceof FooterViewHolder) {

            }
        }

        @Override
        public int getItemCount() {
            // The extra slot is the footer. For example, 3 feeds give 4 positions, while a null or
            // empty list gives 0, so there is no footer either.
            return (feeds != null && feeds.size() > 0) ?(feeds.size() + 1) : 0;
        }

        @Override
        public int getItemViewType(int position) {
            // Any position at or past the list size is the footer. With 3 feeds, positions 0 to 2
            // are items and position 3 is the footer.
            return (feeds != null && feeds.size() <= position) ? TYPE_FOOT : TYPE_ITEM;
        }
    }

    private class FeedViewHolder extends RecyclerView.ViewHolder {
        private View contentView;
        private TextView titleView;

        public FeedViewHolder(View itemView) {
            super(itemView);

            contentView = itemView.findViewById(R.id.content_layout);
            // Every holder shares the same click listener. The listener tells rows apart only by
            // the tag that bindData sets.
            contentView.setOnClickListener(itemClickListener);
            titleView = (TextView) itemView.findViewById(R.id.title);

        }

        public void bindData(int position) {
            // Guards against a position past the end of the list, since the footer position equals
            // the size.
            if(feeds != null && feeds.size() > position) {
                ForumFeedsInfo feedsInfo = feeds.get(position);

                // The title and tag are set only when the feed and its forum item are both
                // present.
                if(feedsInfo != null && feedsInfo.feed != null && feedsInfo.feed.forumItem != null) {
                    titleView.setText(feedsInfo.feed.forumItem.title);

                    contentView.setTag(feedsInfo);
                }
            }
        }
    }

    private class FooterViewHolder extends RecyclerView.ViewHolder {
        public FooterViewHolder(View itemView) {
            super(itemView);
        }
    }

    private ProtocolCacheManager.LoadCacheListener<ForumFeedsInfo> cacheListener =
    new ProtocolCacheManager.LoadCacheListener<ForumFeedsInfo>() {

        @Override
        public void onLoaded(final List<ForumFeedsInfo> cacheFeeds) {
            // Switches to the UI thread before assigning feeds, because the adapter reads that
            // list during layout on the UI thread.
            ThreadPool.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    feeds = cacheFeeds;

                    updateFeeds();
                }
            });
        }
    };


    /**
     * Built with this controller as the requester.
     */
    private UIManagerCallback requestCallback = new UIManagerCallback(this) {

        @Override
        protected void onResult(int requestId, RequestType type, Object data, Object... params) {
            // 1501 is the number that GetTopTopicListRequest passes to its superclass. Results
            // with any other requestId are ignored.
            if(requestId == 1501) {
                // The payload is cast unchecked to the feed list and replaces whatever the cache
                // had supplied.
                feeds = (List<ForumFeedsInfo>) data;
                updateFeeds();
            }
        }

        @Override
        protected void onCodedResult(int requestId, RequestType type, int errCode,
                                     String desc, Object... params) {
            // Only delegates to the base handling. On an error, feeds keeps its previous contents.
            super.onCodedResult(requestId, type, errCode, desc, params);
        }
    };
}
