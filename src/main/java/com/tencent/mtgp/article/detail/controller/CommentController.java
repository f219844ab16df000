/*
 * Drives the comment list under an article. It loads cached and network pages of comments through
 * FeedCommentManager, feeds them to the base list controller, and handles likes, reply menus,
 * comment and reply deletion and user taps raised by the adapter. onCreate calls startLoading,
 * which builds the manager, fetches the role info and issues the cached and network loads, and
 * refresh and load-more reuse the same pageCallback. Reply handling depends on an
 * ArticleBottomViewHelper supplied through setBottomViewHelper. Edit events for the same topic
 * trigger a refresh until onDestroy unregisters.
 */
package com.tencent.mtgp.article.detail.controller;

import android.content.Context;
import android.support.annotation.NonNull;

import com.tencent.bible.event.EventCenter;
import com.tencent.bible.event.Subscriber;
import com.tencent.bible.utils.UITools;
import com.tencent.bible.utils.thread.ThreadPool;
import com.tencent.mtg.ui.ptr.PullToRefreshRecyclerView;
import com.tencent.mtgp.app.base.manager.RequestType;
import com.tencent.mtgp.app.base.manager.UIManagerCallback;
import com.tencent.mtgp.app.base.manager.UIRequester;
import com.tencent.mtgp.app.base.widget.adapter.SupportEmptyAdapter;
import com.tencent.mtgp.article.detail.ArticleBottomViewHelper;
import com.tencent.mtgp.article.detail.ArticleCommentHelper;
import com.tencent.mtgp.article.detail.ArticleOperateEvent;
import com.tencent.mtgp.article.detail.adapter.ArticleCommentAdapter;
import com.tencent.mtgp.cache.db.ProtocolCacheManager;
import com.tencent.mtgp.network.request.ProtocolRequest;
import com.tencent.mtgp.schema.Schemas;
import com.lanvevan.appfeeds.feeddetail.base.AdapterActionListener;
import com.lanvevan.appfeeds.feeddetail.base.BaseCommentListController;
import com.lanvevan.appfeeds.feeddetail.base.CommentEmptyAdapter;
import com.lanvevan.appfeeds.feeddetail.base.CommentListAdapter;
import com.lanvevan.appfeeds.feeddetail.data.CommentData;
import com.lanvevan.appfeeds.feeddetail.data.CommentUserInfo;
import com.lanvevan.appfeeds.feeddetail.data.PageData;
import com.lanvevan.appfeeds.feeddetail.data.ReplyData;
import com.lanvevan.appfeeds.feeddetail.data.TopicDetailRoleInfo;
import com.lanvevan.appfeeds.feeddetail.helper.FeedCommentHelper;
import com.lanvevan.appfeeds.feeddetail.helper.ReportHelper;
import com.lanvevan.appfeeds.feeddetail.manager.FeedCommentManager;
import com.lanvevan.appfeeds.model.Topic;

import java.util.List;

public class CommentController extends BaseCommentListController implements Subscriber<ArticleOperateEvent.EditEvent>, UIRequester, FeedCommentHelper.OnCommentListener {

    /**
     * Every request below is skipped when topic or topic.base is null, so the topic needs a
     * non-null base for any comments to load.
     */
    private Topic topic;
    /**
     * Filled by roleInfoCallback and passed to the reply menu and the comment detail screen. It
     * stays null until that request succeeds.
     */
    private TopicDetailRoleInfo topicRoleInfo;
    private RoleInfoListener roleInfoListener;
    private FeedCommentManager feedCommentManager;
    private ArticleCommentHelper commentHelper;
    /**
     * Optional. Without it, reply menus, image insertion, the add-comment panel and comment count
     * updates are all skipped.
     */
    private ArticleBottomViewHelper bottomViewHelper;

    public CommentController(@NonNull Topic topic, long feedId, PullToRefreshRecyclerView recyclerView, boolean sortByNewest) {
        super(feedId, recyclerView, sortByNewest);
        this.topic = topic;
    }

    @Override
    protected boolean isLoadMoreEnabled() {
        return false;
    }

    @Override
    protected boolean isSortVisible() {
        return false;
    }

