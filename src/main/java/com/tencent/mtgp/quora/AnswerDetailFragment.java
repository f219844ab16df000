/*
 * Shows one answer and its comment thread in a single pull-to-refresh list, and lets an outer
 * sticky layout know when that list is scrolled to its top. The layout, views and both controllers
 * are built in onCreate, before onCreateView, so callers can push data with updateAnswer as soon
 * as the fragment is created. Both controllers draw into the same recycler view; each update hands
 * the new answer to the content controller and reloads the comments with the stored comment id.
 * While the fragment lives, it listens for publish-success events and refreshes in place when the
 * event's answer id matches the answer it holds.
 */
package com.tencent.mtgp.quora;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.bible.event.EventCenter;
import com.tencent.bible.event.Subscriber;
import com.tencent.bible.ui.widget.pulltorefresh.loadmoreview.LoadMoreRecyclerView;
import com.tencent.bible.utils.log.XLog;
import com.tencent.mtg.ui.ptr.PullToRefreshRecyclerView;
import com.tencent.mtgp.app.base.RefreshableRecyclerViewFragment;
import com.tencent.mtgp.app.base.widget.stickylayoutout.IStickRefreshListener;
import com.tencent.mtgp.app.base.widget.stickylayoutout.PullToRefreshStickLayout;
import com.tencent.mtgp.app.base.widget.stickylayoutout.StickyLayout;
import com.tencent.mtgp.quora.answer.controller.AnswerCommentsController;
import com.tencent.mtgp.quora.answer.controller.AnswerContentController;
import com.tencent.mtgp.quora.answer.manager.AnswerPublishManager;
import com.tencent.mtgp.quora.question.data.AnswerData;

public class AnswerDetailFragment extends RefreshableRecyclerViewFragment implements IStickRefreshListener, StickyLayout.IStickyContent {

    private PullToRefreshRecyclerView pullToRefreshRecyclerView;
    private AnswerContentController answerContentController;
    /**
     * Stays null until a non-null answer is passed to updateAnswer, so the publish subscriber
     * ignores every event until then.
     */
    private AnswerData answerData;
    /**
     * Read once from the arguments and passed to the comments controller on every reload.
     */
    private long commentId;
    private AnswerCommentsController answerCommentsController;

    /**
     * The id travels in the arguments bundle so it can be read back in onCreate() when the fragment is
     * created.
     */
    public static AnswerDetailFragment newInstance(long commentId) {
        AnswerDetailFragment answerDetailFragment = new AnswerDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("COMMENT_ID", commentId);
        answerDetailFragment.setArguments(bundle);
        return answerDetailFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is null unless arguments were set, so a fragment not created through
        // newInstance fails here with a NullPointerException.
        commentId = getArguments().getLong("COMMENT_ID");
        // The order matters: initRecyclerView looks views up through the overridden findViewById,
        // which searches contentView, and initControllers needs the recycler view that step
        // assigns.
        inflateLayout(R.layout.answer_details_fragment);
        initRecyclerView();
        initControllers();
        // Paired with the unregister in onDestroy(); without it the subscriber would keep a reference to
        // this fragment after it is gone.
        EventCenter.getInstance().register(publishSuccessSubscriber, AnswerPublishManager.PublishAnswerSuccessEvent.class);
    }

    @Override
    public void onDestroy() {
        // The same subscriber instance that was registered is passed here, which is why it is kept
        // in a field.
        EventCenter.getInstance().unregister(publishSuccessSubscriber);
        super.onDestroy();
    }

    private void initRecyclerView() {
        pullToRefreshRecyclerView = (PullToRefreshRecyclerView) findViewById(R.id.pull_to_refresh_recycler_view);
        // Overridden so items created without layout params fill the list's width and wrap their
        // height.
        pullToRefreshRecyclerView.getInnerRecyclerView().setLayoutManager(new LinearLayoutManager(getActivity()) {
            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        });
        pullToRefreshRecyclerView.getInnerRecyclerView().setItemAnimator(null);
        // Has to run before the getRefreshView() call below; onLoadFailed and
        // isContentReadyToScroll depend on it too.
        setRefreshView(pullToRefreshRecyclerView);
        pullToRefreshRecyclerView.getInnerRecyclerView().clickEnabled = false;
        getRefreshView().setMode(2);
    }

    private void initControllers() {
        // Both controllers share the one recycler view, which is already assigned because
        // initRecyclerView has run.
        answerContentController = new AnswerContentController(0, null, pullToRefreshRecyclerView);
        addController(answerContentController);
        answerCommentsController = new AnswerCommentsController(null, 0, 0, pullToRefreshRecyclerView, false);
        addController(answerCommentsController);
    }

