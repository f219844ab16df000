/*
 * Shows one answer to a question at a time and lets the user swipe to the neighbouring answers
 * through a five-page pager that loops. Each load sends a page request for one answer id. The
 * callback stores the previous, current and next answers, binds the header, bottom bar and title,
 * and updates the fragments. A swipe is compared with lastPosition to choose which neighbour to
 * load, and a pager left on an end page is moved back to an inner page. Reports, the operate menu,
 * the comment panel and the full-screen handling all read currentAnswer and the ids taken from the
 * intent.
 */
package com.tencent.mtgp.quora.answer;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.bible.router.annotation.Router;
import com.tencent.bible.utils.UITools;
import com.tencent.bible.utils.log.DLog;
import com.tencent.bible.utils.log.XLog;
import com.tencent.bible.utils.thread.ThreadPool;
import com.tencent.mtgp.app.base.CommonControlActivity;
import com.tencent.mtgp.app.base.RefreshableRecyclerViewActivity;
import com.tencent.mtgp.app.base.manager.RequestType;
import com.tencent.mtgp.app.base.manager.UIManagerCallback;
import com.tencent.mtgp.app.base.manager.UIRequester;
import com.tencent.mtgp.app.base.widget.stickylayoutout.StickyLayout;
import com.tencent.mtgp.app.base.widget.stickylayoutout.StickyLayoutHelper;
import com.tencent.mtgp.login.LoginListener;
import com.tencent.mtgp.login.LoginManager;
import com.tencent.mtgp.media.video.player.base.VideoPlayerLayout;
import com.tencent.mtgp.quora.AnswerDetailFragment;
import com.tencent.mtgp.quora.R;
import com.tencent.mtgp.quora.answer.adapter.AnswerViewPagerAdapter;
import com.tencent.mtgp.quora.answer.data.AnswerPageData;
import com.tencent.mtgp.quora.answer.helper.AnswerCommentPanelHelper;
import com.tencent.mtgp.quora.answer.helper.AnswerFragmentsHelper;
import com.tencent.mtgp.quora.answer.helper.AnswerGuideHelper;
import com.tencent.mtgp.quora.answer.helper.QuoraItemOperateMenuHelper;
import com.tencent.mtgp.quora.answer.manager.AnswerDetailManager;
import com.tencent.mtgp.quora.answer.widget.AnswerBottomView;
import com.tencent.mtgp.quora.answer.widget.AnswerHeaderView;
import com.tencent.mtgp.quora.answer.widget.AnswerViewPager;
import com.tencent.mtgp.quora.question.data.AnswerData;
import com.tencent.mtgp.quora.question.widget.QuoraTitleView;
import com.tencent.mtgp.schema.Schemas;
import com.tencent.mtgp.statistics.report.IExposureableUI;
import com.tencent.mtgp.statistics.report.ReportManager;
import com.lanvevan.appfeeds.feeddetail.data.TopicDetailRoleInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The four routed params are read in readIntentExtras as long extras, with 0 when one is absent.
 */
