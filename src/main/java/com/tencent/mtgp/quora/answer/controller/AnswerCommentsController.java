/*
 * Runs the comment list under an answer, with sort controls and load-more turned off and the
 * praise icons hidden. refresh fetches comments for the current answerId through
 * FeedCommentManager, and pageCallback passes the results to the base controller or finishes the
 * refresh or load with an error. reloadAnswer switches to another answer and also fetches role
 * info, which later goes into the reply menu. A reply tap opens a CommentActionHelper menu, and a
 * successful delete through commentCallback removes the row and posts a DelComment event. A
 * subscriber adds comments that are announced for the same answer and scrolls to them. onCreate
 * must run first because it creates the manager that the other methods use.
 */
package com.tencent.mtgp.quora.answer.controller;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.view.View;

import com.tencent.bible.event.EventCenter;
import com.tencent.bible.event.Subscriber;
import com.tencent.bible.utils.UITools;
import com.tencent.bible.utils.thread.ThreadPool;
import com.tencent.mtg.ui.ptr.PullToRefreshRecyclerView;
import com.tencent.mtgp.app.base.manager.RequestType;
import com.tencent.mtgp.app.base.manager.UIManagerCallback;
import com.tencent.mtgp.app.base.manager.UIRequester;
import com.tencent.mtgp.app.base.widget.adapter.SupportEmptyAdapter;
import com.tencent.mtgp.cache.db.ProtocolCacheManager;
import com.tencent.mtgp.network.request.ProtocolRequest;
import com.tencent.mtgp.quora.answer.EventConstant;
import com.tencent.mtgp.quora.answer.helper.CommentActionHelper;
import com.tencent.mtgp.quora.question.data.AnswerData;
import com.tencent.mtgp.schema.Schemas;
import com.lanvevan.appfeeds.feeddetail.base.AdapterActionListener;
import com.lanvevan.appfeeds.feeddetail.base.BaseCommentListController;
import com.lanvevan.appfeeds.feeddetail.base.CommentEmptyAdapter;
import com.lanvevan.appfeeds.feeddetail.base.CommentListAdapter;
import com.lanvevan.appfeeds.feeddetail.data.CommentData;
import com.lanvevan.appfeeds.feeddetail.data.PageData;
import com.lanvevan.appfeeds.feeddetail.data.ReplyData;
import com.lanvevan.appfeeds.feeddetail.data.TopicDetailRoleInfo;
import com.lanvevan.appfeeds.feeddetail.helper.ReportHelper;
import com.lanvevan.appfeeds.feeddetail.manager.FeedCommentManager;

import java.util.List;

/**
 * 回答页评论Controller
 */

public class AnswerCommentsController extends BaseCommentListController implements UIRequester {
    /**
     * This is the key for every comment request and the filter for incoming CommentAnswer events,
     * and reloadAnswer replaces it.
     */
    private long answerId;
    private FeedCommentManager commentManager;
    private AnswerData answer;
    /**
     * This stays null until roleCallback delivers a result, and it is passed to the reply menu as
     * it stands at that moment.
     */
    private TopicDetailRoleInfo roleInfo;
    private CommentActionHelper actionHelper;
    /**
     * When set, it is told each role info that roleCallback receives.
     */
    private RoleInfoListener listener;

    /**
     * Only the first cached page is handed to onPageLoaded, and that happens on a ThreadPool
     * worker thread. A null or empty list is ignored.
     */
    private ProtocolCacheManager.LoadCacheListener<PageData> cacheListener = new ProtocolCacheManager.LoadCacheListener<PageData>() {
        @Override
        public void onLoaded(final List<PageData> pageDataList) {

            ThreadPool.execute(new Runnable() {
                @Override
                public void run() {
                    if (pageDataList != null) {
                        if (pageDataList.size() >= 1) {
                            onPageLoaded(pageDataList.get(0));
                        }
                    }
                }
            });
        }
    };

    interface RoleInfoListener {
        void onRoleInfo(TopicDetailRoleInfo roleInfo);
    }

