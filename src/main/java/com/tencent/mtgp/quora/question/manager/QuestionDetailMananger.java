/*
 * Fetches a question's details and its answer list over numbered network commands and keeps the
 * latest copies in local caches keyed by questionId. Each load method builds a LazyProtocolRequest
 * with a request body and response class, tags it with the question id under "QUESTION_ID", and
 * hands it to the base class as a refresh, load-more or update request. Results come back through
 * onRequestSucceeded or onRequestFailed, which switch on the same command number used to build the
 * request. The success handler then parses the body, replaces the cached rows for that question
 * and passes the result to the caller's callback. Cached copies are read separately through the
 * two asynchronous loadFromCache methods.
 */
package com.tencent.mtgp.quora.question.manager;

import com.tencent.bible.db.sqlite.Selector;
import com.tencent.bible.db.sqlite.WhereBuilder;
import com.tencent.bible.utils.log.DLog;
import com.tencent.mtgp.app.base.manager.BaseModuleManager;
import com.tencent.mtgp.app.base.manager.RequestType;
import com.tencent.mtgp.app.base.manager.UIManagerCallback;
import com.tencent.mtgp.cache.db.ProtocolCacheManager;
import com.tencent.mtgp.network.request.LazyProtocolRequest;
import com.tencent.mtgp.network.request.ProtocolRequest;
import com.tencent.mtgp.network.request.ProtocolResponse;
import com.tencent.mtgp.proto.tgpmobile_proto.TFollowIssueReq;
import com.tencent.mtgp.proto.tgpmobile_proto.TGetIssueTopicListReq;
import com.tencent.mtgp.proto.tgpmobile_proto.TGetIssueTopicListRsp;
import com.tencent.mtgp.proto.tgpmobile_proto.TGetTopicInfoBatchReq;
import com.tencent.mtgp.proto.tgpmobile_proto.TGetTopicInfoBatchRsp;
import com.tencent.mtgp.proto.tgpmobile_proto.TTopicItem;
import com.tencent.mtgp.quora.question.data.AnswerData;
import com.tencent.mtgp.quora.question.data.AnswerPage;
import com.tencent.mtgp.quora.question.data.QuestionInfo;

import java.util.ArrayList;

/**
 * 问题详情页Manager
 */

public class QuestionDetailMananger extends BaseModuleManager {

    /**
     * Cached question details; written only after a successful 1117 response, deleting earlier
     * rows for the same questionId first so newer data replaces older.
     */
    private ProtocolCacheManager<QuestionInfo> questionCache = new ProtocolCacheManager<>(QuestionInfo.class);
    /**
     * Cached answer pages; only pages loaded as a refresh are saved, which loadAnswerPage uses for
     * offset 0, so the cache reflects the first page.
     */
    private ProtocolCacheManager<AnswerPage> answerPageCache = new ProtocolCacheManager<>(AnswerPage.class);

    /**
     * Reads asynchronously; the listener receives whatever rows match this questionId.
     */
    public void loadQuestionFromCache(long questionId, ProtocolCacheManager.LoadCacheListener<QuestionInfo> listener) {
        questionCache.loadAsync(Selector.create().where("questionId", "=", questionId), listener);
    }

    public void loadAnswerPageFromCache(long questionId, ProtocolCacheManager.LoadCacheListener<AnswerPage> listener) {
        answerPageCache.loadAsync(Selector.create().where("questionId", "=", questionId), listener);
    }

    public void loadQuestionInfo(long questionId, UIManagerCallback callback) {
        // The request takes a batch of ids, so the single id is wrapped in a one-element array;
        // parseQuestionInfo reads only the first returned topic.
        long[] questionIds = new long[]{questionId};
        TGetTopicInfoBatchReq req = new TGetTopicInfoBatchReq();
        req.topicIds = questionIds;
        LazyProtocolRequest request = LazyProtocolRequest.Builder.create(1117)
                .setRequestBody(req)
                .setResponseClass(TGetTopicInfoBatchRsp.class)
                .build();

        // The response body is not used to key the cache, so the success handler reads the id back
        // from this extra.
        request.putExtra("QUESTION_ID", questionId);
        requestRefresh(request, callback);
    }

    /**
     * Requests 20 answers starting at offset. Offset 0 is sent as a refresh, so it also overwrites
     * the cached page. Any other offset, e.g. 20, is sent as load-more and is not cached. The next
     * offset to pass is the page's startIndex.
     */
    public void loadAnswerPage(long questionId, long offset, UIManagerCallback callback) {
        //拉取问题答案列表
        TGetIssueTopicListReq req = new TGetIssueTopicListReq();
        req.issueId = questionId;
        req.count = 20;
        req.startIndex = offset;
        LazyProtocolRequest request = LazyProtocolRequest.Builder.create(1131)
                .setRequestBody(req)
                .setResponseClass(TGetIssueTopicListRsp.class)
                .build();
        request.putExtra("QUESTION_ID", questionId);
        if (offset == 0) {
            requestRefresh(request, callback);
        } else {
            requestLoadMore(request, callback);
        }
    }