    @Override
    protected void initAdapters() {
        CommentEmptyAdapter emptyAdapter = new CommentEmptyAdapter(getContext());
        // Paints the inner list opaque white; the constant is ARGB with full alpha.
        refreshView.getInnerRecyclerView().setBackgroundColor(0xffffffff);
        emptyAdapter.setEmptyText("暂无评论,快来抢沙发吧~");
        this.commentAdapter = createAdapter();
        // Wraps the comment adapter in SupportEmptyAdapter with a text-only empty view. hideEmpty
        // keeps the placeholder hidden until data decides otherwise.
        this.emptyAdapter = new SupportEmptyAdapter(getContext(), this.commentAdapter, emptyAdapter);
        this.emptyAdapter.hideEmpty();
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // Loading runs before the event registration, so feedCommentManager already exists when an
        // edit event calls refresh.
        startLoading();
        EventCenter.getInstance().register(this, ArticleOperateEvent.EditEvent.class);
    }

    @Override
    protected CommentListAdapter createAdapter() {
        return new ArticleCommentAdapter(getContext());
    }

    private void startLoading() {
        // Created first because loadUserRoleInfo, onSortChanged and the request below all use it.
        feedCommentManager = new FeedCommentManager(getContext());
        // Needs commentAdapter, which initAdapters assigns, to be non-null here.
        commentAdapter.setActionListener(adapterActionListener);
        loadUserRoleInfo();
        // Serves the cached page first, then the network request asks for 40 comments. The sort
        // mode is 1 when sortByNewest is set and 2 otherwise, the same mapping used by refresh,
        // loadMore and onSortChanged.
        onSortChanged();
        if(topic != null && topic.base != null) {
            feedCommentManager.requestComments(topic.base.topicId, 40, sortByNewest ? 1 : 2, pageCallback);
        }
    }

    @Override
    public void refresh() {
        super.refresh();
        // Resets the paging cursor to 0 before the reload, so a later loadMore does not continue
        // from the old position.
        nextIndex = 0;
        if(topic != null && topic.base != null) {
            feedCommentManager.getTopicComments(topic.base.topicId, sortByNewest ? 1 : 2, pageCallback);
        }
    }

    @Override
    public void loadMore() {
        super.loadMore();
        if(topic != null && topic.base != null) {
            // Continues from nextIndex, the cursor that refresh resets to 0 and that
            // pageCallback's error path compares with -1.
            feedCommentManager.loadMoreComments(topic.base.topicId, sortByNewest ? 1 : 2, nextIndex, pageCallback);
        }
    }

    /**
     * Shows the operation menu for a reply. canReply is false for a tap and true for a long press,
     * and nothing happens when the bottom helper, context or reply is missing.
     */
    private void handleReply(Context context, ReplyData reply, boolean canReply) {
        if (bottomViewHelper != null && context != null && reply != null) {
            // Built once on first use and then reused. It takes the panel helper from
            // bottomViewHelper and both delete callbacks.
            if (commentHelper == null) {
                commentHelper = new ArticleCommentHelper(getContext(), bottomViewHelper.getCommentPanelHelper(), feedCommentManager, commentActionCallback, replyActionCallback);
            }
            commentHelper.showOperateMenu(context, reply, canReply, topic, topicRoleInfo);
        }
    }

    public void setBottomViewHelper(ArticleBottomViewHelper helper) {
        this.bottomViewHelper = helper;
    }

    @Override
    protected void onSortChanged() {
        // Reads only the cache for the current sort through pageCacheListener; no network request
        // is made here.
        if(topic != null && topic.base != null) {
            feedCommentManager.loadCachedComments(topic.base.topicId, sortByNewest ? 1 : 2, pageCacheListener);
        }
    }

    @Override
    protected void onImageSelected(String imagePath) {
        if(bottomViewHelper != null && bottomViewHelper.getCommentPanelHelper() != null) {
            bottomViewHelper.getCommentPanelHelper().addImage(imagePath);
        }
    }

    @Override
    protected void onScrollFinished() {
        if(bottomViewHelper != null && bottomViewHelper.getCommentPanelHelper() != null) {
            // Opens the add-comment panel for this topic when the list scroll completes, if the
            // panel helper is available.
            bottomViewHelper.getCommentPanelHelper().showAddCommentPanel(topic);
        }
    }