    /**
     * The answerId parameter is stored separately from answer.answerId, and only reloadAnswer
     * makes the two the same again.
     */
    public AnswerCommentsController(@NonNull AnswerData answer, long answerId, long feedId, PullToRefreshRecyclerView recyclerView, boolean isContentList) {
        super(feedId, recyclerView, isContentList);
        this.answer = answer;
        this.answerId = answerId;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // refresh checks commentManager for null, but loadMore and onSortChanged do not, so those
        // two need onCreate to have run first.
        initCommentManager();
    }

    /**
     * answerSubscriber, subscribed in initCommentManager, stays subscribed while paused and is
     * released with the controller.
     */
    @Override
    protected void onDestroy() {
        EventCenter.getInstance().unregister(answerSubscriber);
        super.onDestroy();
    }

    private void initCommentManager() {
        commentManager = new FeedCommentManager(getContext());
        // This uses commentAdapter, which initAdapters assigns.
        commentAdapter.setActionListener(adapterListener);
        // Only CommentAnswer events reach answerSubscriber.
        EventCenter.getInstance().register(answerSubscriber, EventConstant.CommentAnswer.class);
    }

    @Override
    protected boolean isLoadMoreEnabled() {
        return false;
    }

    /**
     * A null answer is ignored. The id and feedId are updated before refresh so that the fetch
     * asks for the new answer.
     */
    public void reloadAnswer(AnswerData answer, long feedId) {
        if (answer != null) {
            this.answer = answer;
            answerId = answer.answerId;
            this.feedId = feedId;
            refresh();
            if (answer != null && commentManager != null) {
                // The role info is requested with 0 as the first argument, and the result arrives
                // in roleCallback.
                commentManager.getUserRoleInfo(0, roleCallback);
            }
        }
    }

    public void resetComments() {
        clearComments();
    }

    @Override
    public void refresh() {
        super.refresh();
        // nextIndex is reset after super.refresh, so paging starts again from 0.
        nextIndex = 0;
        if (commentManager != null) {
            // The sort code is 1 when sortByNewest is set and 2 otherwise.
            commentManager.getTopicComments(answerId, sortByNewest ? 1 : 2, pageCallback);
        }
    }

    @Override
    public void loadMore() {
        super.loadMore();
        commentManager.loadMoreComments(answerId, sortByNewest ? 1 : 2, nextIndex, pageCallback);
    }

    @Override
    protected void onSortChanged() {

        // A sort change reads cached comments instead of making a network call, and the first
        // cached page arrives through cacheListener.
        commentManager.loadCachedComments(answerId, sortByNewest ? 1 : 2, cacheListener);
    }

    @Override
    protected boolean isSortVisible() {
        return false;
    }

    /**
     * On success this reads the extras "comment_position" and "comment_id", which must be an
     * Integer and a Long because they are cast and unboxed. It then removes that row and announces
     * the deletion.
     */
    private UIManagerCallback<ProtocolRequest> commentCallback = new UIManagerCallback<ProtocolRequest>(this) {
        @Override
        protected void onResult(int requestId, RequestType requestType, ProtocolRequest request, Object... datas) {
            int commentPosition;
            long commentId;
            if (request != null) {
                commentPosition = (Integer) request.getExtra("comment_position");
                commentId = (Long) request.getExtra("comment_id");
                deleteComment(commentPosition, commentId);
                // The event carries answer.answerId and not the answerId field, and the two can
                // differ until reloadAnswer has run.
                EventCenter.getInstance().post(new EventConstant.DelComment(answer.answerId));
            }
        }

        @Override
        protected void onCodedResult(int requestId, RequestType requestType, int errorCode, String errorMessage, Object... datas) {
            UITools.showToast(errorMessage);
        }
    };


    private UIManagerCallback<TopicDetailRoleInfo> roleCallback = new UIManagerCallback<TopicDetailRoleInfo>(this) {
        @Override
        protected void onResult(int requestId, RequestType requestType, TopicDetailRoleInfo info, Object... datas) {
            roleInfo = info;
            if (listener != null) {
                listener.onRoleInfo(info);
            }
        }

        @Override
        protected void onCodedResult(int requestId, RequestType requestType, int errorCode, String errorMessage, Object... datas) {
            UITools.showToast(errorMessage);
        }
    };