    public void followIssue(long issueId, int isFollowed, UIManagerCallback callback) {
        TFollowIssueReq req = new TFollowIssueReq();
        req.issueId = issueId;
        // The int is sent unchanged as the follow flag; no response class is set, so no body is
        // parsed.
        req.followFlag = isFollowed;
        LazyProtocolRequest request = LazyProtocolRequest.Builder.create(1616)
                .setRequestBody(req)
                .setResponseClass(null)
                .build();
        requestUpdate(request, callback);
    }

    @Override
    protected void onRequestSucceeded(RequestType type, int requestId, ProtocolRequest request, ProtocolResponse response) {
        super.onRequestSucceeded(type, requestId, request, response);

        DLog.debug("QuestionDetailMananger", " onRequestSucessed cmd  =  " + requestId);

        switch (requestId) {
            case 1117: {
                TGetTopicInfoBatchRsp rsp = (TGetTopicInfoBatchRsp) response.getBody();
                // Unboxing cast; both request builders that reach this switch set this extra.
                long questionId = (Long) request.getExtra("QUESTION_ID");
                QuestionInfo questionInfo = parseQuestionInfo(rsp);
                if (questionInfo != null) {
                    //let's Save the cache!!!
                    questionCache.deleteWhere(WhereBuilder.create("questionId", "=", questionId));
                    questionCache.save(questionInfo);
                    callbackResult(request, questionInfo);
                } else {
                   // A null body or an empty topic list is reported as a coded result carrying the
                   // response's result code and an empty message.
                   callbackCodedResult(request, response.getResultCode(), "", new Object[0]);
                }
                break;
            }

            case 1131: {
                TGetIssueTopicListRsp rsp = (TGetIssueTopicListRsp) response.getBody();
                long questionId = (Long) request.getExtra("QUESTION_ID");
                AnswerPage answerPage = parseAnswerPage(rsp, questionId);
                // A null body or an empty answer list reaches the callback as a null result, and
                // the method returns without touching the cache.
                if (answerPage == null) {
                    callbackResult(request, null, new Object[0]);
                    return;
                }
                if (type == RequestType.Refresh) {
                    //let's Save the cache!!!
                    answerPageCache.deleteWhere(WhereBuilder.create("questionId", "=", questionId));
                    answerPageCache.save(answerPage);
                }
                callbackResult(request, answerPage);
                break;
            }

            case 1616: {
                // The follow command has no parsed body, so the raw response is passed on.
                callbackResult(request, response);
                break;
            }
        }
    }

    private QuestionInfo parseQuestionInfo(TGetTopicInfoBatchRsp rsp) {
        if (rsp == null || rsp.topicList == null || rsp.topicList.length <= 0) {
            return null;
        }
        // Only the first topic is used; a missing or empty list gives null.
        return QuestionInfo.create(rsp.topicList[0]);
    }

    private AnswerPage parseAnswerPage(TGetIssueTopicListRsp rsp, long questionId) {
        if (rsp == null || rsp.topicList == null || rsp.topicList.length == 0) {
            return null;
        }

        AnswerPage answerPage = new AnswerPage();
        answerPage.questionId = questionId;
        // The server's nextIndex becomes the offset for the following loadAnswerPage call.
        answerPage.startIndex = rsp.nextIndex;
        answerPage.answerList = new ArrayList<>();

        for (int i = 0; i < rsp.topicList.length; i++) {
            TTopicItem topicItem = rsp.topicList[i];
            // Null entries, and entries AnswerData.create turns into null, are dropped, so a
            // non-null page can still hold an empty list.
            if (topicItem == null) {
                continue;
            }
            AnswerData answerInfo = AnswerData.create(topicItem);
            if (answerInfo != null) {
                answerPage.answerList.add(answerInfo);
            }
        }

        return answerPage;
    }

    @Override
    protected void onRequestFailed(RequestType type, int requestId, ProtocolRequest request, ProtocolResponse response) {
        super.onRequestFailed(type, requestId, request, response);
        DLog.debug("QuestionDetailMananger", " onRequestFailed cmd  =  "
                + requestId + " errorCode =  " + response.getResultCode() + " errorStr = " + response.getResultMsg());
        // Every failed command is forwarded with the server's code and message.
        callbackCodedResult(request, response.getResultCode(), response.getResultMsg(), new Object[0]);
    }
}