    @Override
    public void onCommentSent(CommentData comment, int position, Topic topic) {
        // The comment is added before the scroll so that scrollToComment can find it by id. A null
        // comment still reaches addComment but skips the scroll.
        addComment(comment);
        if(comment != null) {
            scrollToComment(comment.commentId, 0);
        }
    }

    @Override
    public void onReplySent(CommentData comment, int position, Topic topic) {
        // Adds the reply under the comment at position, then scrolls to the id of the comment
        // passed in.
        addReply(position, comment);
        if(comment != null) {
            scrollToComment(comment.commentId, 0);
        }
    }

    /**
     * Uses feedCommentManager, so it only works after startLoading has created it. The result
     * lands in topicRoleInfo through roleInfoCallback.
     */
    public void loadUserRoleInfo() {
        feedCommentManager.getUserRoleInfo(0, roleInfoCallback);
    }

    @Override
    public void onEvent(ArticleOperateEvent.EditEvent event) {
        // Reloads only for edits to this topic. A null event or a missing topic base is ignored.
        if (event != null && topic != null && topic.base != null && event.topicId == topic.base.topicId) {
            refresh();
        }
    }

    public void setRoleInfoListener(RoleInfoListener roleInfoListener) {
        this.roleInfoListener = roleInfoListener;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventCenter.getInstance().unregister(this);
    }

