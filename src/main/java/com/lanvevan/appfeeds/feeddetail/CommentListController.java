/*
 * Shows a topic's comment list in a pull-to-refresh view and drives its loading and actions
 * through a FeedCommentManager. On create it asks for the user's role info when the topic has a
 * game, starts a cache load for the current sort, and then requests the first page from the
 * network. Refresh and load-more reuse commentCallback, which hands each page to the base class.
 * Anonymous UIManagerCallback fields turn the results of delete, praise and role-info requests
 * into list or helper updates, and show a toast on coded errors. An adapter listener routes taps
 * on likes, replies, comments and users into manager calls, menus and page navigation, and
 * setCommentHelper must be called for reply menus, count updates and the comment panel to work.
 */
package com.lanvevan.appfeeds.feeddetail;

import android.content.Context;
import android.support.annotation.NonNull;

import com.tencent.bible.utils.UITools;
import com.tencent.bible.utils.thread.ThreadPool;
import com.tencent.mtg.ui.ptr.PullToRefreshRecyclerView;
import com.tencent.mtgp.app.base.manager.RequestType;
import com.tencent.mtgp.app.base.manager.UIManagerCallback;
import com.tencent.mtgp.app.base.manager.UIRequester;
import com.tencent.mtgp.cache.db.ProtocolCacheManager;
import com.tencent.mtgp.network.request.ProtocolRequest;
import com.tencent.mtgp.schema.Schemas;
import com.lanvevan.appfeeds.feeddetail.base.AdapterActionListener;
import com.lanvevan.appfeeds.feeddetail.base.BaseCommentListController;
import com.lanvevan.appfeeds.feeddetail.data.CommentData;
import com.lanvevan.appfeeds.feeddetail.data.CommentUserInfo;
import com.lanvevan.appfeeds.feeddetail.data.PageData;
import com.lanvevan.appfeeds.feeddetail.data.ReplyData;
import com.lanvevan.appfeeds.feeddetail.data.TopicDetailRoleInfo;
import com.lanvevan.appfeeds.feeddetail.helper.CommentActionHelper;
import com.lanvevan.appfeeds.feeddetail.helper.FeedCommentHelper;
import com.lanvevan.appfeeds.feeddetail.helper.ReportHelper;
import com.lanvevan.appfeeds.feeddetail.manager.FeedCommentManager;
import com.lanvevan.appfeeds.model.Topic;

import java.util.List;

public class CommentListController extends BaseCommentListController implements UIRequester, FeedCommentHelper.OnCommentListener {
    private FeedCommentManager commentManager;
    private Topic topic;
    private FeedCommentHelper commentHelper;
    /**
     * Last role info delivered by roleInfoCallback, which can store null. It is passed to comment
     * detail pages and the reply menu, and stays null until that request returns.
     */
    private TopicDetailRoleInfo roleInfo;
    private RoleInfoListener roleInfoListener;
    /**
     * Created lazily on the first reply action and then reused, so it keeps the panel helper that
     * commentHelper returned at that moment.
     */
    private CommentActionHelper actionHelper;

    public CommentListController(@NonNull Topic topic, long matchId, PullToRefreshRecyclerView refreshView, boolean clipToPadding) {
        super(matchId, refreshView, clipToPadding);
        this.topic = topic;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // The manager is created inside startLoading, so onRefresh, onLoadMore and
        // onSortChanged must not run before startLoading or commentManager is still null.
        startLoading();
    }

    /**
     * The cache load for the current sort is started before the network request for the same topic
     * and sort, and both results go through onPageLoaded or onDataLoaded in the base class.
     */
    private void startLoading() {
        commentManager = new FeedCommentManager(getContext());
        // Without this listener, taps in the list would not reach the handlers in adapterListener
        // below.
        commentAdapter.setActionListener(adapterListener);
        if (topic != null && topic.extra != null && topic.extra.game != null) {
            commentManager.getUserRoleInfo(topic.extra.game.id, roleInfoCallback);
        }

        onSortChanged();
        if (topic != null && topic.base != null) {
            // first page of 40 comments; sort type 1 = newest, 2 = hottest
            commentManager.requestComments(topic.base.topicId, 40, sortByNewest ? 1 : 2, commentCallback);
        }
    }

    @Override
    public void refresh() {
        super.refresh();
        // Resets the paging cursor before the reload. While it is 0, a coded error reports that
        // more pages remain rather than the -1 end marker.
        nextIndex = 0;
        if (topic != null && topic.base != null) {
            commentManager.getTopicComments(topic.base.topicId, sortByNewest ? 1 : 2, commentCallback);
        }
    }

    @Override
    public void loadMore() {
        super.loadMore();
        if (topic != null && topic.base != null) {
            // nextIndex is the start offset of the next page and is sent together with the current
            // sort type.
            commentManager.loadMoreComments(topic.base.topicId, sortByNewest ? 1 : 2, nextIndex, commentCallback);
        }
    }

