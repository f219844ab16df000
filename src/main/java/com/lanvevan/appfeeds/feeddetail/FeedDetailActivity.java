/*
 * Hosts a topic detail page reached by a route carrying a topic id, an optional comment id, a
 * video offset and an algorithm id, optionally with the topic object itself. onCreate reads those
 * extras, sets up the list and the action menu, shows a loading state and hands the topic to
 * FeedContentController. That controller's load callback then creates the comment list controller
 * and the bottom-bar comment helper once. The page turns visible when the comment list reports a
 * finished request, which also triggers video autoplay. Failures show an error page only while no
 * topic is known, and a login event reloads the comment list's role info.
 */
package com.lanvevan.appfeeds.feeddetail;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.bible.event.Event;
import com.tencent.bible.event.EventCenter;
import com.tencent.bible.event.Observer;
import com.tencent.bible.router.annotation.Router;
import com.tencent.bible.utils.UITools;
import com.tencent.bible.utils.log.DLog;
import com.tencent.mtg.ui.ptr.PullToRefreshRecyclerView;
import com.tencent.mtgp.app.base.RefreshableRecyclerViewActivity;
import com.tencent.mtgp.app.base.manager.UIRequester;
import com.tencent.mtgp.media.video.player.base.VideoPlayerLayout;
import com.tencent.mtgp.statistics.report.ReportManager;
import com.lanvevan.appfeeds.R;
import com.lanvevan.appfeeds.feeddetail.base.BaseCommentListController;
import com.lanvevan.appfeeds.feeddetail.data.TopicDetailRoleInfo;
import com.lanvevan.appfeeds.feeddetail.helper.FeedCommentHelper;
import com.lanvevan.appfeeds.feeddetail.helper.ReportHelper;
import com.lanvevan.appfeeds.feeddetail.helper.TopicItemOperateMenuHelper;
import com.lanvevan.appfeeds.feeddetail.widget.TopicDetailActionView;
import com.lanvevan.appfeeds.model.Topic;

/**
 * 帖子详情页
 *
 */
@Router(value = "dev_feed_detail",
        longParams = {"topic_id", "comment_id", "video_position", "algorithmId"},
        booleanParams = {"NEED_SHOW_PANEL"})