    private ProtocolCacheManager.LoadCacheListener<PageData> pageCacheListener = new ProtocolCacheManager.LoadCacheListener<PageData>() {
        @Override
        public void onLoaded(final List<PageData> cacheData) {
            // Posts to the UI thread before touching the list.
            ThreadPool.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Only the first cached page is applied; a null or empty cache list changes
                    // nothing.
                    if (cacheData != null && cacheData.size() >= 1) {
                        onPageLoaded(cacheData.get(0));
                    }
                }
            });
        }
    };

    private UIManagerCallback<PageData> pageCallback = new UIManagerCallback<PageData>(this) {
        @Override
        protected void onResult(int requestId, RequestType requestType, PageData response, Object... objects) {
            // Responses without a comments list are dropped and leave the list unchanged.
            if (response != null && response.comments != null) {
                onDataLoaded(requestType, response);
            }
        }

        @Override
        protected void onCodedResult(int requestId, RequestType requestType, int errCode, String errMsg, Object... object) {
            UITools.showToast(errMsg);
            // Refresh errors finish the refresh, and any other request type finishes load-more. In
            // both cases the second flag is false only when nextIndex is -1. Example: a failed
            // load-more with nextIndex 20 calls finishLoadMore(false, true, errMsg).
            if (requestType == RequestType.Refresh) {
                if (nextIndex == -1) {
                    finishRefreshWithFlag(false, false, errMsg);
                } else {
                    finishRefreshWithFlag(false, true, errMsg);
                }
            } else {
                if (nextIndex == -1) {
                    finishLoadMore(false, false, errMsg);
                } else {
                    finishLoadMore(false, true, errMsg);
                }
            }
        }
    };

    private UIManagerCallback<ProtocolRequest> commentActionCallback = new UIManagerCallback<ProtocolRequest>(this) {
        @Override
        protected void onResult(int requestId, RequestType requestType, ProtocolRequest protocol, Object... objects) {
            if (protocol != null) {
                // Both extras must be present, because the casts unbox and a missing value throws
                // NullPointerException.
                int commentPosition = (Integer)protocol.getExtra("comment_position");
                long commentId = (Long)protocol.getExtra("comment_id");
                deleteComment(commentPosition, commentId);
            }

            if (bottomViewHelper != null) {
                // The comment count is lowered on every success response, whether or not protocol
                // was null.
                bottomViewHelper.decreaseCommentCount();
            }
        }

        @Override
        protected void onCodedResult(int requestId, RequestType requestType, int resultCode, String msg, Object... objects) {
            UITools.showToast(msg);
        }
    };

    private UIManagerCallback<ProtocolRequest> replyActionCallback = new UIManagerCallback<ProtocolRequest>(this) {
        @Override
        protected void onResult(int requestId, RequestType requestType, ProtocolRequest protocol, Object... objects) {
            if (protocol != null) {
                // Reads the three extras set for the reply delete. Each one must be present
                // because the casts unbox.
                int commentPosition = (Integer)protocol.getExtra("comment_position");
                int replyPosition = (Integer)protocol.getExtra("reply_position");
                long replyId = (Long)protocol.getExtra("reply_id");
                deleteReply(commentPosition, replyPosition, replyId);
            }

            if (bottomViewHelper != null) {
                bottomViewHelper.decreaseCommentCount();
            }
        }

        @Override
        protected void onCodedResult(int requestId, RequestType requestType, int resultCode, String msg, Object... objects) {
            UITools.showToast(msg);
        }
    };

    private UIManagerCallback<TopicDetailRoleInfo> roleInfoCallback = new UIManagerCallback<TopicDetailRoleInfo>(this) {
        @Override
        protected void onResult(int requestId, RequestType requestType, TopicDetailRoleInfo response, Object... objects) {
            // Stored before notifying, so the listener and later menus see the same role info.
            topicRoleInfo = response;
            if(roleInfoListener != null) {
                roleInfoListener.onRoleInfoLoaded(response);
            }
        }

        @Override
        protected void onCodedResult(int requestId, RequestType requestType, int resultCode, String msg, Object... objects) {
            UITools.showToast(msg);
        }
    };

    private UIManagerCallback<Integer> praiseCallback = new UIManagerCallback<Integer>(this) {
        @Override
        protected void onResult(int requestId, RequestType requestType, Integer response, Object... customData) {
            // Builds a CommentUserInfo from the topic's userInfo fields and reports a successful
            // like, passing response as the second argument. It is skipped when response or any
            // topic part is null.
            if (response != null && topic != null && topic.base != null && topic.base.userInfo != null) {
                CommentUserInfo userInfo = new CommentUserInfo();
                userInfo.uid = topic.base.userInfo.userId;
                userInfo.nickName = topic.base.userInfo.nickname;
                userInfo.avatarUrl = topic.base.userInfo.avatarUrl;
                userInfo.userType = topic.base.userInfo.userType;
                onLikeResult(true, response, userInfo);
            }
        }

        @Override
        protected void onCodedResult(int requestId, RequestType requestType, int resultCode, String msg, Object... customData) {
            UITools.showToast(msg);
            // On failure, the first custom datum is read as the list position when it is an
            // Integer and reported as a failed like. Otherwise only the toast is shown.
            if(customData != null && customData.length > 0) {
                if(customData[0] instanceof Integer) {
                    int position = (Integer) customData[0];
                    onLikeResult(false, position, null);
                }
            }
        }
    };

    private AdapterActionListener adapterActionListener = new AdapterActionListener() {
        @Override
        public void onLikeClick(Context context, long commentId, boolean praise, int position) {
            // Sends 2 when praise is true and 1 otherwise, and passes position along with the
            // request.
            feedCommentManager.praiseComment(commentId, praise ? 2 : 1, position, CommentController.this.praiseCallback);
        }

        @Override
        public void onReplyClick(Context context, ReplyData replyData) {
            handleReply(context, replyData, false);
        }

        @Override
        public void onReplyLongClick(Context context, ReplyData reply) {
            handleReply(context, reply, true);
        }

        @Override
        public void onCommentOperate(Context context, long commentId, int position, CommentData comment) {
            if (context != null) {
                // Opens the comment detail screen with the current topic and role info.
                // topicRoleInfo may still be null if role loading has not finished.
                Schemas.FeedCommentDetail.openFeedCommentDetail(context, commentId, comment, topic, topicRoleInfo);
            }
        }

        @Override
        public void onUserClick(Context context, long userId, String nickName) {
            if(context != null) {
                Schemas.Person.openGuestPersonCenter(context, userId);
                // The report is only sent when the topic base is known; the navigation above
                // happens either way.
                if(topic != null && topic.base != null) {
                    ReportHelper.reportEventWithUid(context, "FEED_DETAIL_USER_CLICK", 0, topic.base.topicId, userId);
                }
            }
        }
    };


    /**
     * Notified each time the role info request succeeds, after setRoleInfoListener has supplied
     * it.
     */
    public interface RoleInfoListener {
        void onRoleInfoLoaded(TopicDetailRoleInfo roleInfo);
    }
}
