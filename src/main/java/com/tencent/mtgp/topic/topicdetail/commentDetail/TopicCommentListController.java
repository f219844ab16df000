/*
 * Loads and shows the replies under one parent comment, and keeps the list in step with publish
 * and delete events. startLoading first shows any cached page through cacheListener, then requests
 * the first page from the network 200 ms later. refresh restarts at index 0, and loadMore
 * continues from nextIndex. Results go through requestCallback, which hands pages to onPageLoaded
 * or reports an error to the activity's listener at most once. The two event subscribers are
 * registered in startLoading and removed in onDestroy.
 */
package com.tencent.mtgp.topic.topicdetail.commentDetail;

import com.tencent.bible.event.EventCenter;
import com.tencent.bible.event.Subscriber;
import com.tencent.bible.utils.UITools;
import com.tencent.bible.utils.thread.ThreadPool;
import com.tencent.mtg.ui.ptr.PullToRefreshRecyclerView;
import com.tencent.mtgp.app.base.manager.RequestType;
import com.tencent.mtgp.app.base.manager.UIManagerCallback;
import com.tencent.mtgp.app.base.manager.UIRequester;
import com.tencent.mtgp.cache.db.ProtocolCacheManager;
import com.tencent.mtgp.topic.topicdetail.data.VideoTopicInfo;
import com.tencent.mtgp.topic.topicdetail.event.EventConstant;
import com.tencent.mtgp.topic.topicdetail.helper.TopicActionHelper;
import com.tencent.mtgp.topic.topicdetail.manager.TopicCommentManager;
import com.lanvevan.appfeeds.feeddetail.base.commentdetail.BaseSubCommentListController;
import com.lanvevan.appfeeds.feeddetail.data.CommentData;
import com.lanvevan.appfeeds.feeddetail.data.SubPageData;

import java.util.List;

public class TopicCommentListController extends BaseSubCommentListController implements UIRequester {

    private TopicCommentManager commentManager;

    private PullToRefreshRecyclerView recyclerView;

    private VideoTopicInfo topicInfo;

    /**
     * Only the first cached page is shown; an empty or null list leaves the view unchanged.
     */
    private ProtocolCacheManager.LoadCacheListener<SubPageData> cacheListener = new ProtocolCacheManager.LoadCacheListener<SubPageData>() {
        @Override
        public void onLoaded(List<SubPageData> list) {
            if (list != null && list.size() > 0) {
                showSubComments(list.get(0));
            }
        }
    };

    private UIManagerCallback<SubPageData> requestCallback = new UIManagerCallback<SubPageData>(this) {
        @Override
        protected void onResult(int id, RequestType type, SubPageData data, Object... params) {
            // A null page is reported with a toast and is not passed on.
            if (data == null) {
                UITools.showToast("数据为空");
            } else {
                onPageLoaded(type, data);
            }
        }
        @Override
        protected void onCodedResult(int id, RequestType type, int code, String msg, Object... params) {
            super.onCodedResult(id, type, code, msg, params);
            UITools.showToast(msg);
            // The listener is cleared after its first error, so later failures only show a toast
            // and the activity is told at most once.
            if (listListener != null) {
                listListener.onError();
                listListener = null;
            }
        }
    };

    /**
     * This only unregisters the two sub-comment subscribers; onDestroy calls it.
     */
    public void unregisterSubscribers(){
        //取消订阅了事件。
        EventCenter.getInstance().unregister(publishSubCommentSubscriber);
        EventCenter.getInstance().unregister(delSubCommentSubscriber);
    }

    /**
     * The listener fields above and the subscribers below are set before this constructor body
     * runs, so they exist before onCreate.
     */
    public TopicCommentListController(CommentData commentData, PullToRefreshRecyclerView recyclerView, VideoTopicInfo topicInfo, int pos) {
        super(commentData, pos);
        this.recyclerView = recyclerView;
        this.topicInfo = topicInfo;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        startLoading();
    }

    private void startLoading() {
        // Without a parent comment or a recycler view, nothing is registered or loaded and the
        // page stays empty.
        if (parentComment != null && recyclerView != null) {
            registerSubscribers();
            adapter.setActionListener(new TopicActionHelper(getActivity(), getActivity(),
                    recyclerView.getInnerRecyclerView(), topicInfo));
            // The manager must exist before onDataEmpty, which uses it to read the cache.
            commentManager = new TopicCommentManager(getActivity());
            onDataEmpty();
            // The network request is posted on the UI thread 200 ms after the cache read has
            // started; nextIndex is cast from long to int.
            ThreadPool.runOnUiThreadDelayed(new Runnable() {
                @Override
                public void run() {
                    commentManager.loadSubReplies(parentComment.commentId,
                            (int) nextIndex, requestCallback);
                }
            }, 200);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterSubscribers();
    }

    @Override
    protected void onDataEmpty() {
        if (parentComment != null) {
            // Reads the cached sub page for this parent, and the result arrives in cacheListener.
            commentManager.loadCachedSubPage(parentComment.commentId, cacheListener);
        }
    }

    @Override
    public void refresh() {
        if (parentComment != null) {
            // Resetting nextIndex makes the request start from the first page.
            nextIndex = 0;
            commentManager.loadSubReplies(parentComment.commentId, (int) nextIndex, requestCallback);
        }
    }

    @Override
    public void loadMore() {
        if (parentComment != null) {
            // Requests from the current nextIndex without changing it here.
            commentManager.loadSubReplies(parentComment.commentId, (int) nextIndex, requestCallback);
        }
    }

    private Subscriber<EventConstant.PublishSubComment> publishSubCommentSubscriber = new Subscriber<EventConstant.PublishSubComment>() {
        @Override
        public void onEvent(EventConstant.PublishSubComment publishSubComment) {
            if (publishSubComment != null && publishSubComment.subComment != null) {
                addComment(publishSubComment.subComment);
            }
        }
    };

    private Subscriber<EventConstant.DelTopicSubComment> delSubCommentSubscriber = new Subscriber<EventConstant.DelTopicSubComment>() {
        @Override
        public void onEvent(EventConstant.DelTopicSubComment delTopicSubComment) {
            // Position 0 and any position at or past the data count are ignored, so with 3 items
            // only positions 1 and 2 are removed.
            if (delTopicSubComment != null && adapter != null && delTopicSubComment.position > 0 && delTopicSubComment.position < adapter.getDataCount()) {
                removeComment(delTopicSubComment.position, delTopicSubComment.subCommentId);
            }
        }
    };

    private void registerSubscribers() {
        EventCenter.getInstance().register(publishSubCommentSubscriber, EventConstant.PublishSubComment.class);
        EventCenter.getInstance().register(delSubCommentSubscriber, EventConstant.DelTopicSubComment.class);
    }
}
