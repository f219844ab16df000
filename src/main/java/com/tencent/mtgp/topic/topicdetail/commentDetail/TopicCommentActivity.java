/*
 * Shows one topic comment and its replies. It reads the comment, the topic and the position from
 * the intent extras. TopicCommentController shows the comment, TopicCommentListController shows
 * the replies, and a bottom bar handles replying. The same commentData object goes to both
 * controllers and the bottom bar, and praiseSubscriber edits it in place and then rebinds the bar
 * and the content controller. The activity finishes itself when the comment or topic extra is
 * absent, and the listeners and the bottom bar check isDataMissing before they use either object.
 */
package com.tencent.mtgp.topic.topicdetail.commentDetail;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.bible.event.EventCenter;
import com.tencent.bible.event.Subscriber;
import com.tencent.bible.router.annotation.Router;
import com.tencent.mtg.ui.ptr.PullToRefreshRecyclerView;
import com.tencent.mtgp.app.base.RefreshableRecyclerViewActivity;
import com.tencent.mtgp.login.LoginManager;
import com.tencent.mtgp.topic.R;
import com.tencent.mtgp.topic.topicdetail.data.VideoTopicInfo;
import com.tencent.mtgp.topic.topicdetail.event.EventConstant;
import com.tencent.mtgp.topic.topicdetail.helper.VideoTopicPanelHelper;
import com.tencent.mtgp.topic.topicdetail.widget.CommentBottomActionView;
import com.lanvevan.appfeeds.feeddetail.base.commentdetail.BaseSubCommentListController;
import com.lanvevan.appfeeds.feeddetail.data.CommentData;
import com.lanvevan.appfeeds.feeddetail.data.CommentUserInfo;

import java.util.ArrayList;

/**
 * The route declares comment_pos as an int and comment_id as a long, the same keys initIntentData
 * reads; comment_data and video_info are read from the extras as parcelables.
 */
@Router(value = "topic_comment_detail", intParams = "comment_pos", longParams = "comment_id")
public class TopicCommentActivity extends RefreshableRecyclerViewActivity {

    @BindView(R.id.bottom_view)
    CommentBottomActionView bottomActionView;

    private TopicCommentController controller;

    private TopicCommentListController listController;
    /**
     * Passed to both controllers and to the bottom bar, and changed in place by praiseSubscriber.
     */
    private CommentData commentData;

    private int commentPos;

    private long commentId;

    private VideoTopicInfo topicInfo;

    private VideoTopicPanelHelper commentPanelHelper;

    @BindView(R.id.topic_recyclerview)
    PullToRefreshRecyclerView recyclerView;


    /**
     * Handles praise events for the comment. Source 1 only rebinds the content. Any other source
     * toggles isTop and moves floor the opposite way: isTop true with floor 5 becomes isTop false
     * with floor 4, and false with floor 4 goes back to true with floor 5.
     */
    private Subscriber<EventConstant.PraiseTopicComment> praiseSubscriber = new Subscriber<EventConstant.PraiseTopicComment>() {
        @Override
        public void onEvent(EventConstant.PraiseTopicComment praiseTopicComment) {
            if (praiseTopicComment != null && !isDataMissing() && controller != null) {
                if (praiseTopicComment.source == 1) {
                    controller.bindData(commentData);
                } else {
                    if (commentData.isTop) {
                        commentData.floor--;
                        // mentionedUsers is cleared here only when the current user owns the
                        // topic's forum item.
                        if (topicInfo.forumItem != null && topicInfo.forumItem.user != null && topicInfo.forumItem.user.userId == LoginManager.getInstance().getCurrentUserId()) {
                            if (commentData.mentionedUsers != null) {
                                commentData.mentionedUsers.clear();
                            }
                        }
                    } else {
                        commentData.floor++;
                        // When the current user owns the forum item, mentionedUsers becomes a
                        // single entry built from that owner's profile, and the list is created
                        // first if it is null.
                        if (topicInfo.forumItem != null && topicInfo.forumItem.user != null && topicInfo.forumItem.user.userId == LoginManager.getInstance().getCurrentUserId()) {
                            if (commentData.mentionedUsers == null) {
                                commentData.mentionedUsers = new ArrayList<>();
                            }
                            commentData.mentionedUsers.clear();
                            CommentUserInfo info = new CommentUserInfo();
                            info.uid = topicInfo.forumItem.user.userId;
                            info.nickName = topicInfo.forumItem.user.nickname;
                            info.avatarUrl = topicInfo.forumItem.user.avatarUrl;
                            info.userType = topicInfo.forumItem.user.userType;

                            commentData.mentionedUsers.add(info);
                        }
                    }
                    // The flip comes after the branch, since the branch tests the old value.
                    commentData.isTop = !commentData.isTop;
                    bottomActionView.bindComment(commentData, topicInfo.topicId, commentPos);
                    controller.bindData(commentData);
                }
            }
        }
    };

