/*
 * Drives a pull-to-refresh list of answers for one topic, backed by one local answer list that
 * feeds an adapter wrapped in an empty-view adapter. On create it builds the adapters, subscribes
 * to answer-published events, reads the cached page, and 200 ms later requests a page from the
 * network starting at nextStartIndex. A network page replaces the list on refresh and is appended
 * on load more, and the index it returns decides where the next load starts, with -1 meaning
 * nothing further. A freshly published answer for this topic is put at the top and remembered as
 * pending, so a later load-more page that contains it does not show it twice. When requestListener
 * is non-null, it is told once that a list has arrived, from cache or network, and then cleared.
 */
package com.tencent.mtgp.quora.question.controller;

import com.tencent.bible.controller.RecyclerViewController;
import com.tencent.bible.event.EventCenter;
import com.tencent.bible.event.Subscriber;
import com.tencent.bible.utils.UITools;
import com.tencent.bible.utils.thread.ThreadPool;
import com.tencent.mtg.ui.ptr.PullToRefreshRecyclerView;
import com.tencent.mtgp.app.base.CommonControlActivity;
import com.tencent.mtgp.app.base.manager.RequestType;
import com.tencent.mtgp.app.base.manager.UIManagerCallback;
import com.tencent.mtgp.app.base.manager.UIRequester;
import com.tencent.mtgp.app.base.widget.adapter.EmptyAdapter;
import com.tencent.mtgp.app.base.widget.adapter.SupportEmptyAdapter;
import com.tencent.mtgp.cache.db.ProtocolCacheManager;
import com.tencent.mtgp.quora.answer.manager.AnswerPublishManager;
import com.tencent.mtgp.quora.question.adapter.AnswerListAdapter;
import com.tencent.mtgp.quora.question.data.AnswerData;
import com.tencent.mtgp.quora.question.data.AnswerPage;
import com.tencent.mtgp.quora.question.data.QuestionInfo;
import com.tencent.mtgp.quora.question.manager.QuestionDetailMananger;
import com.tencent.mtgp.statistics.report.ReportManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements UIRequester because its UIManagerCallback fields are constructed with this controller
 * as their argument.
 */
public class AnswerListController extends RecyclerViewController implements UIRequester {

    /**
     * Wraps answerListAdapter together with an EmptyAdapter; showEmpty and hideEmpty switch
     * between the answer rows and the empty view.
     */
    private SupportEmptyAdapter supportEmptyAdapter;
    private AnswerListAdapter answerListAdapter;
    private PullToRefreshRecyclerView refreshLayout;

    private long topicId;
    private long algorithmId;
    /**
     * After each successful page it holds the startIndex the server sent back, where -1 means no
     * more pages; refresh resets it to 0.
     */
    private long nextStartIndex = 0;  //下一次请求开始的索引

    /**
     * The one list handed to answerListAdapter through setData after every change; the cache
     * callback, network callbacks, publish events and removeAnswer all mutate it.
     */
    private List<AnswerData> answers = new ArrayList<>();

    /**
     * Answer inserted locally after a publish event; refresh clears it, and so does a load-more
     * page that contains the same answerId.
     */
    private AnswerData pendingAnswer = null;

    private QuestionDetailMananger detailManager = new QuestionDetailMananger();

