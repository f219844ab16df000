/*
 * Generic controller for a personal post list: a HomeFeedsAdapter shows pages that the nested
 * PostlistManager fetches, with date dividers inserted between days. manager is null here and is
 * set by subclasses such as ArticlePostListController; without it refresh and loadMore do nothing.
 * The user id comes from the arguments, and the refresh view from setRefreshView, which must be
 * called before results arrive because the callback uses that view directly. refresh resets paging
 * and replaces the list, while loadMore continues from the manager's stored index and appends.
 */
package com.tencent.mtgp.module.personal.post;

import android.os.Bundle;

import com.tencent.mtg.ui.ptr.PullToRefreshRecyclerView;
import com.tencent.mtgp.app.base.BaseRecyclerViewController;
import com.tencent.mtgp.app.base.manager.BaseModuleManager;
import com.tencent.mtgp.app.base.manager.RequestType;
import com.tencent.mtgp.app.base.manager.UIManagerCallback;
import com.tencent.mtgp.network.request.LazyProtocolRequest;
import com.tencent.mtgp.network.request.ProtocolRequest;
import com.tencent.mtgp.network.request.ProtocolResponse;
import com.tencent.mtgp.proto.tgpmobile_proto.TGetMyOperCommReq;
import com.tencent.mtgp.proto.tgpmobile_proto.TGetMyOperCommRsp;
import com.tencent.mtgp.proto.tgpmobile_proto.TTopicItem;
import com.lanvevan.appfeeds.model.Feed;
import com.lanvevan.appfeeds.recommendfeed.HomeFeedsAdapter;

import java.util.ArrayList;
import java.util.List;

public class PostListContainerController extends BaseRecyclerViewController {

    HomeFeedsAdapter adapter;
    protected PostlistManager manager;
    private long userId;
    private PostPageData pageData;
    private PullToRefreshRecyclerView refreshView;
    private BasePostFragment.OnControlRefreshListener controlRefreshListener;

    @Override
    public void setArguments(Bundle bundle) {
        super.setArguments(bundle);
        if (bundle != null) {
            // getLong yields 0 when the key is absent.
            userId = bundle.getLong("__user_id__");
        }
    }

    public PostListContainerController setRefreshView(PullToRefreshRecyclerView refreshView) {
        this.refreshView = refreshView;
        return this;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        ensureAdapter();
    }