    /**
     * 加载子页面(加载回复)的监听，成功或失败都结束加载状态
     */
    private BaseSubCommentListController.OnRequestCommentListListener subCommentListener = new BaseSubCommentListController.OnRequestCommentListListener() {
        @Override
        public void onLoaded() {
            dismissLoading();
        }

        @Override
        public void onError() {
            dismissLoading();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.topic_comment_detail_activity_layout);
        // Binding must run before the init methods, because they use recyclerView and
        // bottomActionView.
        ButterKnife.bind(this);

        initActionBar();

        initIntentData();

        registerEventListener();

        initRecyclerView();

        initBottomView();

        // subCommentListener dismisses this indicator when the reply list loads or fails.
        showDefaultLoading();

        // Runs last, so the controllers see the intent data and the prepared recycler view.
        initController();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops praise events from reaching this activity after it is destroyed.
        unregisterEventListener();
    }

    @Override
    public String getPageName() {
        return "TOPIC_COMMENT_DETAIL_PAGE";
    }

    private void initActionBar() {
        setActionBarTitle("评论详情");
        setContentMode(0);
    }

    private void initIntentData() {
        // Read separately from commentData and passed on to the content controller and the reply
        // panel.
        commentId = getIntent().getLongExtra("comment_id", 0);
        commentData = getIntent().getExtras().getParcelable("comment_data");
        commentPos = getIntent().getExtras().getInt("comment_pos", -1);
        topicInfo = getIntent().getExtras().getParcelable("video_info");
    }

    private void initRecyclerView() {
        // Overriding the default layout params makes each item fill the width and wrap its height.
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
    }

    private void initBottomView() {
        commentPanelHelper = new VideoTopicPanelHelper(this);
        bottomActionView.setCommentClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The reply panel also needs the comment author, since the author's uid and
                // nickname go into the call and its hint text.
                if (!isDataMissing() && commentData.author != null) {
                    commentPanelHelper.showInputPanelWithIds(topicInfo.topicId, 0,
                            null, 0, commentData.author.uid,
                            commentId, 0L, "回复" + commentData.author.nickName, commentPos, -1,
                            true, true, true, 1);
                }
            }
        });
        if (!isDataMissing()) {
            bottomActionView.bindComment(commentData, topicInfo.topicId, commentPos);
        }
    }

    /**
     * 评论/主话题 数据不完整，用于保护使用到残缺数据的地方，不生成对应的UI
     */
    private boolean isDataMissing() {
        return topicInfo == null || commentData == null;
    }

    private void initController() {
        // Without both objects the page has nothing to show, so it finishes.
        if (commentData != null && topicInfo != null) {
            // The null check keeps a single content controller if this runs again, while the list
            // controller is created on every call.
            if (controller == null) {
                controller = new TopicCommentController(commentId, commentData, topicInfo, commentPos);
                addController(controller);
            }
            listController = new TopicCommentListController(commentData, recyclerView, topicInfo, commentPos);
            listController.setListListener(subCommentListener);
            addController(listController);
        } else {
            finish();
        }
    }

    private void registerEventListener() {
        EventCenter.getInstance().register(praiseSubscriber, EventConstant.PraiseTopicComment.class);
    }

    public void unregisterEventListener() {
        EventCenter.getInstance().unregister(praiseSubscriber);
    }

}
