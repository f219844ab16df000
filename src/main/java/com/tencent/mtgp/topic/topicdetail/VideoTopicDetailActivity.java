/*
 * Shows one video topic: a player on top, a pull-to-refresh list with the topic body and its
 * comments, and a bottom action bar. onCreate reads the routed ids and panel flag, closes at once
 * on a non-positive topic id, then starts a cache query and a network request. The first topic to
 * arrive builds the content and comment controllers and the video and comment helpers; later ones
 * only update them. Event subscribers, registered for the activity's lifetime, keep comments,
 * replies, likes and deletion in step with actions elsewhere, ignoring events for other topics.
 */
package com.tencent.mtgp.topic.topicdetail;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.tencent.bible.event.EventCenter;
import com.tencent.bible.event.Subscriber;
import com.tencent.bible.router.annotation.Router;
import com.tencent.bible.utils.UITools;
import com.tencent.mtg.ui.ptr.PullToRefreshRecyclerView;
import com.tencent.mtgp.app.base.BaseRecyclerViewController;
import com.tencent.mtgp.app.base.RefreshableRecyclerViewActivity;
import com.tencent.mtgp.app.base.manager.RequestType;
import com.tencent.mtgp.app.base.manager.UIManagerCallback;
import com.tencent.mtgp.app.base.manager.UIRequester;
import com.tencent.mtgp.cache.db.ProtocolCacheManager;
import com.tencent.mtgp.topic.R;
import com.tencent.mtgp.topic.topicdetail.adapter.TopicCommentListAdapter;
import com.tencent.mtgp.topic.topicdetail.adapter.VideoTopicAdapter;
import com.tencent.mtgp.topic.topicdetail.data.BaseVideoDetailData;
import com.tencent.mtgp.topic.topicdetail.data.VideoDetailData;
import com.tencent.mtgp.topic.topicdetail.data.VideoTopicInfo;
import com.tencent.mtgp.topic.topicdetail.event.EventConstant;
import com.tencent.mtgp.topic.topicdetail.helper.CommentHelper;
import com.tencent.mtgp.topic.topicdetail.helper.TopicActionHelper;
import com.tencent.mtgp.topic.topicdetail.helper.TopicVideoHelper;
import com.tencent.mtgp.topic.topicdetail.manager.TopicDetailManager;
import com.tencent.mtgp.topic.topicdetail.widget.BottomActionView;
import com.tencent.mtgp.topic.topicdetail.widget.TopicVideoPlayer;
import com.lanvevan.appfeeds.feeddetail.base.BaseCommentListController;
import com.lanvevan.appfeeds.feeddetail.base.CommentListAdapter;
import com.lanvevan.appfeeds.feeddetail.data.PageData;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频帖详情：上方播放视频，下面是帖子内容和评论列表，底部是评论、点赞栏
 */
@Router(value = "video_topic_detail", longParams = {"topic_id", "comment_id"}, booleanParams = "NEED_SHOW_PANEL")
public class VideoTopicDetailActivity extends RefreshableRecyclerViewActivity {

    private long topicId;
    private long commentId;
    private boolean needShowPanel;
    // The latest topic bound to the page. It stays null until the first cache or network result,
    // which is how the cache listener knows nothing has been bound yet.
    private VideoTopicInfo topicInfo;

    private TopicVideoPlayer videoPlayer;
    private PullToRefreshRecyclerView recyclerView;
    private BottomActionView bottomView;
    private View extraView;
    private TextView extraText;

    private TopicDetailManager detailManager;
    private TopicVideoHelper videoHelper;
    private CommentHelper commentHelper;
    private ContentController contentController;
    private CommentController commentController;

    // The network topic callback, shared by the first load and pull-to-refresh.
    private UIManagerCallback<VideoTopicInfo> topicCallback = new UIManagerCallback<VideoTopicInfo>(this) {
        @Override
        protected void onResult(int handle, RequestType type, VideoTopicInfo info, Object... args) {
            dismissLoading();
            // A null result only hides the loading view; the page keeps whatever was bound before.
            if (info != null) {
                bindTopic(info);
            }
        }

        @Override
        protected void onCodedResult(int handle, RequestType type, int code, String message, Object... args) {
            dismissLoading();
            UITools.showToast(message);
        }
    };

