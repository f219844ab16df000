/*
 * Lists questions page by page through QuestionListManager and keeps the last received
 * QuestionPageData to build the next load-more request. Refresh replaces the adapter's items and
 * load more appends them; each page's hasMore decides whether more loading is offered. Tapping a
 * row opens the question detail screen for that row's questionId.
 */
package com.tencent.mtgp.quora.question.controller;

import android.support.v7.widget.RecyclerView;

import com.tencent.mtgp.app.base.BaseRecyclerViewController;
import com.tencent.mtgp.app.base.manager.RequestType;
import com.tencent.mtgp.app.base.manager.UIManagerCallback;
import com.tencent.mtgp.quora.question.adapter.QuestionListAdapter;
import com.tencent.mtgp.quora.question.data.QuestionInfo;
import com.tencent.mtgp.quora.question.data.QuestionPageData;
import com.tencent.mtgp.quora.question.manager.QuestionListManager;
import com.tencent.mtgp.schema.Schemas;

public class QuestionListController extends BaseRecyclerViewController {

    private QuestionListManager manager = new QuestionListManager();
    private QuestionListAdapter adapter;
    /**
     * Last page received; its total field is what loadMore sends to fetch the next page.
     */
    private QuestionPageData<QuestionInfo> pageData;

    private UIManagerCallback<QuestionPageData<QuestionInfo>> requestCallback =
            new UIManagerCallback<QuestionPageData<QuestionInfo>>(this) {
        @Override
        protected void onResult(int requestId, RequestType type, QuestionPageData<QuestionInfo> result, Object... args) {
            // Stored for both refresh and load more, so loadMore always builds on the latest page.
            pageData = result;
            if (type == RequestType.Refresh) {
                adapter.setData(result.items);
                finishRefreshWithFlag(true, result.hasMore, "");
            } else {
                adapter.addAll(result.items);
                finishLoadMore(true, result.hasMore, "");
            }
        }

        @Override
        protected void onCodedResult(int requestId, RequestType type, int errorCode, String msg, Object... args) {
            if (type == RequestType.Refresh) {
                finishRefreshWithFlag(false, false, msg);
            } else {
                // A failed load more keeps the more-flag true, leaving load more available, while
                // a failed refresh sets it to false.
                finishLoadMore(false, true, msg);
            }
        }
    };

    @Override
    protected void onCreate() {
        super.onCreate();

        adapter = new QuestionListAdapter(getActivity());
        setAdapter(adapter);

        loadData();
    }

    private void loadData() {
        manager.refreshQuestionList(requestCallback);
    }

    @Override
    public void onItemClick(RecyclerView.Adapter adapter, RecyclerView.ViewHolder holder, int position) {
        if (this.adapter != null) {
            QuestionInfo info = this.adapter.getItem(position);
            Schemas.QuestionDetail.openQuestionDetail(getActivity(), info.questionId);
        }
    }

    @Override
    public void refresh() {
        super.refresh();
        loadData();
    }

    @Override
    public void loadMore() {
        super.loadMore();

        // Before any page has arrived, loadMore sends no request.
        if (pageData != null) {
            manager.loadMoreQuestions(pageData.total, requestCallback);
        }
    }
}