    private UIManagerCallback<PageData> pageCallback = new UIManagerCallback<PageData>(this) {
        @Override
        protected void onResult(int requestId, RequestType requestType, PageData pagedata, Object... datas) {
            // A page with null comments is dropped with no further call. The request type is
            // passed on so the base can tell a refresh from a load-more.
            if (pagedata != null && pagedata.comments != null) {
                onDataLoaded(requestType, pagedata);
            }
        }

        @Override
        protected void onCodedResult(int requestId, RequestType requestType, int errorCode, String errorMessage, Object... datas) {
            UITools.showToast(errorMessage);
            if (requestType == RequestType.Refresh) {
                // The second flag is false only when nextIndex is -1. For example, a failed
                // refresh with nextIndex 0 calls finishRefreshWithFlag(false, true, message).
                if (nextIndex == -1) {
                    finishRefreshWithFlag(false, false, errorMessage);
                } else {
                    finishRefreshWithFlag(false, true, errorMessage);
                }
            } else {
                if (nextIndex == -1) {
                    finishLoadMore(false, false, errorMessage);
                } else {
                    finishLoadMore(false, true, errorMessage);
                }
            }
        }


    };

    @Override
    protected void initAdapters() {
        refreshView.getInnerRecyclerView().setBackgroundColor(Color.WHITE);
        CommentEmptyAdapter commentEmptyAdapter = new CommentEmptyAdapter(getContext());
        commentEmptyAdapter.setEmptyText("暂无评论,快来抢沙发吧~");
        // Each comment row is bound with its praise layout set to GONE, and onLikeClick is left
        // empty to go with that.
        commentAdapter = new CommentListAdapter(getContext()) {
            @Override
            protected void bindPraise(CommentData data, CommentListAdapter.CommentListVH holder) {
                if (data != null && holder != null) {
                    holder.praiseIconLayout.setVisibility(View.GONE);
                }
            }

        };
        // The empty-state adapter wraps the comment adapter, and the empty view starts hidden.
        emptyAdapter = new SupportEmptyAdapter(getContext(), commentAdapter, commentEmptyAdapter);
        emptyAdapter.hideEmpty();
    }

    private AdapterActionListener adapterListener = new AdapterActionListener() {
        @Override
        public void onLikeClick(Context context, long commentId, boolean isLike, int position) {

        }

        @Override
        public void onReplyClick(Context context, ReplyData replyData) {
            handleReplyAction(context, replyData, false);

        }

        // The helper is built on the first tap and then reused. The current answer and roleInfo
        // are passed in on each call, so a later reload still reaches the menu.
        private void handleReplyAction(Context context, ReplyData replyData, boolean isLongCkick) {
            if (context != null && replyData != null) {
                if (actionHelper == null) {
                    actionHelper = new CommentActionHelper(getContext(), commentManager, commentCallback, null);
                }
                actionHelper.showMenu(context, replyData, isLongCkick, answer, roleInfo);
            }
        }

        @Override
        public void onReplyLongClick(Context context, ReplyData replyData) {
            handleReplyAction(context, replyData, true);
        }

        @Override
        public void onCommentOperate(Context context, long commentId, int type, CommentData data) {

        }

        // This opens the given user's person center. When an answer is present
        // it also reports a FEED_DETAIL_USER_CLICK event.
        @Override
        public void onUserClick(Context context, long userId, String commentText) {
            if (context != null) {
                Schemas.Person.openGuestPersonCenter(context, userId);
                if (answer != null) {
                    ReportHelper.reportEventWithUid(context, "FEED_DETAIL_USER_CLICK", answer.gameId, answerId, userId);
                }
            }
        }
    };

    /**
     * Events for other answers are ignored. After addComment, the scroll to the new comment runs
     * on the UI thread 200 ms later.
     */
    private Subscriber<EventConstant.CommentAnswer> answerSubscriber = new Subscriber<EventConstant.CommentAnswer>() {
        @Override
        public void onEvent(final EventConstant.CommentAnswer event) {
            if (event != null && event.answerId == answerId) {
                addComment(event.commentData);
                ThreadPool.runOnUiThreadDelayed(new Runnable() {
                    @Override
                    public void run() {
                        scrollToComment(event.commentData.commentId, 0);
                    }
                }, 200L);
            }
        }
    };
}