    /**
     * The cached topic is shown only while the network one has not arrived.
     */
    private ProtocolCacheManager.LoadCacheListener<VideoTopicInfo> topicCacheListener = new ProtocolCacheManager.LoadCacheListener<VideoTopicInfo>() {
        @Override
        public void onLoaded(final List<VideoTopicInfo> caches) {
            // Binding is deferred through post, and the topicInfo check runs inside the posted
            // task, so a topic bound in the meantime is not overwritten by cache.
            post(new Runnable() {
                @Override
                public void run() {
                    if (topicInfo == null && caches != null && !caches.isEmpty() && caches.get(0) != null) {
                        bindTopic(caches.get(0));
                    }
                }
            });
        }
    };

    private Subscriber<EventConstant.PublishComment> publishCommentSubscriber = new Subscriber<EventConstant.PublishComment>() {
        @Override
        public void onEvent(EventConstant.PublishComment event) {
            // commentController is null until the first topic is bound, so comment events before
            // then are dropped.
            if (event != null && event.topicId == topicId && commentController != null) {
                commentController.addComment(event.comment);
                // The bottom bar's count is adjusted locally instead of being fetched again.
                changeCommentCount(1);
            }
        }
    };

    private Subscriber<EventConstant.DelTopicComment> delCommentSubscriber = new Subscriber<EventConstant.DelTopicComment>() {
        @Override
        public void onEvent(EventConstant.DelTopicComment event) {
            if (event != null && event.topicId == topicId && commentController != null) {
                commentController.deleteComment(event.commentPosition, event.commentId);
                // changeCommentCount clamps at zero, so a deletion against a stale count does not
                // show a negative number.
                changeCommentCount(-1);
            }
        }
    };

    private Subscriber<EventConstant.PublishSubComment> publishSubCommentSubscriber = new Subscriber<EventConstant.PublishSubComment>() {
        @Override
        public void onEvent(EventConstant.PublishSubComment event) {
            if (event != null && event.topicId == topicId && commentController != null) {
                // Replies change only the list; the topic's reply count stays as it is.
                commentController.addReply(event.commentPosition, event.subComment);
            }
        }
    };

    private Subscriber<EventConstant.DelTopicSubComment> delSubCommentSubscriber = new Subscriber<EventConstant.DelTopicSubComment>() {
        @Override
        public void onEvent(EventConstant.DelTopicSubComment event) {
            if (event != null && event.topicId == topicId && commentController != null) {
                commentController.deleteReply(event.commentPosition, event.position, event.subCommentId);
            }
        }
    };

    /**
     * A successful praise of this topic flips the like state and count shown at the bottom.
     */
    private Subscriber<EventConstant.PraiseVideoTopic> praiseSubscriber = new Subscriber<EventConstant.PraiseVideoTopic>() {
        @Override
        public void onEvent(EventConstant.PraiseVideoTopic event) {
            // Only an event with status 0 is applied, and one matching the current like state is
            // ignored, so a repeated event does not count twice.
            if (event != null && event.topicId == topicId && event.status == 0
                    && topicInfo != null && topicInfo.forumItem != null && topicInfo.hasLiked != event.praised) {
                topicInfo.hasLiked = event.praised;
                // For example, a praiseCount of 10 becomes 11 on a like and 9 on an unlike.
                topicInfo.forumItem.praiseCount += event.praised ? 1 : -1;
                bottomView.setData(topicInfo);
            }
        }
    };

