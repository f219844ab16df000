/*
 * Fetches a single article's detail over the network and reduces the batch response to one parsed
 * topic for the caller's callback. requestTopicInfo sends command 1117 with a one-element id list.
 * onRequestSucceeded unpacks the first returned item, parses its data only when the item type is
 * 3, and otherwise reports a coded result with a deleted-post message. Failures pass on the
 * server's code and message, or code 0 and an empty message when there is no response.
 */
package com.tencent.mtgp.article.detail;

import com.tencent.bible.utils.log.RLog;
import com.tencent.mtgp.app.base.manager.BaseModuleManager;
import com.tencent.mtgp.app.base.manager.IManagerCallback;
import com.tencent.mtgp.app.base.manager.RequestType;
import com.tencent.mtgp.network.request.LazyProtocolRequest;
import com.tencent.mtgp.network.request.ProtocolRequest;
import com.tencent.mtgp.network.request.ProtocolResponse;
import com.tencent.mtgp.proto.tgpmobile_proto.TGetTopicInfoBatchReq;
import com.tencent.mtgp.proto.tgpmobile_proto.TGetTopicInfoBatchRsp;
import com.tencent.mtgp.proto.tgpmobile_proto.TTopicInfo;
import com.tencent.mtgp.proto.tgpmobile_proto.TTopicItem;

/**
 * Function: 动态详情数据管理类。
 */
public class ArticleDetailManager extends BaseModuleManager {

    @Override
    protected void onRequestSucceeded(RequestType requestType, int cmd, ProtocolRequest request, ProtocolResponse response) {
        super.onRequestSucceeded(requestType, cmd, request, response);


        switch (cmd) {

            case 1117: {//获取动态的详情
                TTopicInfo topicInfo = null;
                if(response != null && response.getBody() != null) {
                    TGetTopicInfoBatchRsp rsp = (TGetTopicInfoBatchRsp) response.getBody();
                    if (rsp.topics != null && rsp.topics.length > 0) {
                        // Only the first item is read, matching the single id that
                        // requestTopicInfo puts in the request.
                        TTopicItem topicItem = rsp.topics[0];
                        if (topicItem != null && topicItem.itemType == 3) {
                            try {
                                // A parse failure is only logged; topicInfo stays null and the
                                // code falls through to the coded result below.
                                topicInfo = TTopicInfo.parseFrom(topicItem.data);
                            } catch (Exception e) {
                                RLog.verbose("ArticleDetailManager", "on parseFrom(topicItem.topicData) failed" + e.toString());
                            }
                        }
                    }
                }
                if(topicInfo != null) {
                    dispatchResult(cmd, request, topicInfo);
                } else {
                    // An empty body, an empty topic list, another item type or a parse failure all
                    // end here with the same deleted-post message and the response's result code.
                    callbackCodedResult(request, response.getResultCode(), "帖子已被删除");
                }
            }
            break;

            case 1518: {
                // Hands the raw response to the callback without unpacking it.
                callbackResult(request, response);
            }
            break;

            // Any other command gets no callback at all.
            default: {
            } break;
        }

    }

    @Override
    protected void onRequestFailed(RequestType requestType, int cmd, ProtocolRequest request, ProtocolResponse response) {
        if(response != null) {
            callbackCodedResult(request, response.getResultCode(), response.getResultMsg());
        } else {
            callbackCodedResult(request, 0, "");
        }
    }

    /**
     * 获取文章内容
     * @param callback
     */
    public void requestTopicInfo(long topicId, IManagerCallback callback){
        TGetTopicInfoBatchReq req = new TGetTopicInfoBatchReq();
        req.topicIds = new long[1];
        req.topicIds[0] = topicId;
        requestRefresh(LazyProtocolRequest.Builder.create(1117)
                .setResponseClass(TGetTopicInfoBatchRsp.class)
                .setRequestBody(req)
                .build(), callback);
    }

}