@Router(value = "answer_detail", longParams = {"question_id", "answer_id", "comment_id", "algorithmId"})
public class AnswerDetailsActivity extends RefreshableRecyclerViewActivity
        implements UIRequester, VideoPlayerLayout.OnVideoViewFullScreenChangedListener {

    private long questionId, answerId;
    // A positive commentId makes the first loaded page scroll down to its comments; it is then set
    // to 0.
    private long commentId;
    // algorithmId is attached to reports and set to 0 once a read event or the end of an exposure
    // has used it, so later answers report 0.
    private long algorithmId;
    QuoraTitleView titleView;
    QuoraItemOperateMenuHelper operateMenuHelper;

    @BindView(R.id.pull_sticky_layout)
    StickyLayout stickyLayout;
    @BindView(R.id.answer_title)
    AnswerHeaderView answerTitle;

    @BindView(R.id.answer_viewpager)
    AnswerViewPager viewPager;

    @BindView(R.id.answer_bottom)
    AnswerBottomView bottomView;

    @BindView(R.id.guide_view)
    View guideView;
    private TopicDetailRoleInfo roleInfo;

    // Page count for the pager; the loop logic in onPageSelected jumps to the fixed pages 1 and 3,
    // so it counts on five pages.
    public static int fragmentCount = 5;
    private AnswerViewPagerAdapter pagerAdapter;
    private AnswerCommentPanelHelper commentPanelHelper;

    // False while the code itself moves the pager, so the onPageSelected call this causes skips
    // loading and reporting; onPageSelected sets it back to true.
    private boolean isUserSwipe = true;
    // This starts at 1 to match the initial setCurrentItem(1) in initViewPager. Swipe
    // direction is decided by comparing against it.
    private int lastPosition = 1;

    private AnswerDetailManager detailManager = new AnswerDetailManager();

    // current is the loaded page's top answer, and prev and next are the first entries of its two
    // neighbour lists; each may be null.
    private AnswerData prevAnswer, currentAnswer, nextAnswer;

    // Scroll offset of the sticky layout saved on entering full screen and restored on leaving it.
    private int savedScrollY;

    private List<Fragment> fragments = new ArrayList<>();

    private UIManagerCallback<AnswerPageData> answerPageCallback = new UIManagerCallback<AnswerPageData>(this) {
        @Override
        protected void onResult(int requestId, RequestType rspType, final AnswerPageData pageData, Object... passThroughParams) {
            // An empty page is ignored: the fields and views keep the previous answer, and the
            // loading view is not dismissed here.
            if (pageData == null || pageData.pageSize <= 0) {
                return;
            }
            // The new data is applied on the UI thread 500 ms later, while the guide below is
            // shown at once.
            ThreadPool.runOnUiThreadDelayed(new Runnable() {
                @Override
                public void run() {
                    dismissLoading();
                    currentAnswer = null;
                    prevAnswer = null;
                    nextAnswer = null;
                    if (pageData.answers != null && pageData.answers.size() > 0) {
                        prevAnswer = pageData.answers.get(0);
                    }
                    if (pageData.topAnswer != null) {
                        currentAnswer = pageData.topAnswer;
                    }
                    if (pageData.otherAnswers != null && pageData.otherAnswers.size() > 0) {
                        nextAnswer = pageData.otherAnswers.get(0);
                    }
                    // Swiping stays off when there is no neighbour on either side, e.g. a question
                    // with a single answer.
                    if (prevAnswer != null || nextAnswer != null) {
                        viewPager.setScrollble(true);
                    } else {
                        viewPager.setScrollble(false);
                    }
                    // The header is given totalCount + 1 and pageSize; with totalCount 4 it
                    // receives 5.
                    answerTitle.bindData(currentAnswer, pageData.totalCount + 1, pageData.pageSize);
                    bottomView.bindData(currentAnswer, algorithmId);
                    // If topAnswer is null, currentAnswer stays null and the title is left as it is.
                    if (currentAnswer != null) {
                        titleView.setQuoraTitleAndCount(currentAnswer.questionTitle, pageData.pageSize);
                    }

                    // Only the first page scrolls to the comments; resetting commentId keeps later
                    // swipes from jumping there.
                    if (commentId > 0) {
                        stickyLayout.scrollTo(0, stickyLayout.getMaxScrollLength());
                        commentId = 0;
                    }
                    // lastPosition was already set by the onPageSelected call that started this
                    // load, so the helper gets the page the user is on.
                    AnswerFragmentsHelper.updateFragmentsData(fragments, lastPosition,
                            AnswerDetailsActivity.this, viewPager, prevAnswer, currentAnswer, nextAnswer);
                }
            }, 500);
            // Called for every non-empty result, not only the first.
            AnswerGuideHelper.showGuideOnce(guideView, getHostContext());
        }

        @Override
        protected void onCodedResult(int requestId, RequestType rspType, int code, String msg, Object... passThroughParams) {
            super.onCodedResult(requestId, rspType, code, msg, passThroughParams);
            UITools.showToast(msg);
            ThreadPool.runOnUiThreadDelayed(new Runnable() {
                @Override
                public void run() {
                    dismissLoading();
                }
            }, 500);
            // On failure swiping is enabled whatever the neighbours are, and every
            // AnswerDetailFragment in the list is told the load failed.
            viewPager.setScrollble(true);
            for (int index = 0; index < fragments.size(); index++) {
                Fragment fragment = fragments.get(index);
                if (fragment instanceof AnswerDetailFragment) {
                    ((AnswerDetailFragment) fragment).onLoadFailed();
                }
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.answer_details_activity);
        ButterKnife.bind(this);
        // Extras must be read before the comment panel and the fragments are built, because both
        // take algorithmId or commentId when created.
        readIntentExtras();
        initTitle();
        initCommentPanel();
        initFragments();
        // Must run after initFragments, which fills the list the adapter gets, and before
        // initStickyLayout, which uses pagerAdapter.
        initViewPager();
        showDefaultLoading();
        // The result or error arrives in answerPageCallback.
        detailManager.requestIssueTopicPage(questionId, answerId, 1, true, true, answerPageCallback);
        initStickyLayout();
    }

    private void initStickyLayout() {
        StickyLayoutHelper helper = new StickyLayoutHelper(stickyLayout, viewPager, pagerAdapter);
        helper.attach(0);
        stickyLayout.setOnScrollListener(new StickyLayout.OnScrollListener() {

            @Override
            public void onScrolled(StickyLayout layout, float fraction, int scrollY) {
                // At or past the maximum scroll the header is out of view, so the title bar shows
                // the question title instead.
                if (scrollY >= stickyLayout.getMaxScrollLength()) {
                    titleView.showQuoraTitle();
                } else {
                    titleView.showNormalTitle();
                }
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The exposure starts with the intent's answer id but ends in onStop with the current
        // answer's id, which differs after a swipe.
        ReportManager.getUserBehaviorReportAgent().startExposureEvent(this, this, "", "READ", ReportManager.PropertiesBuilder.create().putLong("topic_id", answerId).putLong("algorithm_id", algorithmId).build());
    }

    @Override
    protected void onStop() {
        if (currentAnswer != null) {
            ReportManager.getUserBehaviorReportAgent().endExposureEvent(this, this, "", "READ", ReportManager.PropertiesBuilder.create().putLong("topic_id", currentAnswer.answerId).putLong("algorithm_id", algorithmId).putInt("topic_type", 9).build());
            // Runs only if currentAnswer is loaded; later stops then report algorithmId 0.
            if (algorithmId > 0) algorithmId = 0;
        }
        super.onStop();
    }

    private void initViewPager() {
        // A limit of 5 keeps all five fragments alive off screen.
        viewPager.setOffscreenPageLimit(5);
        pagerAdapter = new AnswerViewPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(pageChangeListener);
        // The jump to page 1 is not a user swipe, so onPageSelected skips loading and reporting
        // for it; scrolling stays off until data arrives.
        isUserSwipe = false;
        viewPager.setCurrentItem(1, false);
        viewPager.setScrollble(false);
    }

    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(final int position) {
            XLog.log(" position =  ", position, " lastPos = ", lastPosition);
            AnswerFragmentsHelper.refreshFragments(fragments);
            if (isUserSwipe) {
                // Swiping is locked until the result callback or the error callback enables it
                // again.
                viewPager.setScrollble(false);
                // Direction comes from lastPosition: 1 → 2 moves right toward nextAnswer, and 2 →
                // 1 moves left toward prevAnswer.
                if (position > lastPosition) {
                    // The read event gets the answer being left and the id of the one being
                    // opened, 0 when there is none; if it returns true, algorithmId is not sent
                    // again.
                    if (AnswerFragmentsHelper.trackReadEvent(AnswerDetailsActivity.this, currentAnswer, (null == nextAnswer ? 0 : nextAnswer.answerId), algorithmId)) {
                        algorithmId = 0;
                    }

                    //右移
                    if (nextAnswer != null) {
                        XLog.log(" position  右边翻页 ");
                        ThreadPool.runOnUiThreadDelayed(new Runnable() {
                            @Override
                            public void run() {
                                showDefaultLoading();
                            }
                        }, 400);
                        // On the last page no request is sent here; the delayed block below moves
                        // the pager to page 1 and sends it there, so it goes out once.
                        if (position < fragments.size() - 1)
                            detailManager.requestIssueTopicPage(questionId, nextAnswer.answerId,
                                    1, true, true, answerPageCallback);
                    }
                } else {

                    if (AnswerFragmentsHelper.trackReadEvent(AnswerDetailsActivity.this, currentAnswer, (null == prevAnswer ? 0 : prevAnswer.answerId), algorithmId)) {
                        algorithmId = 0;
                    }
                    if (prevAnswer != null) {

                        XLog.log("  左边翻页 ");
                        ThreadPool.runOnUiThreadDelayed(new Runnable() {
                            @Override
                            public void run() {
                                showDefaultLoading();
                            }
                        }, 400);
                        // On page 0 the delayed block below sends the request after moving the
                        // pager to page 3.
                        if (position > 0)
                            detailManager.requestIssueTopicPage(questionId, prevAnswer.answerId,
                                    1, true, true, answerPageCallback);
                    }
                }
                // Reported only when the host is a CommonControlActivity, which is then cast to
                // IExposureableUI.
                if (getHostContext() instanceof CommonControlActivity) {
                    DLog.debug("AnswerDetailsActivity", " reportEvent : PAGE_ANSWER_CLICK");
                    ReportManager.getUserBehaviorReportAgent().startExposureWithProperties((IExposureableUI) (getHostContext()), "PAGE_ANSWER_CLICK", ReportManager.PropertiesBuilder.create().putLong("questionId", questionId).build());
                }
            }
            isUserSwipe = true;
            // After 400 ms a pager on an end page is moved without animation to an inner page:
            // from 0 to 3 after a left swipe, and from 4 to 1 after a right swipe. Example: swipes
            // 1→2→3→4 jump back to 1, leaving room for three more right swipes.
            ThreadPool.runOnUiThreadDelayed(new Runnable() {
                @Override
                public void run() {
                    if (position == 0) {
                        if (prevAnswer != null) {
                            isUserSwipe = false;
                            viewPager.setCurrentItem(3, false);
                            detailManager.requestIssueTopicPage(questionId, prevAnswer.answerId,
                                    1, true, true, answerPageCallback);
                        }
                    } else if (position == fragments.size() - 1) {
                        if (nextAnswer != null) {
                            isUserSwipe = false;
                            viewPager.setCurrentItem(1, false);
                            detailManager.requestIssueTopicPage(questionId, nextAnswer.answerId,
                                    1, true, true, answerPageCallback);
                        }
                    }
                }
            }, 400);
            // Set on every call, including the code's own jumps, so the next swipe is compared
            // with the page actually shown.
            lastPosition = position;
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    @Override
    protected void onDestroy() {
        viewPager.removeOnPageChangeListener(pageChangeListener);
        super.onDestroy();
    }

    private void initCommentPanel() {
        // The helper gets algorithmId as a value at startup, so clearing the field later does not
        // reach it.
        commentPanelHelper = new AnswerCommentPanelHelper(this, algorithmId);
        commentPanelHelper.setPanelCloseListener(panelCloseListener);
        bottomView.setCommentOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Commenting requires login; the panel opens in notifyLoggedIn for the answer
                // current at that moment, and the success and failure callbacks do nothing.
                LoginManager.login(getHostContext(), new LoginListener() {
                    @Override
                    public void onLoginSuccess() {

                    }

                    @Override
                    public void onLoginFailure() {

                    }

                    @Override
                    public void notifyLoggedIn() {
                        super.notifyLoggedIn();
                        commentPanelHelper.showNewComment(currentAnswer);
                    }
                });
            }
        });
    }

    private AnswerCommentPanelHelper.OnPanelClose panelCloseListener = new AnswerCommentPanelHelper.OnPanelClose() {

        @Override
        public void onClose() {
            // Closing without text clears the bottom bar; closing with text leaves the unsent
            // draft shown there.
            bottomView.setText("");
        }

        @Override
        public void onClose(String lastCommentText) {
            bottomView.setText(lastCommentText);
        }
    };

    private void initFragments() {
        for (int i = 0; i < fragmentCount; i++) {
            // Every fragment is created with the commentId from the intent.
            fragments.add(AnswerDetailFragment.newInstance(commentId));
        }
    }

    @Override
    public String getPageName() {
        return "ANSWER_DETAIL_PAGE";
    }


    private void readIntentExtras() {
        questionId = getIntent().getLongExtra("question_id", 0);
        answerId = getIntent().getLongExtra("answer_id", 0);
        algorithmId = getIntent().getLongExtra("algorithmId", 0);
        commentId = getIntent().getLongExtra("comment_id", 0);
    }

    private void initTitle() {
        titleView = new QuoraTitleView(getHostContext());
        titleView.setNormalTitle("问答");
        titleView.showNormalTitle();
        titleView.setOnQuoraTitleClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Schemas.QuestionDetail.openQuestionDetail(getHostContext(), questionId);
                if (getHostContext() instanceof CommonControlActivity) {
                    DLog.debug("AnswerDetailsActivity", " reportEvent : TITLE_CLICK");
                    ReportManager.getUserBehaviorReportAgent().startExposureWithProperties((IExposureableUI) (getHostContext()), "TITLE_CLICK", ReportManager.PropertiesBuilder.create().putLong("questionId", questionId).build());
                }
            }
        });
        setCustomTitleView(titleView);
        operateMenuHelper = new QuoraItemOperateMenuHelper(getHostContext());
        operateMenuHelper.setDeleteListener(new QuoraItemOperateMenuHelper.OnDeleteSuccessListener() {
            @Override
            public void onDeleteSuccess(long deletedAnswerId) {
                // The activity closes only if the deleted answer is the one on screen; other
                // deletions are ignored.
                if (currentAnswer != null) {
                    if (currentAnswer.answerId == deletedAnswerId) {
                        finish();
                    }
                }
            }
        });
        // Role info arrives asynchronously; until it does, roleInfo stays null and the menu is
        // given null.
        operateMenuHelper.fetchRoleInfo(0, roleInfoCallback);
        addIconAction(com.lanvevan.appfeeds.R.drawable.ico_opera, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The menu opens only after an answer with user info has loaded.
                if (currentAnswer != null && currentAnswer.userInfo != null) {
                    QuoraItemOperateMenuHelper.ShareInfo shareInfo = new QuoraItemOperateMenuHelper.ShareInfo(null, currentAnswer.questionTitle, currentAnswer.summary, currentAnswer.shareUrl);
                    operateMenuHelper.showOperateMenu(questionId, currentAnswer.answerId, currentAnswer.userInfo.userId, currentAnswer.gameId, true, roleInfo, shareInfo);
                }
            }
        });
    }

    private UIManagerCallback<TopicDetailRoleInfo> roleInfoCallback = new UIManagerCallback<TopicDetailRoleInfo>(this) {
        @Override
        protected void onResult(int requestId, RequestType rspType, TopicDetailRoleInfo data, Object... passThroughParams) {
            roleInfo = data;
        }

        @Override
        protected void onCodedResult(int requestId, RequestType rspType, int errorCode, String errorMsg, Object... passThroughParams) {
            UITools.showToast(errorMsg);
        }
    };

    @Override
    public void onFullScreenChanged(boolean isFullScreen) {
        if (isFullScreen) {
            // Entering full screen saves the scroll, scrolls the header away and hides the title
            // and bottom bars.
            savedScrollY = stickyLayout.getScrollY();
            stickyLayout.scrollTo(0, stickyLayout.getMaxScrollLength());
            getTitleBar().setVisibility(View.GONE);
            bottomView.setVisibility(View.GONE);
        } else {
            // nudge back from the very bottom so the sticky layout re-evaluates its scroll state
            if (savedScrollY == stickyLayout.getMaxScrollLength()) {
                // Example: with a max of 600 and 600 saved, the layout scrolls to 590 and then by
                // 10 back to 600; savedScrollY itself stays 590.
                savedScrollY -= 10;
                stickyLayout.scrollTo(0, savedScrollY);
                stickyLayout.scrollBy(0, 10);
            } else {
                stickyLayout.scrollTo(0, savedScrollY);
            }
            getTitleBar().setVisibility(View.VISIBLE);
            bottomView.setVisibility(View.VISIBLE);
        }
    }

    // Lets other code mark the next page selection as not a user swipe, so it skips loading and
    // reporting.
    public void setUserSwipe(boolean userSwipe) {
        isUserSwipe = userSwipe;
    }
}