    private Subscriber<EventConstant.DelVideTopic> delTopicSubscriber = new Subscriber<EventConstant.DelVideTopic>() {
        @Override
        public void onEvent(EventConstant.DelVideTopic event) {
            if (event != null && event.topicId == topicId) {
                // Deleting this topic elsewhere closes the page.
                finish();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_topic_detail_activity);
        setContentMode(1);

        // The keys match the @Router parameters above; a missing topic_id reads as 0 and closes
        // the page.
        topicId = getIntent().getLongExtra("topic_id", 0);
        commentId = getIntent().getLongExtra("comment_id", 0);
        needShowPanel = getIntent().getBooleanExtra("NEED_SHOW_PANEL", false);
        if (topicId <= 0) {
            finish();
            // Returning here skips view lookup, subscriber registration and both requests, so none
            // of those fields are set.
            return;
        }

        videoPlayer = (TopicVideoPlayer) findViewById(R.id.video_player);
        recyclerView = (PullToRefreshRecyclerView) findViewById(R.id.topic_recyclerview);
        bottomView = (BottomActionView) findViewById(R.id.bottom_view);
        extraView = findViewById(R.id.video_extra_layout);
        extraText = (TextView) findViewById(R.id.video_extra_text);

        // The layout manager is replaced so that default item params fill the width and wrap their
        // height.
        recyclerView.getInnerRecyclerView().setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                        RecyclerView.LayoutParams.WRAP_CONTENT);
            }
        });
        recyclerView.setMode(3);
        recyclerView.getInnerRecyclerView().setItemAnimator(null);
        setRefreshView(recyclerView);

        // Subscribers are registered before requests start, so events sent during the first load
        // reach the handlers, which drop them until commentController exists.
        registerSubscribers();

        detailManager = new TopicDetailManager();
        showDefaultLoading();
        // The cache query and the network request run side by side; bindTopic accepts their
        // results in either order.
        detailManager.queryVideoTopic(topicId, topicCacheListener);
        detailManager.requestTopicDetail(topicId, topicCallback);
    }

    /**
     * The first topic builds the page; later ones (refresh, cache then network) update it.
     */
    private void bindTopic(VideoTopicInfo info) {
        // Stored first, so the cache listener and event handlers see the newest topic.
        topicInfo = info;
        if (contentController == null) {
            contentController = new ContentController(info);
            addController(contentController);
            commentController = new CommentController(info, commentId, recyclerView);
            addController(commentController);
            videoHelper = new TopicVideoHelper(this, videoPlayer, info, extraView, extraText);
            commentHelper = new CommentHelper(bottomView, info, this,
                    recyclerView.getInnerRecyclerView(), recyclerView.getInnerRecyclerView().getAdapter());
            if (needShowPanel) {
                // The panel request is consumed on the first bind. Later binds take the else
                // branch and never reopen the panel.
                needShowPanel = false;
                commentHelper.getPanelHelper().showAddCommentPanel(topicId);
            }
        } else {
            contentController.update(info);
            // Only the comment controller's topic reference is swapped. Its refresh, load-more and
            // cache requests read topicId from it.
            commentController.topicInfo = info;
            videoHelper.updateTopic(info);
            bottomView.setData(info);
        }
    }

    private void changeCommentCount(int delta) {
        if (topicInfo != null && topicInfo.forumItem != null) {
            // For example, a replyCount of 0 with a delta of -1 stays 0.
            topicInfo.forumItem.replyCount = Math.max(0, topicInfo.forumItem.replyCount + delta);
            bottomView.setData(topicInfo);
        }
    }

    @Override
    protected void onRefresh(com.tencent.bible.ui.widget.pulltorefresh.PullToRefreshBaseRecyclerView refreshView) {
        super.onRefresh(refreshView);
        // Pull-to-refresh re-requests the topic through topicCallback, so bindTopic updates the
        // existing controllers and helpers instead of building new ones.
        detailManager.requestTopicDetail(topicId, topicCallback);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // videoHelper exists only after a topic is bound, hence the null check here and in
        // onDestroy.
        if (videoHelper != null) {
            videoHelper.pausePlayback();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterSubscribers();
        if (videoHelper != null) {
            videoHelper.release();
        }
    }

    @Override
    public void onBackPressed() {
        // Back first leaves full-screen playback; the page closes only when the player is not
        // full-screen.
        if (videoPlayer != null && videoPlayer.isFullScreen()) {
            videoPlayer.exitFullScreen(this);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public String getReportPageName() {
        return "VIDEO_TOPIC_DETAIL_PAGE";
    }

    private void registerSubscribers() {
        EventCenter.getInstance().register(publishCommentSubscriber, EventConstant.PublishComment.class);
        EventCenter.getInstance().register(delCommentSubscriber, EventConstant.DelTopicComment.class);
        EventCenter.getInstance().register(publishSubCommentSubscriber, EventConstant.PublishSubComment.class);
        EventCenter.getInstance().register(delSubCommentSubscriber, EventConstant.DelTopicSubComment.class);
        EventCenter.getInstance().register(praiseSubscriber, EventConstant.PraiseVideoTopic.class);
        EventCenter.getInstance().register(delTopicSubscriber, EventConstant.DelVideTopic.class);
    }

    // Removes each subscriber registered in registerSubscribers, so none of them outlives the
    // page.
    private void unregisterSubscribers() {
        EventCenter.getInstance().unregister(publishCommentSubscriber);
        EventCenter.getInstance().unregister(delCommentSubscriber);
        EventCenter.getInstance().unregister(publishSubCommentSubscriber);
        EventCenter.getInstance().unregister(delSubCommentSubscriber);
        EventCenter.getInstance().unregister(praiseSubscriber);
        EventCenter.getInstance().unregister(delTopicSubscriber);
    }

    /**
     * 帖子正文（作者、内容、标签、点赞转载的用户）
     */
    private static class ContentController extends BaseRecyclerViewController {
        /**
         * Always holds exactly one VideoDetailData wrapping the current topic.
         */
        private final List<BaseVideoDetailData> items = new ArrayList<BaseVideoDetailData>();
        private VideoTopicAdapter adapter;

        ContentController(VideoTopicInfo info) {
            items.add(new VideoDetailData(info));
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            // The adapter is given this same items list, so update only has to refill the list and
            // notify.
            adapter = new VideoTopicAdapter(getContext(), items);
            setContent(adapter);
        }

        void update(VideoTopicInfo info) {
            items.clear();
            items.add(new VideoDetailData(info));
            // update can run before onCreate; the list is refilled either way, and the adapter is
            // created over it later.
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 评论列表：先显示缓存的第一页，再从网络拉取；sortByNewest 为 true 时按时间排序（1），否则按热度（2）
     */
    private static class CommentController extends BaseCommentListController implements UIRequester {
        /**
         * A separate instance from the activity's detailManager.
         */
        private final TopicDetailManager manager = new TopicDetailManager();
        VideoTopicInfo topicInfo;

        private ProtocolCacheManager.LoadCacheListener<PageData> cacheListener = new ProtocolCacheManager.LoadCacheListener<PageData>() {
            @Override
            public void onLoaded(final List<PageData> caches) {
                // Cached pages are applied on the UI thread, and only the first cached page is
                // used.
                com.tencent.bible.utils.thread.ThreadPool.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (caches != null && !caches.isEmpty()) {
                            onPageLoaded(caches.get(0));
                        }
                    }
                });
            }
        };

        private UIManagerCallback<PageData> pageCallback = new UIManagerCallback<PageData>(this) {
            @Override
            protected void onResult(int handle, RequestType type, PageData page, Object... args) {
                if (page != null && page.comments != null) {
                    onDataLoaded(type, page);
                }
            }

            @Override
            protected void onCodedResult(int handle, RequestType type, int code, String message, Object... args) {
                UITools.showToast(message);
                // A failure ends whichever indicator the request started. nextIndex of -1 marks
                // the end of the list, so more pages are offered only while it is not -1.
                if (type == RequestType.Refresh) {
                    finishRefreshWithFlag(false, nextIndex != -1, message);
                } else {
                    finishLoadMore(false, nextIndex != -1, message);
                }
            }
        };

        CommentController(VideoTopicInfo topicInfo, long commentId, PullToRefreshRecyclerView refreshView) {
            super(commentId, refreshView, true);
            this.topicInfo = topicInfo;
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            commentAdapter.setActionListener(new TopicActionHelper(getContext(), getActivity(),
                    refreshView.getInnerRecyclerView(), topicInfo));
            // onSortChanged is reused at start to load the cached first page for the current sort
            // before the network request below.
            onSortChanged();
            manager.requestReplyList(topicInfo.topicId, 0, getSortType(), pageCallback);
        }

        @Override
        protected CommentListAdapter createAdapter() {
            return new TopicCommentListAdapter(getContext());
        }

        @Override
        public void refresh() {
            super.refresh();
            // Reset so the first page is requested from index 0, wherever load-more had reached.
            nextIndex = 0;
            manager.requestReplyList(topicInfo.topicId, 0, getSortType(), pageCallback);
        }

        @Override
        public void loadMore() {
            super.loadMore();
            // When nextIndex is -1 there are no further pages, so load-more sends nothing.
            if (nextIndex != -1) {
                manager.requestReplyList(topicInfo.topicId, (int) nextIndex, getSortType(), pageCallback);
            }
        }

        @Override
        protected void onSortChanged() {
            // A sort change reloads the cached first page for the new sort; for example,
            // sortByNewest true asks for type 1 and false for type 2.
            manager.queryCachedPages(topicInfo.topicId, getSortType(), cacheListener);
        }

        private int getSortType() {
            return sortByNewest ? 1 : 2;
        }
    }
}
