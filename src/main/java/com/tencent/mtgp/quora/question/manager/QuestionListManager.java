/*
 * Pages through the question list with command 1137, 20 questions per request. Refresh always
 * starts at index 0 and load-more starts at the caller's index. Both go through one sender, which
 * differs only in the base-class request type. The success handler converts each topic to a
 * QuestionInfo and reports a QuestionPageData; failures pass the server's code and message
 * straight to the callback.
 */
package com.tencent.mtgp.quora.question.manager;

import com.tencent.mtgp.app.base.manager.BaseModuleManager;
import com.tencent.mtgp.app.base.manager.RequestType;
import com.tencent.mtgp.app.base.manager.UIManagerCallback;
import com.tencent.mtgp.network.request.LazyProtocolRequest;
import com.tencent.mtgp.network.request.ProtocolRequest;
import com.tencent.mtgp.network.request.ProtocolResponse;
import com.tencent.mtgp.proto.tgpmobile_proto.TGetQuestionListReq;
import com.tencent.mtgp.proto.tgpmobile_proto.TGetQuestionListRsp;
import com.tencent.mtgp.proto.tgpmobile_proto.TTopicItem;
import com.tencent.mtgp.quora.question.data.QuestionInfo;
import com.tencent.mtgp.quora.question.data.QuestionPageData;

import java.util.ArrayList;

public class QuestionListManager extends BaseModuleManager {


    public void refreshQuestionList(UIManagerCallback<QuestionPageData<QuestionInfo>> callback) {
        sendQuestionListRequest(0, callback, false);
    }

    public void loadMoreQuestions(int startIndex, UIManagerCallback<QuestionPageData<QuestionInfo>> callback) {
        sendQuestionListRequest(startIndex, callback, true);
    }

    /**
     * isLoadMore picks requestLoadMore over requestRefresh, and the base class reports that choice
     * back as the RequestType.
     */
    private void sendQuestionListRequest(int startIndex, UIManagerCallback<QuestionPageData<QuestionInfo>> callback, boolean isLoadMore) {
        TGetQuestionListReq req = new TGetQuestionListReq();
        req.startIndex = startIndex;
        req.count = 20;

        LazyProtocolRequest request = LazyProtocolRequest.Builder.create(1137)
                .setRequestBody(req)
                .setResponseClass(TGetQuestionListRsp.class)
                .build();
        if (isLoadMore) {
            requestLoadMore(request, callback);
        } else {
            requestRefresh(request, callback);
        }
    }

    @Override
    protected void onRequestSucceeded(RequestType type, int requestId, ProtocolRequest request, ProtocolResponse response) {
        switch (requestId) {
            case 1137: {
                TGetQuestionListRsp rsp = (TGetQuestionListRsp) response.getBody();
                // A missing body or list is reported as code -1005 with an empty message; an empty
                // array is not an error and yields an empty page.
                if (rsp == null || rsp.topicList == null) {
                    callbackCodedResult(request, -1005, "", new Object[0]);
                    return;
                }
                QuestionPageData pageData = new QuestionPageData();
                ArrayList<QuestionInfo> dataList = new ArrayList<>();
                for (TTopicItem topic : rsp.topicList) {
                    // Topics that QuestionInfo.create turns into null are dropped.
                    QuestionInfo questionInfo = QuestionInfo.create(topic);
                    if (questionInfo != null) {
                        dataList.add(questionInfo);
                    }
                }
                pageData.items = dataList;
                // Both fields come from nextIndex: 40 gives hasMore true and total 40, while 0
                // gives hasMore false. total is therefore the next offset, not the number of items
                // in this page.
                pageData.hasMore = rsp.nextIndex > 0;
                pageData.total = rsp.nextIndex;
                callbackResult(request, pageData);
            }
            break;
        }
    }

    @Override
    protected void onRequestFailed(RequestType type, int requestId, ProtocolRequest request, ProtocolResponse response) {
        callbackCodedResult(request, response.getResultCode(), response.getResultMsg(), new Object[0]);
    }
}
