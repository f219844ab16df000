/*
 * Loads and shows the replies under one parent comment. When the host adds it, onCreate runs
 * startLoading, which wires the manager, the action helper and the adapter listener, asks for
 * cached replies and then the first page from the network; the results are handed to the inherited
 * showSubComments or onPageLoaded. refresh and loadMore reuse the same request callback with
 * nextIndex as the page cursor. Long-pressing a reply opens a menu whose deletions come back
 * through deleteCallback, which removes the reply from the list.
 */
package com.lanvevan.appfeeds.feeddetail.commentdetail;

import android.content.Context;

import com.tencent.bible.utils.UITools;
import com.tencent.mtgp.app.base.manager.RequestType;
import com.tencent.mtgp.app.base.manager.UIManagerCallback;
import com.tencent.mtgp.app.base.manager.UIRequester;
import com.tencent.mtgp.cache.db.ProtocolCacheManager;
import com.tencent.mtgp.network.request.ProtocolRequest;
import com.tencent.mtgp.schema.Schemas;
import com.lanvevan.appfeeds.feeddetail.base.AdapterActionListener;
import com.lanvevan.appfeeds.feeddetail.base.commentdetail.BaseSubCommentListController;
import com.lanvevan.appfeeds.feeddetail.data.CommentData;
import com.lanvevan.appfeeds.feeddetail.data.ReplyData;
import com.lanvevan.appfeeds.feeddetail.data.SubPageData;
import com.lanvevan.appfeeds.feeddetail.data.TopicDetailRoleInfo;
import com.lanvevan.appfeeds.feeddetail.helper.CommentActionHelper;
import com.lanvevan.appfeeds.feeddetail.helper.ReportHelper;
import com.lanvevan.appfeeds.feeddetail.manager.CommentDetailManager;
import com.lanvevan.appfeeds.feeddetail.manager.FeedCommentManager;
import com.lanvevan.appfeeds.model.Topic;

import java.util.List;

/**
 * Desc: 控制评论列表view的controller
 */

public class CommentListController extends BaseSubCommentListController implements UIRequester {
    private CommentDetailManager detailManager;
    private CommentActionHelper actionHelper;

    private ShowInputListener showInputListener;

    private Topic topic;
    private TopicDetailRoleInfo roleInfo;

    /**
     * startLoading needs the activity, so it runs in onCreate and not in the constructor.
     */
    @Override
    protected void onCreate() {
        super.onCreate();
        startLoading();
    }

    public CommentListController(CommentData parentComment, ShowInputListener showInputListener, Topic topic, TopicDetailRoleInfo roleInfo) {
        // parentComment is dereferenced by startLoading and onDataEmpty without a null check, so
        // it must not be null here.
        super(parentComment, 0);
        this.showInputListener = showInputListener;
        this.topic = topic;
        this.roleInfo = roleInfo;
    }

    private void startLoading() {
        detailManager = new CommentDetailManager();
        actionHelper = new CommentActionHelper(getActivity(), null, new FeedCommentManager(getActivity()), null, deleteCallback);
        adapter.setActionListener(adapterListener);

        // Cached replies are requested before the network load so the list can fill from cache
        // while the request is in flight.
        onDataEmpty();
        detailManager.loadCommentReplies(parentComment.commentId, requestCallback);
    }

    @Override
    protected void onDataEmpty() {
        // Relies on detailManager, which startLoading creates before its first call.
        detailManager.loadCachedComments(parentComment.commentId, cacheListener);
    }

    private ProtocolCacheManager.LoadCacheListener<SubPageData> cacheListener = new ProtocolCacheManager.LoadCacheListener<SubPageData>() {
        @Override
        public void onLoaded(List<SubPageData> data) {
            // Only the first cached page is shown; an empty or null cache leaves the list
            // untouched.
            if (data != null && data.size() > 0) {
                showSubComments(data.get(0));
            }
        }
    };

    private UIManagerCallback<SubPageData> requestCallback = new UIManagerCallback<SubPageData>(this) {
        @Override
        protected void onResult(int requestId, RequestType requestType, SubPageData data, Object... extra) {
            // A null page only shows a toast and leaves the list and listListener as they are.
            if (data == null) {
                UITools.showToast("数据为空");
            } else {
                onPageLoaded(requestType, data);
            }
        }

        @Override
        protected void onCodedResult(int requestId, RequestType requestType, int errCode, String errMsg, Object... extra) {
            super.onCodedResult(requestId, requestType, errCode, errMsg, extra);
            UITools.showToast(errMsg);
            // The host is told of the first error only; clearing listListener stops later errors
            // from reaching it again.
            if (listListener != null) {
                listListener.onError();
                listListener = null;
            }
        }
    };

    @Override
    public void refresh() {
        if (parentComment != null) {
            // Resetting the cursor to 0 makes the reloaded first page restart paging from the
            // start.
            nextIndex = 0;
            detailManager.loadCommentReplies(parentComment.commentId, requestCallback);
        }
    }

    @Override
    public void loadMore() {
        if (parentComment != null) {
            // Fetches the page at nextIndex, an inherited cursor that refresh resets to 0.
            detailManager.loadCommentReplyPage(parentComment.commentId, nextIndex, requestCallback);
        }
    }

    private AdapterActionListener adapterListener = new AdapterActionListener() {

        // Like and reply clicks, and comment operations, are ignored on this screen; only long
        // presses and user clicks act.
        @Override
        public void onLikeClick(Context context, long commentId, boolean addNotDel, int pos) {
        }

        @Override
        public void onReplyClick(Context context, ReplyData reply) {
        }

        @Override
        public void onReplyLongClick(Context context, ReplyData reply) { // 长按回复删除
            // The menu gets the topic, role info and showInputListener, so its actions can reach
            // the host's reply input through that listener.
            actionHelper.showCommentMenu(getActivity(), reply, true, topic, roleInfo, showInputListener);
        }

        @Override
        public void onCommentOperate(Context context, long parentId, int parentPos, CommentData comment) {
        }

        // Opens the personal page of the user parentId and reports the click when the topic has
        // game info.
        @Override
        public void onUserClick(Context context, long parentId, String content) {
            if (context != null) {
                Schemas.Person.openGuestPersonCenter(context, parentId);
                if (topic != null && topic.base != null && topic.extra != null && topic.extra.game != null) {
                    ReportHelper.reportEventWithUid(context, "FEED_DETAIL_USER_CLICK", topic.extra.game.id, topic.base.topicId, parentId);
                }
            }
        }
    };

    // 删除评论
    private UIManagerCallback<ProtocolRequest> deleteCallback = new UIManagerCallback<ProtocolRequest>(this) {
        @Override
        protected void onResult(int requestId, RequestType requestType, ProtocolRequest data, Object... extra) {
            // reply_position must lie from 0 to getDataCount() minus 1; with 3 items, position 3
            // is skipped, yet the success toast still shows.
            if (data != null && (Integer) data.getExtra("reply_position") >= 0 && (Integer) data.getExtra("reply_position") < adapter.getDataCount()) {
                removeComment((Integer) data.getExtra("reply_position"), (Long) data.getExtra("reply_id"));
            }
            UITools.showToast("删除成功");
        }

        @Override
        protected void onCodedResult(int requestId, RequestType requestType, int errCode, String errMsg, Object... extra) {
            // A failed delete only shows the server message; the list is left as is.
            UITools.showToast(errMsg);
        }
    };
}