    void ensureAdapter() {
        if (adapter == null) {
            // Starts with an empty list; the refresh view is passed for both view arguments and is
            // still null if setRefreshView was not called first.
            adapter = new HomeFeedsAdapter(getContext(), new ArrayList<Feed>(), refreshView, refreshView) {
                @Override
                public void removeItem(Feed toRemove) {
                    removeFeed(toRemove);
                }

                @Override
                public int getViewType(int position) {
                    Feed feed = getItem(position);
                    return feed instanceof DateDividerFeed ? DateDividerFeed.FEED_TYPE_DATE_DIVIDER : super.getViewType(position);
                }

                // A divider that would be left with no posts under it is removed before the post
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
            adapter.registerViewType(DateDividerFeed.FEED_TYPE_DATE_DIVIDER, DateDividerFeed.FeedDateDividerViewHolder.class);
            adapter.setViewHolderHook(new DateDividerFeed.MyPublishViewTypeViewHolderHook());

            setAdapter(adapter);
        }

    }

    @Override
    public void refresh() {
        // Builds the adapter if onCreate has not run yet, so the callback has an adapter to fill.
        ensureAdapter();
        if(manager!= null) {
            // userId is sent as the request cursor.
            manager.refresh(userId, callback);
        }
    }

    @Override
    public void loadMore() {
        if (adapter!= null && manager!=null) {
            manager.loadMore(userId, callback);
        }
    }

    private UIManagerCallback<PostPageData> callback = new UIManagerCallback<PostPageData>(this) {
        @Override
        protected void onResult(int requestId, RequestType requestType, PostPageData responseData, Object... others) {
            pageData = responseData;
            refreshView.setEmptyViewEnable(true); // 无论是否有数据，都开启emptyview功能
            if (requestType == RequestType.Refresh) {
                // Refresh replaces the whole list; a null datas from a response without topics is
                // passed through as is.
                adapter.setData(pageData.datas);
                updateEmptyView();
                finishRefreshWithFlag(true, responseData.hasMore, null);
            } else {
                adapter.addAll(pageData.datas);
                updateEmptyView();
                finishLoadMore(true, responseData.hasMore, null);
            }
            notifyControlRefresh(true);
        }

        @Override
        protected void onCodedResult(int requestId, RequestType requestType, int resultCode, String errorMsg, Object... others) {
            if (requestType == RequestType.Refresh) {
                finishRefreshWithFlag(false, false, errorMsg);
            } else {
                finishLoadMore(false, false, errorMsg);
            }
            refreshView.setEmptyViewEnable(true);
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


    private void updateEmptyView() {
        if (refreshView != null && adapter != null) {
            List<Feed> datas = adapter.getDataList();
            boolean isHasData = false;
            if (datas != null && datas.size() != 0) {
                isHasData = true;
            }
            refreshView.setHasContent(isHasData);
        }
    }

    /**
     * Fetches pages of one operation type with a page size of 20 and turns each returned topic
     * into a feed, preceded by a divider whenever its day differs from the last divider. nextIndex
     * is shared between requests: refresh resets it to 0 and each success stores the server's next
     * index for the following loadMore.
     */
    protected static class PostlistManager extends BaseModuleManager {

        int operType;
        int pageSize  = 20;
        int nextIndex;
        DateDividerFeed.DateDividerFeedFactory dividerFactory;

        public PostlistManager(int operType) {
            this.operType = operType;
        }

        /**
         * pageNo is the stored nextIndex, so refresh must reset it before building the request.
         */
        public TGetMyOperCommReq buildRequest(long cursor) {
            TGetMyOperCommReq req = new TGetMyOperCommReq();
            req.commType = operType;
            req.pageSize = pageSize;
            req.pageNo = nextIndex;
            req.cursor = cursor;
            return req;
        }

        public void refresh(long cursor, UIManagerCallback callback) {
            // Example: refresh asks for page 0; a reply with nextIndex 20 makes the next loadMore
            // send pageNo 20; a reply with a negative nextIndex sets hasMore false.
            nextIndex = 0;
            ProtocolRequest request = LazyProtocolRequest.Builder.create(1615).setResponseClass(TGetMyOperCommRsp.class).setRequestBody(buildRequest(cursor)).build();
            requestRefresh(request, callback);
        }

        public void loadMore(long cursor, UIManagerCallback callback) {
            ProtocolRequest request = LazyProtocolRequest.Builder.create(1615).setResponseClass(TGetMyOperCommRsp.class).setRequestBody(buildRequest(cursor)).build();
            requestLoadMore(request, callback);
        }

        @Override
        protected void onRequestSucceeded(RequestType requestType, int cmdId, ProtocolRequest request, ProtocolResponse response) {
            switch (cmdId) {
                // Only the command that refresh and loadMore send is handled; other ids produce no
                // callback.
                case 1615:
                    TGetMyOperCommRsp rsp = (TGetMyOperCommRsp) response.getBody();
                    // A null body produces no callback at all.
                    if (rsp != null) {
                        PostPageData pageData = new PostPageData();
                        nextIndex = rsp.nextIndex;
                        pageData.nextIndex = rsp.nextIndex;
                        // Any negative next index marks the last page.
                        pageData.hasMore = rsp.nextIndex >= 0;
                        // Without a topic list, datas stays null and the adapter receives null.
                        if (rsp.topicList != null) {
                            pageData.datas = new ArrayList<>();

                            // A new factory on refresh restarts day grouping. Load-more keeps the
                            // old one, so a page that continues the same day adds no duplicate
                            // divider. If load-more runs with no prior refresh, a new factory is
                            // created.
                            if(requestType == RequestType.Refresh || dividerFactory == null) {
                                dividerFactory = new DateDividerFeed.DateDividerFeedFactory();
                            }

                            for (TTopicItem topicItem : rsp.topicList) {
                                Feed feed = Feed.Factory.fromTopicItem(topicItem);
                                // Topics that do not convert to a feed are dropped without a
                                // divider.
                                if (null != feed) {
                                    // Publish time is in seconds and is cast to long before
                                    // scaling to milliseconds, so large values do not overflow
                                    // int; 86400 becomes 86400000.
                                    long time = (long) (feed.topic.base.publishTime) * 1000;
                                    DateDividerFeed divider = dividerFactory.createDivider(time);
                                    if(divider != null) {
                                        pageData.datas.add(divider);
                                    }
                                    pageData.datas.add(feed);
                                }
                            }
                        }
                        callbackResult(request, pageData);
                    }
                    break;

                default:
                    break;
            }
        }

        @Override
        protected void onRequestFailed(RequestType requestType, int cmdId, ProtocolRequest request, ProtocolResponse response) {
            // Without a response the callback gets result code 0 and no message.
            if (response != null) {
                callbackCodedResult(request, response.getResultCode(), response.getResultMsg());
            } else {
                callbackCodedResult(request, 0, null);
            }
        }
    }
}