    /**
     * Results are posted with runOnUiThread because the list must be updated on the UI thread.
     * Only the first cached page is used, and a null or empty list does nothing.
     */
    private ProtocolCacheManager.LoadCacheListener<PageData> cacheListener = new ProtocolCacheManager.LoadCacheListener<PageData>() {
        @Override
        public void onLoaded(final List<PageData> list) {
            ThreadPool.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (list != null && list.size() >= 1) {
                        onPageLoaded(list.get(0));
                    }
                }
            });

        }
    };

    private UIManagerCallback<PageData> commentCallback = new UIManagerCallback<PageData>(this) {
        @Override
        protected void onResult(final int requestId, final RequestType type, final PageData pageData, Object... extra) {
            // A null page or null comment list is ignored, so onDataLoaded is not called for it.
            if (pageData != null && pageData.comments != null) {
                onDataLoaded(type, pageData);
            }
        }

        @Override
        protected void onCodedResult(int requestId, RequestType type, int retCode, String errorMsg, Object... extra) {
            UITools.showToast(errorMsg);
            // a next index of -1 means there are no more pages
            if (type == RequestType.Refresh) {
                if (nextIndex == -1L) {
                    finishRefreshWithFlag(false, false, errorMsg);
                } else {
                    finishRefreshWithFlag(false, true, errorMsg);
                }
            } else {
                if (nextIndex == -1L) {
                    finishLoadMore(false, false, errorMsg);
                } else {
                    finishLoadMore(false, true, errorMsg);
                }
            }
        }
    };

    private UIManagerCallback<ProtocolRequest> commentActionCallback = new UIManagerCallback<ProtocolRequest>(this) {
        @Override
        protected void onResult(int requestId, RequestType type, ProtocolRequest protocolRequest, Object... extra) {
            // The position and id are read from extras on the returned request under
            // comment_position and comment_id. The row is removed only for a non-null request, but
            // the comment count still drops whenever a helper is set.
            if (protocolRequest != null) {
                int position = (int) protocolRequest.getExtra("comment_position");
                long commentId = (long) protocolRequest.getExtra("comment_id");
                deleteComment(position, commentId);
            }
            if (commentHelper != null) {
                commentHelper.decreaseCommentCount();
            }
        }

        @Override
        protected void onCodedResult(int requestId, RequestType type, int retCode, String errorMsg, Object... extra) {
            UITools.showToast(errorMsg);

        }
    };

    private UIManagerCallback<TopicDetailRoleInfo> roleInfoCallback = new UIManagerCallback<TopicDetailRoleInfo>(this) {
        @Override
        protected void onResult(int requestId, RequestType type, TopicDetailRoleInfo roleInfo, Object... extra) {
            // Stores the result even when it is null and forwards that same value to the listener.
            CommentListController.this.roleInfo = roleInfo;
            if (roleInfoListener != null) {
                roleInfoListener.onRoleInfoLoaded(roleInfo);
            }
        }

        @Override
        protected void onCodedResult(int requestId, RequestType type, int retCode, String errorMsg, Object... extra) {
            UITools.showToast(errorMsg);
        }
    };

    private UIManagerCallback<ProtocolRequest> replyActionCallback = new UIManagerCallback<ProtocolRequest>(this) {
        @Override
        protected void onResult(int requestId, RequestType type, ProtocolRequest protocolRequest, Object... extra) {
            // Works like the comment delete above, but it also reads reply_position, so only the
            // reply at that index under the parent comment is removed.
            if (protocolRequest != null) {
                int position = (int) protocolRequest.getExtra("comment_position");
                int replyPosition = (int) protocolRequest.getExtra("reply_position");
                long replyId = (long) protocolRequest.getExtra("reply_id");
                deleteReply(position, replyPosition, replyId);
            }
            if (commentHelper != null) {
                commentHelper.decreaseCommentCount();
            }
        }

        @Override
        protected void onCodedResult(int requestId, RequestType type, int retCode, String errorMsg, Object... extra) {
            UITools.showToast(errorMsg);
        }
    };

    private UIManagerCallback<Integer> praiseCallback = new UIManagerCallback<Integer>(this) {
        @Override
        protected void onResult(int requestId, RequestType type, Integer praiseCount, Object... extra) {
            // On success the liker shown is built from the topic author's user info in
            // topic.base.userInfo. When any of that is missing, no update is made.
            if (praiseCount != null && topic != null && topic.base != null && topic.base.userInfo != null) {
                CommentUserInfo userInfo = new CommentUserInfo();
                userInfo.uid = topic.base.userInfo.userId;
                userInfo.nickName = topic.base.userInfo.nickname;
                userInfo.avatarUrl = topic.base.userInfo.avatarUrl;
                userInfo.userType = topic.base.userInfo.userType;
                onLikeResult(true, praiseCount, userInfo);
            }
        }

        @Override
        protected void onCodedResult(int requestId, RequestType type, int retCode, String errorMsg, Object... extra) {
            UITools.showToast(errorMsg);
            // On failure the first extra, if it is an Integer, is passed as a list position. Here
            // onLikeResult gets a position in its second argument, whereas on success it gets the
            // new praise count.
            if (extra != null && extra.length > 0 && extra[0] instanceof Integer) {
                int position = (int) extra[0];
                onLikeResult(false, position, null);
            }
        }
    };

    private AdapterActionListener adapterListener = new AdapterActionListener() {
        @Override
        public void onLikeClick(Context context, long commentId, boolean isLike, int position) {
            // operation 2 cancels the praise, 1 adds it
            commentManager.praiseComment(commentId, isLike ? 2 : 1, position, praiseCallback);
            // Like the other handlers, topic, extra and game are null-checked before this report.
            if (topic != null && topic.base != null && topic.extra != null && topic.extra.game != null) {
                ReportHelper.reportPraiseAction(getContext(), "COMMENT_LIST_PRAISE_CLICK",
                        topic.extra.game.id, topic.base.topicId, !isLike);
            }
        }

        @Override
        public void onReplyClick(Context context, ReplyData reply) {
            // A tap and a long press share doReplyAction and differ only in its isLongClick flag.
            doReplyAction(context, reply, false);
        }

        @Override
        public void onReplyLongClick(Context context, ReplyData reply) {
            doReplyAction(context, reply, true);
        }

        @Override
        public void onCommentOperate(Context context, long commentId, int position, CommentData comment) {
            if (context != null) {
                // roleInfo may still be null here if the role-info request has not returned yet.
                Schemas.FeedCommentDetail.openFeedCommentDetail(context, commentId, comment, topic, roleInfo);
            }
        }

        @Override
        public void onUserClick(Context context, long targetUid, String content) {
            if (context != null) {
                Schemas.Person.openGuestPersonCenter(context, targetUid);
                if (topic != null && topic.base != null && topic.extra != null && topic.extra.game != null) {
                    ReportHelper.reportEventWithUid(context, "FEED_DETAIL_USER_CLICK",
                            topic.extra.game.id, topic.base.topicId, targetUid);
                }
            }
        }
    };

    /**
     * Returns without any action when no comment helper has been set or when the context or reply
     * is null.
     */
    private void doReplyAction(Context context, ReplyData reply, boolean isLongClick) {
        if (commentHelper != null && context != null && reply != null) {
            if (actionHelper == null) {
                // The helper is built with the controller's own context rather than the clicked
                // view's, and it gets both delete callbacks so its results come back to the
                // handlers above.
                actionHelper = new CommentActionHelper(getContext(), commentHelper.getCommentPanelHelper(), commentManager,
                        commentActionCallback, replyActionCallback);
            }
            actionHelper.showCommentMenu(context, reply, isLongClick, topic, roleInfo);
        }
    }

    public void setCommentHelper(FeedCommentHelper commentHelper) {
        this.commentHelper = commentHelper;
    }

    /**
     * On a sort change, only the cached page for the new sort is loaded here, with 1 for newest
     * and 2 otherwise.
     */
    @Override
    protected void onSortChanged() {
        if (topic != null && topic.base != null) {
            commentManager.loadCachedComments(topic.base.topicId,
                    sortByNewest ? 1 : 2, cacheListener);
        }
    }

    @Override
    protected void onImageSelected(String imagePath) {
        // Skipped when no comment helper or panel helper is available, and the same holds in
        // onScrollFinished.
        if (commentHelper != null && commentHelper.getCommentPanelHelper() != null) {
            commentHelper.getCommentPanelHelper().showImage(imagePath);
        }
    }

    @Override
    protected void onScrollFinished() {
        if (commentHelper != null && commentHelper.getCommentPanelHelper() != null) {
            commentHelper.getCommentPanelHelper().showAddCommentPanel(topic);
        }
    }

    @Override
    public void onCommentSent(CommentData data, int position, Topic topic) {
        // The position and topic are not used, and the new comment goes straight to the base list.
        addComment(data);
    }

    @Override
    public void onReplySent(CommentData data, int position, Topic topic) {
        // position is the index of the parent comment that receives the reply.
        addReply(position, data);
    }

    public void loadUserRoleInfo() {
        // Does nothing until startLoading has created the manager.
        if (commentManager != null && topic != null && topic.extra != null && topic.extra.game != null) {
            commentManager.getUserRoleInfo(topic.extra.game.id, roleInfoCallback);
        }
    }

    public void setRoleInfoListener(RoleInfoListener roleInfoListener) {
        this.roleInfoListener = roleInfoListener;
    }

    /**
     * Notified on each successful role-info result, including a null one.
     */
    interface RoleInfoListener {
        void onRoleInfoLoaded(TopicDetailRoleInfo roleInfo);
    }
}