    //加载缓存的回调
    private ProtocolCacheManager.LoadCacheListener<AnswerPage> cacheListener = new ProtocolCacheManager.LoadCacheListener<AnswerPage>() {

        @Override
        public void onLoaded(final List<AnswerPage> data) {

            // Without a refresh layout the cached page is ignored entirely.
            if (refreshLayout == null) {
                return;
            }

            if (data == null || data.size() <= 0 || data.get(0) == null) {
                return;
            }

            ThreadPool.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // A null answerList leaves whatever is shown untouched, while an empty list
                    // still clears the rows and shows the empty view.
                    AnswerPage answerPage = data.get(0);

                    //回答列表为空
                    if (answerPage.answerList == null) {
                        return;
                    }

                    // Clearing first makes the cached page replace the current rows rather than
                    // append to them.
                    answers.clear();

                    //根据数据设置空页面和加载更多状态
                    if (answerPage.answerList.size() <= 0) {
                        supportEmptyAdapter.showEmpty();
                        refreshLayout.setLoadMoreEnabled(false);
                    } else {
                        supportEmptyAdapter.hideEmpty();
                        refreshLayout.setLoadMoreEnabled(true);
                    }

                    answers.addAll(answerPage.answerList);
                    answerListAdapter.setData(answers);

                    //执行回答列表加载完成的回调方法
                    if (requestListener != null) {
                        requestListener.onAnswerListLoaded();
                        //回调只需要执行一次
                        requestListener = null;
                    }
                }
            });


        }
    };

    //加载网络数据的回调
    private UIManagerCallback<AnswerPage> requestCallback = new UIManagerCallback<AnswerPage>(this) {
        @Override
        protected void onResult(int requestId, RequestType type, AnswerPage result, Object ... args) {
            // A null page on refresh is shown as an empty list instead of keeping stale rows; on
            // load more the list is kept and only the loading indicator is finished.
            if (result == null || refreshLayout == null || result.answerList == null) {
                // A refresh with no usable page clears the rows and finishes the refresh with load
                // more turned off.
                if (type == RequestType.Refresh) {
                    answers.clear();
                    supportEmptyAdapter.showEmpty();
                    refreshLayout.setLoadMoreEnabled(false);
                    answerListAdapter.setData(answers);
                    finishRefreshWithFlag(true, false, "");
                } else {
                    // The more-flag comes from the last known index, so a failed page keeps load
                    // more available unless the previous page already reported -1.
                    finishLoadMore(true, nextStartIndex != -1, "");
                }
                return;
            }
            if (result != null && result.answerList != null) {
                if (type == RequestType.Refresh) {
                    answers.clear();
                    // A refresh brings the full list from the server, so a locally inserted answer
                    // is no longer tracked.
                    pendingAnswer = null;

                    //根据数据设置空页面和加载更多状态
                    if (result.answerList.size() <= 0) {
                        supportEmptyAdapter.showEmpty();
                        refreshLayout.setLoadMoreEnabled(false);
                    } else {
                        supportEmptyAdapter.hideEmpty();
                        refreshLayout.setLoadMoreEnabled(true);
                    }
                    answers.addAll(result.answerList);
                    answerListAdapter.setData(answers);

                    // For example, a startIndex of 20 makes the next loadMore request from 20, and
                    // -1 finishes the refresh with its more-flag set to false.
                    nextStartIndex = result.startIndex;
                    if (nextStartIndex == -1) {
                        finishRefreshWithFlag(true, false, "");
                    } else {
                        finishRefreshWithFlag(true, true, "");
                    }

                    //执行回答列表加载完成的回调方法
                    if (requestListener != null) {
                        requestListener.onAnswerListLoaded();
                        //回调只需要执行一次
                        requestListener = null;
                    }
                } else if (type == RequestType.LoadMore) {
                    // Drops the pending answer from the incoming page before appending; if answer
                    // 7 was inserted at the top and this page also holds 7, it is shown only once.
                    // This edits result.answerList in place.
                    removePendingAnswer(result.answerList);

                    answers.addAll(result.answerList);
                    answerListAdapter.setData(answers);

                    nextStartIndex = result.startIndex;
                    if (nextStartIndex == -1) {
                        finishLoadMore(true, false, "");
                    } else {
                        finishLoadMore(true, true, "");
                    }
                    // Load more is switched back on after every appended page, even when the
                    // more-flag was just set to false.
                    refreshLayout.setLoadMoreEnabled(true);
                }
            }
        }

        @Override
        protected void onCodedResult(int requestId, RequestType type, int errorCode, String msg, Object... args) {
            //没有数据时显示空页面
            if (answerListAdapter.getDataCount() <= 0) {
                supportEmptyAdapter.showEmpty();
                refreshLayout.setLoadMoreEnabled(false);
            }

            super.onCodedResult(requestId, type, errorCode, msg, args);

            UITools.showToast(msg);

            if (type == RequestType.Refresh) {
                if (nextStartIndex == -1) {
                    finishRefreshWithFlag(false, false, "");
                } else {
                    finishRefreshWithFlag(false, true, "");
                }
            } else {
                if (nextStartIndex == -1) {
                    finishLoadMore(false, false, "");
                } else {
                    finishLoadMore(false, true, "");
                }
            }
        }
    };

    /**
     * When non-null, it is called once after the first list arrives and then set to null.
     */
    private OnRequestAnswerListListener requestListener;

    private Subscriber<AnswerPublishManager.PublishAnswerSuccessEvent> publishSubscriber =
            new Subscriber<AnswerPublishManager.PublishAnswerSuccessEvent>() {
                @Override
                public void onEvent(AnswerPublishManager.PublishAnswerSuccessEvent event) {

                    // Ignores events for other topics and events that carry no answer data.
                    if (event == null || event.questionId != topicId || event.answerData == null) {
                        return;
                    }

                    // Set before the duplicate check, so the answer is tracked as pending even
                    // when it is already in the list.
                    pendingAnswer = event.answerData;

                    boolean isAnswerPublished = false;
                    // Looks for the event's answerId among the shown answers; a match means the
                    // answer is already listed and nothing is inserted.
                    for (int i = 0; i < answers.size(); i++) {
                        AnswerData data = answers.get(i);
                        if (data != null && data.answerId == event.answerId) {
                            isAnswerPublished = true;
                            break;
                        }
                    }

                    if (!isAnswerPublished) {
                        // A new answer goes to position 0; setData is followed by an explicit
                        // notifyDataSetChanged.
                        answers.add(0, pendingAnswer);
                        answerListAdapter.setData(answers);
                        answerListAdapter.notifyDataSetChanged();

                        //上报新发布的回答
                        if (getActivity() instanceof CommonControlActivity) {
                            CommonControlActivity activity = (CommonControlActivity) getActivity();
                            // An exposure report for the new answer is sent only when the host
                            // activity is a CommonControlActivity.
                            ReportManager.getUserBehaviorReportAgent().startExposureWithParam(activity, "",
                                    "COMMENT",
                                    ReportManager.PropertiesBuilder.create()
                                            .putLong("topic_id", topicId)
                                            .putLong("algorithm_id", algorithmId)
                                            .putLong("comment_id", event.answerId)
                                            .putInt("topic_type", 8)
                                            .build());
                        }
                    }
                }
            };

    /**
     * Only stores the ids and the refresh layout; nothing loads until onCreate.
     */
    public AnswerListController(long topicId, QuestionInfo question, PullToRefreshRecyclerView refreshLayout, long algorithmId) {
        super();
        this.topicId = topicId;
        this.refreshLayout = refreshLayout;
        this.algorithmId = algorithmId;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        loadData();
    }

    private void loadData() {
        setupAdapters();

        // This subscription is removed again in onDestroy.
        EventCenter.getInstance().register(publishSubscriber, AnswerPublishManager.PublishAnswerSuccessEvent.class);

        // Cached data is requested first so rows can appear before the network page, which is
        // requested 200 ms later with nextStartIndex still 0.
        detailManager.loadAnswerPageFromCache(topicId, cacheListener);

        ThreadPool.runOnUiThreadDelayed(new Runnable() {
            @Override
            public void run() {
                detailManager.loadAnswerPage(topicId, nextStartIndex, requestCallback);
            }
        }, 200);
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy stops publish events from reaching this controller
        // once it is torn down.
        EventCenter.getInstance().unregister(publishSubscriber);
        super.onDestroy();
    }

    /**
     * Must run before any callback, because every callback dereferences answerListAdapter and
     * supportEmptyAdapter; the empty view starts hidden.
     */
    private void setupAdapters() {

        EmptyAdapter emptyAdapter = new EmptyAdapter(getActivity());
        emptyAdapter.setEmptyText("暂无回答");
        answerListAdapter = new AnswerListAdapter(getActivity());

        supportEmptyAdapter = new SupportEmptyAdapter(getActivity(), answerListAdapter, emptyAdapter);
        supportEmptyAdapter.hideEmpty();

        setAdapter(supportEmptyAdapter);
    }

    /**
     * Removes only the first answer with this id and does nothing if no answer matches.
     */
    public void removeAnswer(long answerId) {
        for (int i = 0; i < answers.size(); i++) {
            if (answers.get(i).answerId == answerId) {
                answers.remove(i);
                answerListAdapter.setData(answers);
                break;
            }
        }
    }

    /**
     * Edits the caller's list in place and removes at most one entry, clearing pendingAnswer once
     * it is matched.
     */
    private void removePendingAnswer(List<AnswerData> results) {
        if (results == null || results.isEmpty() || pendingAnswer == null) {
            return;
        }

        for (int i = 0; i < results.size(); i++) {
            if (results.get(i).answerId == pendingAnswer.answerId) {
                results.remove(i);
                pendingAnswer = null;
                break;
            }
        }
    }

    @Override
    public void refresh() {
        super.refresh();

        // Resetting to 0 makes a refresh fetch from the start instead of continuing from the last
        // page.
        nextStartIndex = 0;
        detailManager.loadAnswerPage(topicId, nextStartIndex, requestCallback);
    }

    @Override
    public void loadMore() {
        super.loadMore();

        // Continues from the index that the last successful page returned.
        detailManager.loadAnswerPage(topicId, nextStartIndex, requestCallback);
    }

    /**
     * 加载回答列表完成的回调
     */
    public interface OnRequestAnswerListListener {
        void onAnswerListLoaded();
    }
}
