/*
 * Shows a paged list of chosen topic cards. onCreate adds a header and sets the adapter. It then
 * starts two loads together: an async read of up to ten cached entities and a network request for
 * the first page. Results for command 1100 arrive in feedsCallback. A Refresh replaces feedsData,
 * and a LoadMore appends to it. Each result then notifies the adapter and ends the refresh or
 * load-more state with the current hasMore. Cached entities are shown only until a network Refresh
 * has succeeded.
 */
package com.tencent.mtgp.home.feeds;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.bible.ui.widget.image.AsyncImageView;
import com.tencent.bible.ui.widget.recyclerView.FriendlyRecyclerViewAdapter;
import com.tencent.bible.utils.log.DLog;
import com.tencent.bible.utils.thread.ThreadPool;
import com.tencent.mtgp.app.base.BaseRecyclerViewController;
import com.tencent.mtgp.app.base.manager.RequestType;
import com.tencent.mtgp.app.base.manager.UIManagerCallback;
import com.tencent.mtgp.cache.db.ProtocolCacheManager;
import com.tencent.mtgp.schema.Schemas;
import com.tencent.tgpmobile.R;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class ChosenFeedsViewController extends BaseRecyclerViewController {

    private static final String TAG = ChosenFeedsViewController.class.getSimpleName();

    private Context context;

    /**
     * The anonymous adapter is built during field initialisation, while the context field is still
     * null. For that reason onCreateDataViewHolder reads the outer context field when a holder is
     * created instead of relying on the constructor argument.
     */
    private FriendlyRecyclerViewAdapter<FeedViewHolder, ChosenFeedEntity> adapter = new FriendlyRecyclerViewAdapter<FeedViewHolder, ChosenFeedEntity>(context) {
        @Override
        public int getDataCount() {
            // Returns 0 while feedsData or its list is null, so the adapter shows only the header.
            return feedsData != null && feedsData.items != null ? feedsData.items.size() : 0;
        }

        @Override
        public FeedViewHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(ChosenFeedsViewController.this.context).inflate(R.layout.controller_chosen_feeds_view_item, parent, false);
            return new FeedViewHolder(v);
        }

        @Override
        public void bindDataViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            ((FeedViewHolder) viewHolder).bind(getItem(position));
        }

        @Override
        public ChosenFeedEntity getItem(int position) {
            // A position past the end gives null, and FeedViewHolder.bind ignores null entities.
            return feedsData != null && feedsData.items != null && feedsData.items.size() > position ? feedsData.items.get(position) : null;
        }

    };
    private FeedsData feedsData;
    /**
     * Becomes true on the first successful Refresh, so a late cache load cannot overwrite fresher
     * network data.
     */
    private boolean feedsLoaded;
    private HomeFeedsManager feedsManager;

    public ChosenFeedsViewController(Context context) {
        this.context = context;
        // Starts with an empty FeedsData, whose list is empty, so the count is 0 before any load
        // finishes.
        feedsData = new FeedsData();
        feedsManager = new HomeFeedsManager();
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        adapter.addHeaderView(new ChosenFeedHeaderView(getActivity()));
        setContent(adapter);
        // The cache load and the network request run at the same time, and either may finish
        // first. feedsLoaded decides which one wins.
        feedsManager.loadCachedFeeds(cacheListener);
        feedsManager.requestFeeds(feedsCallback);
    }

    @Override
    public void refresh() {
        super.refresh();

        feedsManager.requestFeeds(feedsCallback);
    }

    @Override
    public void loadMore() {
        // The offset is the totalCount of the last response, or 0 when feedsData is null.
        feedsManager.requestFeedsFrom(feedsData != null ? feedsData.totalCount : 0, feedsCallback);
    }

    private void notifyAdapter() {
        adapter.notifyDataSetChanged();
    }

    private ProtocolCacheManager.LoadCacheListener<ChosenFeedEntity> cacheListener = new ProtocolCacheManager.LoadCacheListener<ChosenFeedEntity>() {
        @Override
        public void onLoaded(final List<ChosenFeedEntity> entities) {
            DLog.debug(TAG, "onLoadCache DATA:" + entities);
            // Switches to the UI thread before touching feedsData and the adapter.
            ThreadPool.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Cached items replace the list only when no Refresh has landed and the cache
                    // is non-empty. The adapter is notified either way.
                    if (!feedsLoaded && entities != null && entities.size() > 0) {
                        feedsData.items = (ArrayList<ChosenFeedEntity>) entities;
                    }
                    notifyAdapter();
                }
            });
        }
    };


    private UIManagerCallback<FeedsData> feedsCallback = new UIManagerCallback<FeedsData>(this) {
        @Override
        protected void onResult(int reqId, RequestType requestType, FeedsData result, Object... tags) {
            switch (reqId) {
                case 1100:
                    DLog.debug(TAG, "onUISuccess DATA:" + result + ",type:" + requestType);
                    if (requestType == RequestType.Refresh) {
                        // A Refresh result replaces everything and may be null when the server
                        // sent no body. In that case the count becomes 0.
                        feedsData = result;
                        feedsLoaded = true;
                    } else if (requestType == RequestType.LoadMore) {
                        if (feedsData == null) {
                            feedsData = result;
                        } else if (result != null) {
                            if (feedsData.items == null) {
                                feedsData.items = new ArrayList<>();
                            }
                            // The latest totalCount becomes the next loadMore offset. For example,
                            // after a first page with totalCount 10, a LoadMore returning
                            // totalCount 20 makes the next request start at 20.
                            feedsData.totalCount = result.totalCount;
                            feedsData.hasMore = result.hasMore;
                            // Items from a LoadMore result are appended after existing ones.
                            if (result.items != null) {
                                feedsData.items.addAll(result.items);
                            }
                        }
                    }
                    notifyAdapter();
                    // Defaults to true when feedsData is null, so loading more stays possible.
                    boolean hasMore = true;
                    if (feedsData != null) {
                        hasMore = feedsData.hasMore;
                    }
                    if (requestType == RequestType.Refresh) {
                        ChosenFeedsViewController.this.finishRefreshWithFlag(true, hasMore, "");
                    } else {
                        ChosenFeedsViewController.this.finishLoadMore(true, hasMore, "");
                    }
                    break;
                default:
                    break;
            }
        }

        @Override
        protected void onCodedResult(int reqId, RequestType requestType, int result, String message, Object... tags) {
            switch (reqId) {
                case 1100:
                    // A failure leaves feedsData untouched and ends the spinner with hasMore true.
                    if (requestType == RequestType.Refresh) {
                        ChosenFeedsViewController.this.finishRefreshWithFlag(true, true, "");
                    } else {
                        ChosenFeedsViewController.this.finishLoadMore(true, true, "");
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Keeps the gameId and jumpUrl from the last bind so the click handler can use them.
     */
    private class FeedViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private View maskButton;
        private AsyncImageView gameImage;
        private TextView gameNameView;
        private TextView viewCountView;
        private TextView titleView;
        private long gameId;
        private String jumpUrl;

        public FeedViewHolder(View itemView) {
            super(itemView);
            gameImage = (AsyncImageView) itemView.findViewById(R.id.game_image);
            gameNameView = (TextView) itemView.findViewById(R.id.game_name);
            viewCountView = (TextView) itemView.findViewById(R.id.view_count);
            titleView = (TextView) itemView.findViewById(R.id.feed_title);
            maskButton = itemView.findViewById(R.id.mask_click_button);
            // Only the mask button reacts to taps, not the whole item view.
            maskButton.setOnClickListener(this);
        }

        public void bind(ChosenFeedEntity feedEntity) {
            if (feedEntity != null) {
                gameImage.setAsyncImageUrl(feedEntity.backgroundUrl);
                gameNameView.setText(feedEntity.gameName);
                // Converted to a String on purpose, because setText(int) would treat the number as
                // a resource id.
                viewCountView.setText("" + feedEntity.viewCount);
                titleView.setText(feedEntity.title);
                gameId = feedEntity.gameId;
                jumpUrl = feedEntity.jumpUrl;

                DLog.debug(TAG, "backgroundUrl:" + feedEntity.backgroundUrl);
            }
        }

        @Override
        public void onClick(View view) {
            if (!TextUtils.isEmpty(jumpUrl)) {
                // Opens the game web view with the stored URL and with gameId, which holds the
                // topic's createTime.
                Schemas.Game.openGameWebView(view.getContext(), jumpUrl, gameId);
            } else {
                DLog.debug(TAG, "jumpUrl is empty or null.");
            }
        }
    }

}
