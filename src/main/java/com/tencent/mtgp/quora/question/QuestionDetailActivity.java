/*
 * Shows one question and its answers in a pull-to-refresh list. onCreate binds views, reads the
 * question and algorithm ids, sets up the title, menu and list, registers two event subscribers
 * and adds the content and publish-progress controllers. When the content controller loads the
 * question, it is stored in questionInfo, shown in the bottom view and title, and the answer list
 * controller is created or refreshed. Publish and delete events change the answer count and the
 * user's own answer id in that shared questionInfo and rebind it. Exposure reporting is started in
 * onStart and ended in onStop, and onDestroy undoes the registrations.
 */
package com.tencent.mtgp.quora.question;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.bible.event.EventCenter;
import com.tencent.bible.event.Subscriber;
import com.tencent.bible.router.annotation.Router;
import com.tencent.bible.utils.UITools;
import com.tencent.mtg.ui.ptr.PullToRefreshRecyclerView;
import com.tencent.mtgp.app.base.RefreshableRecyclerViewActivity;
import com.tencent.mtgp.app.base.manager.RequestType;
import com.tencent.mtgp.app.base.manager.UIManagerCallback;
import com.tencent.mtgp.quora.R;
import com.tencent.mtgp.quora.answer.EventConstant;
import com.tencent.mtgp.quora.answer.controller.AnswerPublishProgressController;
import com.tencent.mtgp.quora.answer.helper.QuoraItemOperateMenuHelper;
import com.tencent.mtgp.quora.answer.manager.AnswerPublishManager;
import com.tencent.mtgp.quora.question.controller.AnswerListController;
import com.tencent.mtgp.quora.question.controller.QuestionContentController;
import com.tencent.mtgp.quora.question.data.QuestionInfo;
import com.tencent.mtgp.quora.question.widget.FindFirstPositionOnScrollListener;
import com.tencent.mtgp.quora.question.widget.QuestionBottomView;
import com.tencent.mtgp.quora.question.widget.QuoraTitleView;
import com.tencent.mtgp.statistics.report.ReportManager;
import com.lanvevan.appfeeds.feeddetail.data.TopicDetailRoleInfo;

/**
 * The router passes question_id and algorithmId as long extras, which readIntentExtras reads.
 */
