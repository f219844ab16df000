/*
 * Shows an answer's body as a rich-content list. showAnswer parses the answer's content into
 * rich-content items, puts a type-1 AnswerHeaderData at the front and passes the list to the
 * AnswerContentAdapter that initContent built for the given list view. showAnswer,
 * showAnswerKeepState and resume do nothing until that adapter exists. clearContent empties the
 * list by handing updateContent a null list.
 */
package com.tencent.mtgp.quora.answer.controller;

import android.support.annotation.NonNull;

import com.tencent.mtg.ui.ptr.PullToRefreshRecyclerView;
import com.tencent.mtgp.app.base.manager.UIRequester;
import com.tencent.mtgp.quora.answer.adapter.AnswerContentAdapter;
import com.tencent.mtgp.quora.answer.data.AnswerHeaderData;
import com.tencent.mtgp.quora.question.data.AnswerData;
import com.tencent.mtgp.richtext.RichContentAnalysisTool;
import com.tencent.mtgp.statistics.report.ReportManager;
import com.lanvevan.appfeeds.feeddetail.base.richcontent.BaseRichContentController;
import com.lanvevan.appfeeds.feeddetail.base.richcontent.BaseRichContentData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Answer
 */

public class AnswerContentController extends BaseRichContentController implements UIRequester {

    private AnswerData answer;
    private long answerId;

    /**
     * This list view is handed to the adapter that initContent creates.
     */
    private PullToRefreshRecyclerView listView;

    public AnswerContentController(long answerId, @NonNull AnswerData answer,
                                   PullToRefreshRecyclerView mListView) {

        this.answer = answer;
        this.answerId = answerId;
        this.listView = mListView;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        setupViews();
    }

    @Override
    protected void initContent() {

        // contentList comes from the base controller, and the adapter is built around it.
        adapter = new AnswerContentAdapter(getContext(), contentList, listView);
        setAdapter(adapter);
    }

    public void clearContent() {
        // The cast selects the List overload of updateContent.
        updateContent((List<BaseRichContentData>) null);
    }

    private void setupViews() {
    }

    /**
     * Returns null for null data. Otherwise it returns a list, which may be empty. Video ids are
     * mapped to their video state so that the rich-text parser can show their status.
     */
    private List<BaseRichContentData> analyzeContent(AnswerData data) {
        List<BaseRichContentData> topicContentDataList;
        if (data == null) {
            topicContentDataList = null;
        } else {

            topicContentDataList = new ArrayList<>();
            // When the answer has no videos this map stays empty, and the parser still receives
            // it.
            HashMap<String, Integer> extraMap = new HashMap<String, Integer>();
            if (data.video != null && data.video.size() > 0) {
                for (int i = 0; i < data.video.size(); i++) {
                    // If a video id appears twice, the later entry's state replaces the earlier
                    // one.
                    extraMap.put(data.video.get(i).videoId, data.video.get(i).state);
                }
            }
            topicContentDataList.addAll(convertToContentData(
                    RichContentAnalysisTool.parseRichText(data.content, null, extraMap)));
        }
        return topicContentDataList;
    }

    public void showAnswer(AnswerData data, boolean keepStatus) {
        if (data != null && adapter != null) {
            this.answerId = data.answerId;
            this.answer = data;
            // A keepStatus of true clears the adapter's read flag, and false sets it.
            adapter.setHasReadContent(!keepStatus);
            // The report extras are rebuilt for the new answerId, so reports from the adapter
            // refer to this answer.
            adapter.setReportExtras(ReportManager.PropertiesBuilder.create().putLong("answerId", answerId)
                    .build());
            List<BaseRichContentData> list = analyzeContent(data);
            // An empty parse result leaves the earlier content on screen. Otherwise the header
            // goes at index 0 with type 1, which is the only type HeaderViewHolder fills.
            if (list != null && list.size() > 0) {
                list.add(0, new AnswerHeaderData(data.userInfo, data.time, 1));
                updateContent(list);
            }
        }
    }

    public void resume() {
        if (adapter != null) {
            // Each resume releases the adapter's video.
            adapter.releaseVideo();
        }
    }

    public void showAnswerKeepState(AnswerData data) {
        // This passes the negated read flag as keepStatus, which showAnswer negates back.
        if (adapter != null) {
            showAnswer(data, !adapter.getHasReadContent());
        }
    }


}