public class FeedDetailActivity extends RefreshableRecyclerViewActivity
        implements UIRequester, VideoPlayerLayout.OnVideoViewFullScreenChangedListener {


    // Filled only after showError inflates the error layout.
    TextView errorMsgText;
    @BindView(R.id.topic_recyclerview)
    PullToRefreshRecyclerView recyclerView;
    @BindView(R.id.bottom_view)
    TopicDetailActionView bottomActionView;
    //视频控件
    @BindView(R.id.content_container)
    ViewGroup videoContainer;
    //评论列表布局
    @BindView(R.id.container)
    ViewGroup vgContent;
    //error view
    @BindView(R.id.eror_view_stub)
    View vgLoadErro;
    private FeedContentController feedContentController;
    private CommentListController commentListController;
    private FeedCommentHelper commentHelper;
    // Set to the feed controller in initFeedContentController and passed on to the bottom bar and
    // comment helper, so top, praise and comment-count changes reach the content rows.
    private TopicViewUpdateListener topicViewUpdateListener;

    private Topic topic;
    private long algorithmId;
    private long videoPosition;
    private int topicType;
    private long topicId;
    private long commentId;
    private TopicItemOperateMenuHelper operateMenuHelper;
    private boolean showPanel;
    private TopicDetailRoleInfo roleInfo;
    // Cleared after the first load so ENTER_FEED_DETAIL is reported at most once per page, even
    // though reloads call onTopicLoaded again.
    private boolean firstEnter = true;
    private int entryType;
    // Keeps the role info the comment list loads so the action menu can pass it to the operate
    // menu.
    private CommentListController.RoleInfoListener roleInfoListener = new CommentListController.RoleInfoListener() {

        @Override
        public void onRoleInfoLoaded(TopicDetailRoleInfo result) {
            roleInfo = result;
        }
    };
    private FeedContentController.OnRequestFeedListener feedRequestListener = new FeedContentController.OnRequestFeedListener() {
        @Override
        public void onTopicLoaded(Topic result) {
            topic = result;
            if (topic == null || topic.base == null) {
                return;
            }

            //帖子类型
            topicType = topic.base.type;
            // Both inits guard against repeat creation, so reloads after refresh or edits reuse
            // the existing comment controller and helper; the helper needs the controller to exist
            // first.
            initCommentController();
            initCommentHelper();
            if (topic != null && topic.base != null && topic.extra != null && topic.extra.game != null && firstEnter) {
                ReportHelper.reportEventWithSource(FeedDetailActivity.this, "ENTER_FEED_DETAIL", topic.extra.game.id, topic.base.topicId, getReportSource());
            }
            firstEnter = false;
        }

        @Override
        public void onTopicLoadFailed(int errorCode, String errorMessage) {
            // Only a page that never got a topic shows the error layout; one already showing
            // content keeps it and gets a toast.
            if (topic == null) {
                showError(errorMessage);
            } else {
                UITools.showToast(errorMessage);
                dismissLoading();
            }
        }
    };
    private TopicItemOperateMenuHelper.OnSetTopicTopStateChangeListener topStateListener = new TopicItemOperateMenuHelper.OnSetTopicTopStateChangeListener() {
        @Override
        public void onTopStateChanged(Topic result) {
            if (topicViewUpdateListener != null && result != null && result.extra != null) {
                topicViewUpdateListener.onTopStateChanged(result.extra.isTop);
            }
        }
    };
    private TopicItemOperateMenuHelper.OnDeleteSuccessListener deleteListener = new TopicItemOperateMenuHelper.OnDeleteSuccessListener() {
        @Override
        public void onDeleteSuccess(Topic result) {
            //帖子删除成功
            finish();
        }
    };
    private Observer loginObserver = new Observer() {
        @Override
        public void onNotify(Event event) {
            // The name is compared by value, so any source name equal to the literal gets
            // through.
            if (event != null && event.source != null && "login_manager".equals(event.source.name)) {
                // Codes 1 and 3 match those registered in onCreate; the comment list reloads the
                // user's role info for the new login state.
                if (event.what == 1 || event.what == 3) {
                    if (commentListController != null) {
                        commentListController.loadUserRoleInfo();
                    }
                }
            }
        }
    };

    // Must run before the action bar icon can be tapped, since its click shows this menu.
    private void initOperateMenu() {
        operateMenuHelper = new TopicItemOperateMenuHelper(this);
        operateMenuHelper.setOnDeleteSuccessListener(deleteListener);
        operateMenuHelper.setOnSetTopicTopStateChangeListener(topStateListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feed_detail_activity_layout);
        // Binding must come before any method here that touches recyclerView, bottomActionView or
        // the containers.
        ButterKnife.bind(this);

        // Extras are read first because the feed controller is built from the topic, ids and
        // offset.
        readIntentExtras();
        initOperateMenu();
        initActionBar();
        initRecyclerView();
        showDefaultLoading();
        //设置帖子的controller，管理帖子
        initFeedContentController();
        // Registers for login_manager codes 1 and 3; removed again in onDestroy.
        EventCenter.getInstance().addObserver(loginObserver, "login_manager", 1, 3);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with endExposureEvent in onStop, so each visible span is timed as one READ
        // exposure for this topic id.
        ReportManager.getUserBehaviorReportAgent().startExposureEvent(this, this, "", "READ",
                ReportManager.PropertiesBuilder.create().putLong("topic_id", topicId).putLong("algorithm_id", algorithmId).build());
    }

    @Override
    protected void onStop() {
        // The type is -1 when no topic has loaded yet.
        int topicType = topic != null && topic.base != null ? topic.base.type : -1;
        ReportManager.getUserBehaviorReportAgent().endExposureEvent(this, this, "", "READ",
                ReportManager.PropertiesBuilder.create().putLong("topic_id", topicId).putLong("algorithm_id", algorithmId).putInt("topic_type", topicType).build());
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        EventCenter.getInstance().removeObserver(loginObserver);
        super.onDestroy();
    }

    private void initActionBar() {
        setActionBarTitle("开发者说");
        setContentMode(CONTENT_MODE_BELOW_ACTION_BAR);
        addIconAction(R.drawable.ico_opera, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The topic and role info may still be null if the tap comes before loading
                // finishes.
                operateMenuHelper.show(topic, roleInfo);
                if (topic != null && topic.base != null && topic.extra != null && topic.extra.game != null) {
                    ReportHelper.reportEvent(FeedDetailActivity.this, "MORE_BUTTON_CLICK", topic.extra.game.id, topic.base.topicId);
                }
            }
        });

    }

    private void initCommentHelper() {
        // Runs only after initCommentController has created commentListController, whose adapter
        // it reads; helper and controller are then linked to each other.
        if (commentHelper == null) {
            int topicType = topic != null && topic.base != null ? topic.base.type : -1;
            commentHelper = new FeedCommentHelper(bottomActionView, topic, this, recyclerView.getInnerRecyclerView(), commentListController.getAdapter(), algorithmId, topicType);
            commentHelper.setOnCommentListener(commentListController);
            commentHelper.setTopicViewUpdateListener(topicViewUpdateListener);
            commentListController.setCommentHelper(commentHelper);
        }
    }

    private void initCommentController() {
        // A comment controller is created only once a topic is known, since it is built from it.
        if (commentListController == null && topic != null) {
            commentListController = new CommentListController(topic, commentId, recyclerView, showPanel);
            addController(commentListController);
            commentListController.setRoleInfoListener(roleInfoListener);
            commentListController.setOnRequestCommentListListener(new BaseCommentListController.OnRequestCommentListListener() {
                @Override
                public void onRequestFinished() {
                    // A finished comment request is what reveals the page and starts autoplay.
                    showContent();
                }
            });
        }
    }

    private void showContent() {
        if (vgContent.getVisibility() != View.VISIBLE) {
            vgContent.setVisibility(View.VISIBLE);
        }

        // Only an inflated error layout, checked as a FrameLayout, needs hiding; the uninflated
        // stub draws nothing.
        if (vgLoadErro instanceof FrameLayout) {
            if (vgLoadErro.getVisibility() != View.GONE) {
                vgLoadErro.setVisibility(View.GONE);
            }
        }

        dismissLoading();
        // Autoplay waits until here so the list rows have been laid out and the video row can be
        // found.
        feedContentController.autoPlayVideo();
    }

    private void initFeedContentController() {
        if (topic != null && topic.base != null) {
            // A passed topic supplies its own id, otherwise the intent's id is used; autoplay is
            // on only when no comment id was given (commentId 0).
            feedContentController = new FeedContentController(topic, topic.base.topicId, entryType, videoPosition, recyclerView, videoContainer, commentId == 0);
            feedContentController.setOnRequestFeedListener(feedRequestListener);
            addController(feedContentController);
        } else {
            feedContentController = new FeedContentController(topic, topicId, entryType, videoPosition, recyclerView, videoContainer, commentId == 0);
            feedContentController.setOnRequestFeedListener(feedRequestListener);
            addController(feedContentController);
        }
        // Must follow controller creation, since the listener set here is the new controller.
        setTopicViewUpdateListener(feedContentController);
    }

    private void initRecyclerView() {
        recyclerView.getInnerRecyclerView().setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                // Rows without their own layout params fill the width and wrap their height.
                return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        });
        recyclerView.setMode(3);
        // With no item animator, notifyDataSetChanged redraws without change animations.
        recyclerView.getInnerRecyclerView().setItemAnimator(null);
        setRefreshView(recyclerView);
    }

    private void readIntentExtras() {
        // Defaults: topic id -1, comment id 0 meaning no target comment, video offset -1 meaning
        // no seek, algorithm id 0.
        topicId = getIntent().getLongExtra("topic_id", -1);
        commentId = getIntent().getLongExtra("comment_id", 0);
        videoPosition = getIntent().getLongExtra("video_position", -1);
        algorithmId = getIntent().getLongExtra("algorithmId", 0);
        DLog.debug("FeedDetailActivity", "commentId:" + commentId);

        showPanel = getIntent().getBooleanExtra("NEED_SHOW_PANEL", false);
        topic = getIntent().getParcelableExtra("TOPIC");
        if (topic != null) {
            topic = getIntent().getExtras().getParcelable("TOPIC");
        }
        // A passed topic's id overrides the topic_id extra.
        if (topic != null && topic.base != null) {
            topicId = topic.base.topicId;
        }
    }

    private void showError(String errorMessage){
        if (vgContent.getVisibility() != View.INVISIBLE) {
            vgContent.setVisibility(View.INVISIBLE);
        }

        // The stub inflates only on the first error; later errors reuse the inflated view and only
        // update its text.
        if (vgLoadErro instanceof ViewStub) {
            vgLoadErro = ((ViewStub) vgLoadErro).inflate();
            errorMsgText = (TextView) vgLoadErro.findViewById(R.id.error_msg_text);
            vgLoadErro.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }


        // An empty message keeps whatever text the layout already shows.
        if (errorMsgText != null && !TextUtils.isEmpty(errorMessage)) {
            errorMsgText.setText(errorMessage);
        }

        dismissLoading();
    }

    @Override
    public void onFullScreenChanged(boolean isFullScreen) {
        // Full-screen video hides the title bar and restores it on exit.
        getTitleBar().setVisibility(isFullScreen ? View.GONE : View.VISIBLE);
    }

    @Override
    public String getPageName() {
        return "DEV_FEED_DETAIL_PAGE";
    }

    // Also forwards the listener to the bottom bar so it can report action changes.
    public void setTopicViewUpdateListener(TopicViewUpdateListener topicViewUpdateListener){
        this.topicViewUpdateListener = topicViewUpdateListener;
        bottomActionView.setTopicViewUpdateListener(this.topicViewUpdateListener);
    }

    // Implemented by FeedContentController; each callback tells it an action changed so it redraws
    // its rows.
    public interface TopicViewUpdateListener{
        void onTopStateChanged(boolean isTop);
        void onCommentCountChanged(boolean isAdded);
        void onPraiseStateChanged(boolean isPraised);
    }

}