    /**
     * 更新回答详情页的答案
     */
    public void updateAnswer(AnswerData answerData, boolean finish) {
        // These null checks let the method be called safely before the views exist. The scroll to
        // the top still happens when answerData is null.
        if (pullToRefreshRecyclerView != null && pullToRefreshRecyclerView.getInnerRecyclerView() != null && pullToRefreshRecyclerView.getInnerRecyclerView().getLayoutManager() != null) {
            pullToRefreshRecyclerView.getInnerRecyclerView().getLayoutManager().scrollToPosition(0);
        }
        // A null answer leaves the stored answer and both controllers unchanged.
        if (answerData != null) {
            this.answerData = answerData;
            if (answerContentController != null) {
                answerContentController.showAnswer(answerData, finish);
            }
            if (answerCommentsController != null) {
                answerCommentsController.reloadAnswer(answerData, commentId);
            }
        }
    }

    /**
     * 就地更新
     */
    public void updateAnswer(AnswerData answerData) {
        // Unlike the overload above, this one keeps the scroll position and calls
        // showAnswerKeepState. The publish subscriber uses it.
        if (answerData != null) {
            this.answerData = answerData;
            if (answerContentController != null) {
                answerContentController.showAnswerKeepState(answerData);
            }
            if (answerCommentsController != null) {
                answerCommentsController.reloadAnswer(answerData, commentId);
            }
        }
    }

    /**
     * The calls are not symmetric: pausing also resets the comments, while resumeContent only
     * resumes the content controller.
     */
    public void pauseContent() {
        if (answerContentController != null) {
            answerContentController.pauseVideo();
        }
        if (answerCommentsController != null) {
            answerCommentsController.resetComments();
        }
    }

    private View contentView;
    private int logIndex;

    private void inflateLayout(int res) {
        // The view is inflated without a parent and attached later by whichever container receives
        // it from onCreateView.
        contentView = LayoutInflater.from(getActivity()).inflate(res, null);
    }

    @Override
    public <T extends View> T findViewById(int id) {
        // Lookups search the early-inflated contentView and fall back to the superclass only while
        // it is null.
        return contentView != null ? (T) contentView.findViewById(id) : super.<T>findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        XLog.log("create log", logIndex);
        // contentView is reused each time the view is recreated, and a view that still has a
        // parent cannot be added again, so it is detached from the old parent first.
        if (contentView.getParent() != null) {
            ((ViewGroup) contentView.getParent()).removeView(contentView);
        }
        return contentView;
    }

    @Override
    public void onRefresh() {

    }

    /**
     * 回答加载失败，结束刷新状态
     */
    public void onLoadFailed() {
        if (getRefreshView() != null) {
            getRefreshView().onRefreshComplete(false, false, null);
        }
    }

    @Override
    public boolean isContentReadyToScroll() {
        LoadMoreRecyclerView.InnerRecyclerView recyclerView = getRefreshView().getInnerRecyclerView();
        // The list counts as at its top when it is empty, or when position 0 is the first visible
        // item and its top is at or below the top padding. With 16px of padding, a child top of 16
        // returns true and a child top of 0 returns false.
        if (recyclerView.getItemCount() == 0
                || (recyclerView.getItemCount() > 0
                && recyclerView.getFirstVisiblePostion() == 0
                && recyclerView.getChildAt(0).getTop() >= recyclerView
                .getPaddingTop())) {
            return true;
        }
        return false;
    }

    @Override
    public void onFlingVelocity(float speed) {

    }

    @Override
    public void onStickyReset() {

    }

    @Override
    public void bindStickyLayout(StickyLayout layout) {
        // If a listener has been set, binding reports that the refresh is complete.
        if (refreshCompleteListener != null) {
            refreshCompleteListener.onRefreshComplete();
        }
    }

    protected PullToRefreshStickLayout.IRefreshCompleteListener refreshCompleteListener;

    public void resumeContent() {
        if (answerContentController != null) {
            answerContentController.resume();
        }
    }

    /**
     * Defined as a field so onDestroy can unregister the exact object that onCreate registered.
     */
    private Subscriber<AnswerPublishManager.PublishAnswerSuccessEvent> publishSuccessSubscriber = new Subscriber<AnswerPublishManager.PublishAnswerSuccessEvent>() {
        @Override
        public void onEvent(AnswerPublishManager.PublishAnswerSuccessEvent event) {
            if (event != null && event.answerData != null && answerData != null) {
                // Matching is by answerId alone; events about other answers are ignored.
                if (event.answerData.answerId == answerData.answerId) {
                    updateAnswer(event.answerData);
                }
            }
        }
    };

}