@Router(value = "question_detail", longParams = {"question_id", "algorithmId"})
public class QuestionDetailActivity extends RefreshableRecyclerViewActivity {
    @BindView(R.id.question_recyclerview) PullToRefreshRecyclerView recyclerView;
    @BindView(R.id.question_bottom) QuestionBottomView bottomView;
    QuoraTitleView titleView;
    QuoraItemOperateMenuHelper operateMenuHelper;
    private long questionId;
    private long algorithmId;
    private QuestionInfo questionInfo;
    private TopicDetailRoleInfo topicRoleInfo;
    private QuestionContentController contentController;
    private AnswerListController answerListController;
    private AnswerPublishProgressController publishProgressController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.question_detail_activity);
        // Must follow setContentView so the generated binder can find recyclerView and bottomView,
        // which later steps use.
        ButterKnife.bind(this);
        // Runs before initControllers because each controller is built with questionId; a missing
        // extra leaves the id at 0.
        readIntentExtras();
        getCallbackSnapshot();
        initTitleAndMenu();
        initRecyclerView();
        showDefaultLoading();
        // Both registrations are paired with unregister calls in onDestroy.
        EventCenter.getInstance().register(publishSuccessSubscriber, AnswerPublishManager.PublishAnswerSuccessEvent.class);
        EventCenter.getInstance().register(deleteAnswerSubscriber, EventConstant.DelAnswer.class);

        initControllers();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with endExposureEvent in onStop, which sends the same ids plus a topic_type
        // property.
        ReportManager.getUserBehaviorReportAgent().startExposureEvent(this, this, "", "READ", ReportManager.PropertiesBuilder.create().putLong("topic_id", questionId).putLong("algorithm_id", algorithmId).build());
    }

    @Override
    protected void onStop() {
        ReportManager.getUserBehaviorReportAgent().endExposureEvent(this, this, "", "READ", ReportManager.PropertiesBuilder.create().putLong("topic_id", questionId).putLong("algorithm_id", algorithmId).putInt("topic_type", 8).build());
        super.onStop();
    }

    private void readIntentExtras() {
        questionId = getIntent().getLongExtra("question_id", 0);
        algorithmId = getIntent().getLongExtra("algorithmId", 0);
    }

    private void getCallbackSnapshot() {
    }

    private void initTitleAndMenu() {
        titleView = new QuoraTitleView(getHostContext());
        titleView.setNormalTitle("问答");
        titleView.showNormalTitle();
        setCustomTitleView(titleView);
        operateMenuHelper = new QuoraItemOperateMenuHelper(getHostContext());
        operateMenuHelper.setDeleteListener(new QuoraItemOperateMenuHelper.OnDeleteSuccessListener() {
            @Override
            public void onDeleteSuccess(long questionId) {
                // The helper reports the id of the deleted question; the page closes only when
                // that id is the one shown here.
                if (QuestionDetailActivity.this.questionId == questionId) {
                    finish();
                }
            }
        });
        // fetch user role info for menu display
        operateMenuHelper.fetchRoleInfo(0, roleInfoCallback);
        addIconAction(com.lanvevan.appfeeds.R.drawable.ico_opera, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps do nothing until a question with an author has loaded.
                if (questionInfo == null || questionInfo.userInfo == null) {
                    return;
                }
                // The answer count is inserted into the share text, so answerCount 12 gives the
                // count "12" in that message.
                QuoraItemOperateMenuHelper.ShareInfo shareInfo = new QuoraItemOperateMenuHelper.ShareInfo(null, questionInfo.title, String.format("已有%1d个精彩回答", questionInfo.answerCount), questionInfo.shareUrl);
                // The game id is passed when the question has game info, and 0 otherwise.
                if (questionInfo.gameInfo != null) {
                    operateMenuHelper.showOperateMenu(questionInfo.questionId, 0, questionInfo.userInfo.userId, questionInfo.gameInfo.id, false, topicRoleInfo, shareInfo);
                } else {
                    operateMenuHelper.showOperateMenu(questionInfo.questionId, 0, questionInfo.userInfo.userId, 0, false, topicRoleInfo, shareInfo);
                }
            }
        });

    }

    private void initControllers() {
        // The null checks mean each controller is created and added only once.
        if (contentController == null) {
            contentController = new QuestionContentController(questionId);
            contentController.setListener(requestQuestionListener);
            addController(contentController);
        }

        if (publishProgressController == null) {
            publishProgressController = new AnswerPublishProgressController(questionId);
            addController(publishProgressController);
        }
    }

    private void refreshAnswerList() {
        if (answerListController == null) {
            // The first successful load creates the list controller with the loaded questionInfo;
            // later loads only call refresh.
            answerListController = new AnswerListController(questionId, questionInfo, recyclerView, algorithmId);
            addController(answerListController);
        } else {
            answerListController.refresh();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 100 with result code 200 refreshes the progress list; all other
        // results are ignored.
        if (requestCode == 100 && resultCode == 200) {
            publishProgressController.refreshProgressList();
        }
    }

    @Override
    protected void onDestroy() {
        // Removes the listener added in initRecyclerView and unregisters both subscribers, so the
        // event center no longer holds this activity.
        recyclerView.getInnerRecyclerView().removeOnScrollListener(scrollListener);
        EventCenter.getInstance().unregister(publishSuccessSubscriber);
        EventCenter.getInstance().unregister(deleteAnswerSubscriber);
        super.onDestroy();
    }

    private QuestionContentController.OnRequestQuestionListener requestQuestionListener = new QuestionContentController.OnRequestQuestionListener() {
        @Override
        public void onRequestSuccess(QuestionInfo questionInfo) {
            QuestionDetailActivity.this.questionInfo = questionInfo;
            // A null result leaves the loading view showing, because dismissLoading is called only
            // in this branch.
            if (QuestionDetailActivity.this.questionInfo != null) {
                bottomView.setData(QuestionDetailActivity.this.questionInfo);
                titleView.setQuoraTitleAndCount(QuestionDetailActivity.this.questionInfo.title, QuestionDetailActivity.this.questionInfo.answerCount);
                refreshAnswerList();
                dismissLoading();
            }
        }

        @Override
        public void onRequestError(int code, String message) {
            UITools.showToast(message);
            dismissLoading();
            // Every error shows a toast; only code 20202 also closes the page.
            if (code == 20202) {
                finish();
            }
        }
    };

    private Subscriber<AnswerPublishManager.PublishAnswerSuccessEvent> publishSuccessSubscriber = new Subscriber<AnswerPublishManager.PublishAnswerSuccessEvent>() {
        @Override
        public void onEvent(AnswerPublishManager.PublishAnswerSuccessEvent event) {
            // Ignores events for other questions, events without answer data, and events that
            // arrive before the question has loaded.
            if (event == null) {
                return;
            }
            if (event.questionId != questionId) {
                return;
            }
            if (event.answerData == null) {
                return;
            }
            if (questionInfo == null) {
                return;
            }
            // Updates the shared questionInfo in place, and both views are then rebound from it.
            questionInfo.answerCount++;
            questionInfo.myAnswerId = event.answerId;
            contentController.bindQuestion(questionInfo);
            bottomView.setData(questionInfo);
        }
    };

    private Subscriber<EventConstant.DelAnswer> deleteAnswerSubscriber = new Subscriber<EventConstant.DelAnswer>() {
        @Override
        public void onEvent(EventConstant.DelAnswer event) {
            if (event == null) {
                return;
            }
            if (questionInfo == null) {
                return;
            }
            // The count is kept at 0 or above, so a delete event with a count of 0 leaves it
            // unchanged.
            if (questionInfo.answerCount > 0)
                questionInfo.answerCount--;
            if (answerListController != null)
                answerListController.removeAnswer(event.answerId);
            // The user's own answer id is cleared only when the deleted answer is that answer.
            if (questionInfo.myAnswerId == event.answerId) {
                questionInfo.myAnswerId = 0;
            }
            contentController.bindQuestion(questionInfo);
            bottomView.setData(questionInfo);
        }
    };

    private UIManagerCallback<TopicDetailRoleInfo> roleInfoCallback = new UIManagerCallback<TopicDetailRoleInfo>(this) {
        @Override
        protected void onResult(int requestId, RequestType requestType, TopicDetailRoleInfo data, Object... extra) {
            // Stored for showOperateMenu, which receives null if the menu opens before this result
            // arrives.
            topicRoleInfo = data;
        }

        @Override
        protected void onCodedResult(int requestId, RequestType requestType, int code, String msg, Object... extra) {
            UITools.showToast(msg);
        }
    };


    private void initRecyclerView() {
        // New list items default to full width and content height.
        recyclerView.getInnerRecyclerView().setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
            }
        });
        recyclerView.setMode(3);
        // A null item animator turns off RecyclerView's add, remove and change animations.
        recyclerView.getInnerRecyclerView().setItemAnimator(null);
        recyclerView.getInnerRecyclerView().addOnScrollListener(scrollListener);
        setRefreshView(recyclerView);
    }

    // Switches the title between the question-title form and the normal title, depending on
    // whether the first item is at the top.
    FindFirstPositionOnScrollListener scrollListener = new FindFirstPositionOnScrollListener() {
        @Override
        public void onFirstPositionChanged(boolean isFirstAtTop) {
            if (isFirstAtTop) {
                titleView.showQuoraTitle();
            } else {
                titleView.showNormalTitle();
            }
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int scrollState) {
            super.onScrollStateChanged(recyclerView, scrollState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }
    };

    @Override
    public String getPageName() {
        return "QUESTION_DETAIL_PAGE";
    }
}
