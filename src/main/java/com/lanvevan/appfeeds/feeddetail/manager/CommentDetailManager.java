/*
 * Fetches one comment and pages of its replies through the protocol layer, and turns the responses
 * into CommentData and SubPageData for UI callbacks. Each load builds a request body and wraps it
 * in a LazyProtocolRequest with a command number. It tags the request with the comment id, then
 * passes it to the base manager's update, refresh or load-more path. onRequestSucceeded dispatches
 * on the command number, reads the id back from the request and converts the body. A reply refresh
 * also replaces that comment's cached page, which loadCachedComments reads back asynchronously by
 * comment id.
 */
package com.lanvevan.appfeeds.feeddetail.manager;

import com.tencent.bible.db.sqlite.Selector;
import com.tencent.bible.db.sqlite.WhereBuilder;
import com.tencent.bible.utils.log.XLog;
import com.tencent.mtgp.app.base.manager.BaseModuleManager;
import com.tencent.mtgp.app.base.manager.RequestType;
import com.tencent.mtgp.app.base.manager.UIManagerCallback;
import com.tencent.mtgp.cache.db.ProtocolCacheManager;
import com.tencent.mtgp.network.request.LazyProtocolRequest;
import com.tencent.mtgp.network.request.ProtocolRequest;
import com.tencent.mtgp.network.request.ProtocolResponse;
import com.tencent.mtgp.proto.tgpmobile_proto.TGetCommentInfoReq;
import com.tencent.mtgp.proto.tgpmobile_proto.TGetCommentInfoRsp;
import com.tencent.mtgp.proto.tgpmobile_proto.TGetCommentReplyListReq;
import com.tencent.mtgp.proto.tgpmobile_proto.TGetCommentReplyListRsp;
import com.lanvevan.appfeeds.feeddetail.data.CommentData;
import com.lanvevan.appfeeds.feeddetail.data.SubPageData;

import java.util.ArrayList;

public class CommentDetailManager extends BaseModuleManager {

    /**
     * Reply pages stored by their mCommentId column; only successful reply refreshes write here,
     * and loadCachedComments reads it.
     */
    private ProtocolCacheManager<SubPageData> subPageCache = new ProtocolCacheManager<>(SubPageData.class);

    public void loadCommentInfo(long commentId, UIManagerCallback callback) {
        TGetCommentInfoReq request = new TGetCommentInfoReq();
        request.commentId = commentId;

        LazyProtocolRequest protocolRequest = LazyProtocolRequest.Builder.create(1122)
                .setRequestBody(request)
                .setResponseClass(TGetCommentInfoRsp.class)
                .build();
        // The success handler reads the id from this extra, not from the request body, to pass it
        // to the converter.
        protocolRequest.putExtra("comment_id", commentId);

        requestUpdate(protocolRequest, callback);
    }

    public void loadCommentReplies(long commentId, UIManagerCallback callback) {
        // Offset 0 takes the refresh path, so a successful result also rewrites the cached page.
        loadCommentReplyPage(commentId, 0, callback);
    }

    public void loadCachedComments(long commentId,
                                   ProtocolCacheManager.LoadCacheListener<SubPageData> listener) {
        subPageCache.loadAsync(Selector.create().where("mCommentId", "=", commentId), listener);
    }

    public void loadCommentReplyPage(long commentId, long offset, UIManagerCallback callback) {
        TGetCommentReplyListReq request = new TGetCommentReplyListReq();
        request.commentId = commentId;
        // Pages hold a fixed 20 replies; callers supply the offset of the page they want.
        request.count = 20;
        request.offset = offset;

        LazyProtocolRequest protocolRequest = LazyProtocolRequest.Builder.create(1123)
                .setRequestBody(request)
                .setResponseClass(TGetCommentReplyListRsp.class)
                .build();
        protocolRequest.putExtra("comment_id", commentId);

        // Offset zero is a refresh and any other offset is a load-more. For example, offset 20
        // asks for the second page, and its result is not cached because only Refresh results are
        // saved.
        if (offset == 0) {
            requestRefresh(protocolRequest, callback);
        } else {
            requestLoadMore(protocolRequest, callback);
        }
    }

    @Override
    protected void onRequestSucceeded(RequestType type, int cmd, ProtocolRequest request, ProtocolResponse response) {
        super.onRequestSucceeded(type, cmd, request, response);
        XLog.log("cmd : ", cmd, " response.getResultMsg() : ", response.getResultMsg(), " response.getResultCode() :", response.getResultCode());
        switch (cmd) {
            case 1122: {
                TGetCommentInfoRsp feedResult = (TGetCommentInfoRsp) response.getBody();
                // A null body and a body with no comment are handled alike: the backend result
                // code is reported with an empty-data message and no comment is returned.
                if (feedResult == null) {
                    callbackCodedResult(request, response.getResultCode(), "后台数据为空");
                    return;
                }

                if (feedResult.comment == null) {
                    callbackCodedResult(request, response.getResultCode(), "后台数据为空");
                } else {
                    // The cast depends on the request carrying a long under "comment_id", as both
                    // load methods put one there.
                    long commentId = (long) request.getExtra("comment_id");
                    CommentData comment = FeedCommentManager.toCommentData(feedResult.comment, false, commentId);
                    callbackResult(request, comment);
                }
            }
            break;
            case 1123: {
                TGetCommentReplyListRsp feedContentRsp = (TGetCommentReplyListRsp) response.getBody();
                if (feedContentRsp == null) {
                    callbackCodedResult(request, response.getResultCode(), "后台数据为空");
                    return;
                }

                long commentId = (long) request.getExtra("comment_id");
                SubPageData feedContent = toSubPageData(feedContentRsp, commentId);
                // Deleting every row for this comment before saving leaves the cache with the
                // newest first page instead of a growing set of copies.
                if (type == RequestType.Refresh) {
                    // Replace the cached first page of this comment's replies
                    subPageCache.deleteWhere(WhereBuilder.create("mCommentId", "=", commentId));
                    subPageCache.save(feedContent);
                }
                callbackResult(request, feedContent);
            }
            break;
        }
    }

    @Override
    protected void onRequestFailed(RequestType type, int cmd, ProtocolRequest request, ProtocolResponse response) {
        super.onRequestFailed(type, cmd, request, response);
        XLog.log("cmd : ", cmd, " response.getResultMsg() : ", response.getResultMsg(), " response.getResultCode() :", response.getResultCode());
        // Failures for both commands go to the caller with the server's own result code and
        // message.
        callbackCodedResult(request, response.getResultCode(), response.getResultMsg());
    }

    /**
     * Returns null only when the response is null. Otherwise it returns a page whose comment list
     * exists even when the response has no replies.
     */
    private SubPageData toSubPageData(TGetCommentReplyListRsp rsp, long commentId) {
        SubPageData data = null;
        if (rsp == null) {
            return data;
        }
        data = new SubPageData();
        data.mCommentId = commentId;
        // The server's total count and cursor are copied unchanged into the page.
        data.replyNumber = rsp.count;
        data.startIndex = rsp.cursor;
        data.comments = new ArrayList<>();
        if (rsp.replies != null && rsp.replies.length > 0) {
            for (int i = 0; i < rsp.replies.length; i++) {
                CommentData comment = FeedCommentManager.toCommentData(rsp.replies[i], true, commentId);
                // Replies that convert to null are dropped, so the list can be shorter than
                // rsp.replies.
                if (comment != null) {
                    data.comments.add(comment);
                }
            }
        }

        return data;
    }
}
