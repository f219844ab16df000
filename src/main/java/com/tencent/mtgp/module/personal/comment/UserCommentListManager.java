package com.tencent.mtgp.module.personal.comment;

import com.tencent.mtgp.app.base.manager.BaseModuleManager;
import com.tencent.mtgp.app.base.manager.IManagerCallback;
import com.tencent.mtgp.app.base.manager.RequestType;
import com.tencent.mtgp.cache.db.ProtocolCacheManager;
import com.tencent.mtgp.network.request.BibleProtocolRequest;
import com.tencent.mtgp.network.request.LazyProtocolRequest;
import com.tencent.mtgp.network.request.ProtocolRequest;
import com.tencent.mtgp.network.request.ProtocolResponse;
import com.tencent.mtgp.proto.tgpmobile_proto.TGetMyReplyListReq;
import com.tencent.mtgp.proto.tgpmobile_proto.TGetMyReplyListRsp;

public class UserCommentListManager extends BaseModuleManager {

    /**
     * One cache key per user id, so each user's first page is stored apart.
     */
    public ProtocolCacheManager<CommentInfoData> cacheFor(long userId) {
        return new ProtocolCacheManager<CommentInfoData>(CommentInfoData.class,
                String.format("_comment_info_data_%s", userId));
    }

    public CommentInfoData getCachedInfo(long userId) {
        return cacheFor(userId).loadFirst();
    }


    @Override
    protected void onRequestSucceeded(RequestType requestType, int protocolId, ProtocolRequest request, ProtocolResponse response) {
        super.onRequestSucceeded(requestType, protocolId, request, response);
        switch (protocolId) {
            // 1606 is the reply-list protocol id used in buildRequest.
            case 1606: {
                if (response != null && response.getBody() != null) {
                    TGetMyReplyListRsp rsp = (TGetMyReplyListRsp) response.getBody();
                    CommentInfoData result = new CommentInfoData(rsp);
                    // only the first page is cached
                    if (requestType == RequestType.Refresh) {
                        // The user id is read back from the request extra, because the response
                        // does not carry it; the stored value is a long, matching the cast.
                        cacheFor((long) request.getExtra("__user_id__")).save(result);
                    }
                    // A response with no body dispatches nothing, so the callback is never called.
                    dispatchResult(protocolId, request, result);
                }
                break;
            }

            default:
                break;
        }
    }

    @Override
    protected void onRequestFailed(RequestType requestType, int protocolId, ProtocolRequest request, ProtocolResponse response) {
        // Any failure, on either page type, goes to onCodedResult.
        callbackCodedResult(request, response.getResultCode(), response.getResultMsg());
    }

    public void refreshComments(long userId, IManagerCallback callback) {
        // Refresh always starts at index 0.
        requestRefresh(buildRequest(userId, 0), callback);
    }

    public void loadMoreComments(long userId, int index, IManagerCallback callback) {
        requestLoadMore(buildRequest(userId, index), callback);
    }


    private BibleProtocolRequest buildRequest(long userId, int index) {
        TGetMyReplyListReq req = new TGetMyReplyListReq();
        req.userId = userId;
        req.startIndex = index;
        // Pages are fixed at 20 items.
        req.pageSize = 20;
        LazyProtocolRequest request = LazyProtocolRequest.Builder.create(1606)
                .setRequestBody(req)
                .setResponseClass(TGetMyReplyListRsp.class)
                .build();
        request.putExtra("__user_id__", userId);
        return request;
    }
}
