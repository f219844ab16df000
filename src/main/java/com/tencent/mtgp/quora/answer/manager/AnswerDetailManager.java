/*
 * Requests one page of a question's answers with command 1139 and turns the response into an
 * AnswerPageData for the caller's callback. requestIssueTopicPage fills the request with the id
 * range, user, sort order and top-item flag, then sends it through requestRefresh. The base class
 * then calls onRequestSucceeded or onRequestFailed, which answer the callback with the converted
 * data or with an error code and message.
 */
package com.tencent.mtgp.quora.answer.manager;

import com.tencent.bible.utils.log.DLog;
import com.tencent.mtgp.app.base.manager.BaseModuleManager;
import com.tencent.mtgp.app.base.manager.RequestType;
import com.tencent.mtgp.app.base.manager.UIManagerCallback;
import com.tencent.mtgp.network.request.LazyProtocolRequest;
import com.tencent.mtgp.network.request.ProtocolRequest;
import com.tencent.mtgp.network.request.ProtocolResponse;
import com.tencent.mtgp.proto.tgpmobile_proto.TGetIssueTopicPageReq;
import com.tencent.mtgp.proto.tgpmobile_proto.TGetIssueTopicPageRsp;
import com.tencent.mtgp.quora.answer.data.AnswerPageData;
import com.tencent.mtgp.quora.question.data.AnswerData;

import java.util.ArrayList;

/**
 * 回答管理类，负责回答页面数据的网络请求
 */

public class AnswerDetailManager extends BaseModuleManager{

    /**
     *  请求话题页面
     */
    public void requestIssueTopicPage(long beginId, long endId, long userId, boolean desc, boolean includeTop, UIManagerCallback callback){
        TGetIssueTopicPageReq req = new TGetIssueTopicPageReq();
        req.beginId = beginId;
        req.endId = endId;
        req.userId = userId;
        req.desc = desc;
        req.includeTop = includeTop;
        LazyProtocolRequest request = LazyProtocolRequest.Builder.create(1139).setRequestBody(req).setResponseClass(TGetIssueTopicPageRsp.class).build();
        requestRefresh(request, callback);
    }

    /**
     * Only command 1139 is handled; success for any other command produces no callback here.
     */
    @Override
    protected void onRequestSucceeded(RequestType requestType, int cmd, ProtocolRequest request, ProtocolResponse response) {
        DLog.debug("AnswerDetailManager", " onRequestSucessed cmd  =  " + cmd );
        switch (cmd){
            case 1139:
                TGetIssueTopicPageRsp rsp = (TGetIssueTopicPageRsp) response.getBody();
                // A missing body is reported as an error with the response's result code and a
                // fixed message.
                if(rsp == null){
                    callbackCodedResult(request, response.getResultCode(), "数据为空");
                    break;
                }
                AnswerPageData data = convertToPageData(rsp);
                callbackResult(request, data);
                break;
        }
    }

    @Override
    protected void onRequestFailed(RequestType requestType, int cmd, ProtocolRequest request, ProtocolResponse response) {
        DLog.debug("AnswerDetailManager", " onRequestFailed cmd  =  " + cmd + " errorCode =  " + response.getResultCode() + " errorStr = " + response.getResultMsg());
        // Passes the server's result code and message through unchanged.
        callbackCodedResult(request,response.getResultCode(),response.getResultMsg());
    }

    /**
     * Copies the paging fields straight from the response and converts the header into topAnswer.
     * topItems go into answers and items go into otherAnswers, skipping any entry that
     * AnswerData.create returns null for. A null or empty array leaves its list null rather than
     * empty. Example: three topItems with one unconvertible give an answers list of size 2.
     */
    private AnswerPageData convertToPageData(TGetIssueTopicPageRsp rsp){
        if(rsp == null){
            return null;
        }
        AnswerPageData pageData = new AnswerPageData();
        pageData.totalCount = rsp.resultCode;
        pageData.endTime = rsp.nextOffset;
        pageData.startTime = rsp.total;
        pageData.pageSize = rsp.pageSize;
        pageData.topAnswer = AnswerData.create(rsp.header);

        if(rsp.topItems != null && rsp.topItems.length > 0){
            pageData.answers = new ArrayList<>();
            for (int i = 0; i < rsp.topItems.length; i++){
                 AnswerData answer = AnswerData.create(rsp.topItems[i]);
                if(answer != null){
                    pageData.answers.add(answer);
                }
            }
        }

        if(rsp.items != null && rsp.items.length > 0){
            pageData.otherAnswers = new ArrayList<>();
            for (int i = 0; i < rsp.items.length; i++){
                AnswerData answer = AnswerData.create(rsp.items[i]);
                if(answer != null){
                    pageData.otherAnswers.add(answer);
                }
            }
        }
        return pageData;
    }
}
