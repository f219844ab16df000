/*
 * Sends the requests behind a topic's discussion: publishing replies and sub-replies, operating on
 * or deleting them, reporting content, restricting users, favoriting, and paging sub-replies. Each
 * request is a LazyProtocolRequest built with a command number and sent through the base manager's
 * requestUpdate, requestRefresh or requestLoadMore. Values the UI needs afterwards, such as topic
 * and comment ids and list positions, travel as request extras. The two overridden callbacks
 * switch on the same command numbers, read those extras back, post EventCenter events and answer
 * through callbackResult or callbackCodedResult. A comment with a local image instead goes to the
 * photo upload TaskManager, and refreshed sub-reply pages are kept in a ProtocolCacheManager keyed
 * by comment id.
 */
package com.tencent.mtgp.topic.topicdetail.manager;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.bible.db.sqlite.Selector;
import com.tencent.bible.db.sqlite.WhereBuilder;
import com.tencent.bible.event.EventCenter;
import com.tencent.bible.task.ITaskCallback;
import com.tencent.bible.task.TaskManager;
import com.tencent.bible.utils.UITools;
import com.tencent.bible.utils.log.DLog;
import com.tencent.mtgp.app.base.manager.BaseModuleManager;
import com.tencent.mtgp.app.base.manager.RequestType;
import com.tencent.mtgp.app.base.manager.UIManagerCallback;
import com.tencent.mtgp.cache.db.ProtocolCacheManager;
import com.tencent.mtgp.network.request.LazyProtocolRequest;
import com.tencent.mtgp.network.request.ProtocolRequest;
import com.tencent.mtgp.network.request.ProtocolResponse;
import com.tencent.mtgp.proto.tgpmobile_proto.TAddToMyFavoritesReq;
import com.tencent.mtgp.proto.tgpmobile_proto.TContentReportReq;
import com.tencent.mtgp.proto.tgpmobile_proto.TContentReportRsp;
import com.tencent.mtgp.proto.tgpmobile_proto.TForbidReq;
import com.tencent.mtgp.proto.tgpmobile_proto.TForbidRsp;
import com.tencent.mtgp.proto.tgpmobile_proto.TForumAttachment;
import com.tencent.mtgp.proto.tgpmobile_proto.TForumPublishReplyReq;
import com.tencent.mtgp.proto.tgpmobile_proto.TForumPublishReplyRsp;
import com.tencent.mtgp.proto.tgpmobile_proto.TForumPublishSubReplyReq;
import com.tencent.mtgp.proto.tgpmobile_proto.TForumPublishSubReplyRsp;
import com.tencent.mtgp.proto.tgpmobile_proto.TForumReplyOperateReq;
import com.tencent.mtgp.proto.tgpmobile_proto.TForumSubReplyOperateReq;
import com.tencent.mtgp.proto.tgpmobile_proto.TForumTopicOperateReq;
import com.tencent.mtgp.proto.tgpmobile_proto.TGetForumSubreplyListReq;
import com.tencent.mtgp.proto.tgpmobile_proto.TGetForumSubreplyListRsp;
import com.tencent.mtgp.proto.tgpmobile_proto.TRemoveFromMyFavoritesReq;
import com.tencent.mtgp.topic.topicdetail.event.EventConstant;
import com.tencent.mtgp.upload.UploadTaskManagerFactory;
import com.tencent.mtgp.upload.photo.PhotoUploadProtocolTask;
import com.lanvevan.appfeeds.feeddetail.data.CommentData;
import com.lanvevan.appfeeds.feeddetail.data.SubPageData;

import java.util.ArrayList;
import java.util.UUID;

/**
 * Request outcomes come back through the overridden onRequestFailed and onRequestSucceeded below,
 * which receive the command number and the original request with its extras.
 */
public class TopicCommentManager extends BaseModuleManager {

    /**
     * The photo upload task manager taken from the factory in the constructor; publishComment
     * queues image comments on it.
     */
    TaskManager taskManager;

    /**
     * Holds SubPageData rows; both the lookup in loadCachedSubPage and the delete in case 1510
     * match on the mCommentId column.
     */
    private ProtocolCacheManager<SubPageData> subPageCache = new ProtocolCacheManager<>(SubPageData.class);

    /**
     * The Context is used only to reach the upload task manager factory.
     */
    public TopicCommentManager(Context context) {
        super();
        //获取上传任务管理器
        taskManager = UploadTaskManagerFactory.getInstance(context).getPhotoTaskManager();
    }

    /**
     * Picks between two routes by cachedPath. A null or empty path goes straight to publishReply,
     * so the ITaskCallback is ignored and managerCallback gets the result. Otherwise a CommentTask
     * is wrapped in a PhotoUploadProtocolTask under a random UUID, and the outcome is reported
     * only through the ITaskCallback; managerCallback is not used on that route.
     */
    public void publishComment(final int type, final long topicId, String content,
                               String cachedPath, ITaskCallback callback, final UIManagerCallback managerCallback) {
        if (TextUtils.isEmpty(cachedPath)) {
            publishReply(type, topicId, content, managerCallback);
        } else {
            //评论的task
            CommentTask commentTask = new CommentTask(type, topicId, content, cachedPath);
            //包装评论task的图片上传任务
            PhotoUploadProtocolTask photoTask = new PhotoUploadProtocolTask(UUID.randomUUID().toString(), commentTask, 0, cachedPath);
            // The callback is registered on the comment task before the wrapping upload task is
            // queued, so it is already attached when the queued task runs.
            commentTask.addCallback(callback);
            taskManager.addTask(photoTask);
        }
    }

    /**
     * Command 1513. It sends no attachments and an empty extra, and the success handler relies on
     * the topic_id extra to tag the PublishComment event.
     */
    public void publishReply(int type, long topicId, String content,
                             final UIManagerCallback managerCallback) {
        TForumPublishReplyReq req = new TForumPublishReplyReq();

        req.type = type;
        req.threadId = topicId;
        req.attachments = new TForumAttachment[0];
        // TextUtils.isEmpty treats null as empty, so a null content is sent as an empty string
        // rather than left unset.
        if (!TextUtils.isEmpty(content)) {
            req.content = content;
        } else {
            req.content = "";
        }
        req.extra = "";

        LazyProtocolRequest
                .Builder
                proRequest = LazyProtocolRequest.Builder.create(1513);
        proRequest.setRequestBody(req).setResponseClass(TForumPublishReplyRsp.class);
        LazyProtocolRequest request = proRequest.build();
        // Must be stored as a Long, because both callbacks cast this extra to Long before
        // unboxing.
        request.putExtra("topic_id", Long.valueOf(topicId));
        requestUpdate(request, managerCallback);
    }

    /**
     * Command 1516 with type fixed at 2 and no attachments. The four extras set below are exactly
     * the ones case 1516 of onRequestSucceeded reads to build the PublishSubComment event, so they
     * must stay in step with it.
     */
    public void publishSubReply(String content, long topicId,
                                long replyId, long parentId, int commentPosition, long toUserId,
                                final UIManagerCallback managerCallback) {
        TForumPublishSubReplyReq req = new TForumPublishSubReplyReq();
        // A null or empty content is sent as an empty string, the same as in publishReply.
        if (!TextUtils.isEmpty(content)) {
            req.content = content;
        } else {
            req.content = "";
        }
        req.type = 2;
        req.replyId = replyId;  //要回复的主回复id
        req.toUserId = toUserId;
        req.parentId = parentId;
        req.attachments = new TForumAttachment[0];

        LazyProtocolRequest
                .Builder
                proRequest = LazyProtocolRequest.Builder.create(1516);
        proRequest.setRequestBody(req).setResponseClass(TForumPublishSubReplyRsp.class);
        LazyProtocolRequest request = proRequest.build();
        request.putExtra("topic_id", Long.valueOf(topicId));
        request.putExtra("comment_id", Long.valueOf(replyId));
        request.putExtra("sub_comment_id", Long.valueOf(toUserId));
        // Boxed as Integer to match the Integer cast in the success handler.
        request.putExtra("comment_position", Integer.valueOf(commentPosition));

        requestUpdate(request, managerCallback);
    }

    /**
     * Command 1515, with no response class. The OP_TYPE extra decides what the callbacks do. With
     * 4, success posts DelTopicComment and failure shows a toast. With 1, both post
     * PraiseTopicComment, whose last argument is 0 on success and 1 on failure. Any other value
     * posts nothing. Neither callback case for 1515 calls callbackResult or callbackCodedResult.
     */
    public void operateReply(long topicId, long commentId, int operateType, int operateFlag,
                             int position,
                             final UIManagerCallback managerCallback) {
        TForumReplyOperateReq req = new TForumReplyOperateReq();
        req.replyId = 2;//大楼回复
        req.operateTime = commentId;
        req.forumId = operateType;
        req.operateFlag = operateFlag;

        LazyProtocolRequest
                .Builder
                proRequest = LazyProtocolRequest.Builder.create(1515);
        proRequest.setRequestBody(req).setResponseClass(null);
        LazyProtocolRequest request = proRequest.build();
        // Both callbacks unbox OP_TYPE, topic_id, comment_id and comment_position for command 1515
        // without a null check, so all four extras must be set here.
        request.putExtra("OP_TYPE", Integer.valueOf(operateType));
        request.putExtra("topic_id", Long.valueOf(topicId));
        request.putExtra("comment_id", Long.valueOf(commentId));
        request.putExtra("comment_position", Integer.valueOf(position));
        requestUpdate(request, managerCallback);
    }

    /**
     * Command 1517. On success the handler posts DelTopicSubComment from the five extras below,
     * whatever operateType was. On failure it only shows a toast. Neither 1517 case calls
     * callbackResult or callbackCodedResult.
     */
    public void operateSubReply(long topicId, long replyId, long subReplyId, int operateType,
                                int operateFlag, int commentPosition, int replyPosition,
                                final UIManagerCallback managerCallback) {
        TForumSubReplyOperateReq req = new TForumSubReplyOperateReq();
        req.replyId = 2;//大楼回复
        req.operateTime = subReplyId;
        req.subReplyId = replyId;
        req.forumId = operateType;
        req.operateFlag = operateFlag;

        LazyProtocolRequest
                .Builder
                proRequest = LazyProtocolRequest.Builder.create(1517);
        proRequest.setRequestBody(req).setResponseClass(null);
        LazyProtocolRequest request = proRequest.build();

        request.putExtra("topic_id", Long.valueOf(topicId));
        request.putExtra("comment_id", Long.valueOf(replyId));
        request.putExtra("sub_comment_id", Long.valueOf(subReplyId));
        request.putExtra("comment_position", Integer.valueOf(commentPosition));
        request.putExtra("reply_position", Integer.valueOf(replyPosition));
        requestUpdate(request, managerCallback);
    }

    /**
     * Command 1701 without a reporter id; the overload below also sets reporterId. Success passes
     * the raw response to callbackResult, and failure falls into the default branch of
     * onRequestFailed.
     */
    public void reportContent(long targetUid, long replyId, int reportType, String reason,
                              final UIManagerCallback mCallback) {
        TContentReportReq req = new TContentReportReq();
        req.targetUserId = targetUid;
        req.contentId = replyId;
        req.reportType = reportType;
        // An empty or null reason is sent as an empty string.
        if (!TextUtils.isEmpty(reason)) {
            req.reason = reason;
        } else {
            req.reason = "";
        }

        LazyProtocolRequest.Builder protoRequest = LazyProtocolRequest.Builder
                .create(1701);
        protoRequest.setRequestBody(req).setResponseClass(TContentReportRsp.class);
        requestUpdate(protoRequest.build(), mCallback);
    }

    /**
     * The same command 1701 request as the shorter overload, plus reporterId.
     */
    public void reportContent(long targetUid, long contentId, long reporterUid, int reportType, String reason,
                              final UIManagerCallback mCallback) {
        TContentReportReq req = new TContentReportReq();
        req.targetUserId = targetUid;
        req.contentId = contentId;
        req.reporterId = reporterUid;
        req.reportType = reportType;
        if (!TextUtils.isEmpty(reason)) {
            req.reason = reason;
        } else {
            req.reason = "";
        }

        LazyProtocolRequest.Builder protoRequest = LazyProtocolRequest.Builder
                .create(1701);
        protoRequest.setRequestBody(req).setResponseClass(TContentReportRsp.class);
        requestUpdate(protoRequest.build(), mCallback);
    }

    /**
     * Command 1702. It copies the arguments unchanged into TForbidReq, with timeSec as
     * durationSeconds. Success calls callbackResult, and failure goes to the default branch of
     * onRequestFailed.
     */
    public void forbidUser(long uid, long roomId, int rightType, long timeSec,
                           final UIManagerCallback managerCallback) {
        TForbidReq tForbidReq = new TForbidReq();
        tForbidReq.targetUserId = uid;
        tForbidReq.roomId = roomId;
        tForbidReq.forbidType = rightType;
        tForbidReq.durationSeconds = timeSec;

        LazyProtocolRequest.Builder protoRequest = LazyProtocolRequest.Builder
                .create(1702);
        protoRequest.setRequestBody(tForbidReq).setResponseClass(TForbidRsp.class);
        requestUpdate(protoRequest.build(), managerCallback);
    }

    /**
     * Command 1514 with fixed operate type, subtype, source and extra values. Success posts
     * DelVideTopic for the topic_id extra and then calls callbackResult. Failure reaches the
     * manager callback through the default branch.
     */
    public void deleteTopic(final long topicId, final UIManagerCallback managerCallback) {
        TForumTopicOperateReq req = new TForumTopicOperateReq();
        req.operateType = 4;
        req.operateSubType = 2;
        req.targetId = topicId;
        req.source = 1;
        req.extra = 0;
        LazyProtocolRequest
                .Builder
                proRequest = LazyProtocolRequest.Builder.create(1514);
        proRequest.setRequestBody(req).setResponseClass(null);

        LazyProtocolRequest request = proRequest.build();
        request.putExtra("topic_id", Long.valueOf(topicId));
        requestUpdate(request, managerCallback);
    }

    /** 添加到喜欢或者移除喜欢 */
    public void addToFavorites(final long favoritesId, final UIManagerCallback managerCallback) {
        // Command 1608 with favoriteType 4 and no response class. Despite the comment above, this
        // only adds; removal is removeFromFavorites.
        TAddToMyFavoritesReq req = new TAddToMyFavoritesReq();
        req.itemId = favoritesId;
        req.favoriteType = 4;
        requestUpdate(LazyProtocolRequest.Builder.create(1608)
                .setRequestBody(req).setResponseClass(null).build(), managerCallback);
    }

    /**
     * Command 1609. The item is identified through favoriteId here, whereas addToFavorites fills
     * itemId.
     */
    public void removeFromFavorites(long favoritesId, final UIManagerCallback managerCallback) {
        TRemoveFromMyFavoritesReq tRemoveFromMyFavoritesReq = new TRemoveFromMyFavoritesReq();
        tRemoveFromMyFavoritesReq.favoriteId = favoritesId;
        tRemoveFromMyFavoritesReq.favoriteType = 4;
        requestUpdate(LazyProtocolRequest.Builder.create(1609)
                .setRequestBody(tRemoveFromMyFavoritesReq).setResponseClass((Class) null)
                .build(), managerCallback);
    }

    /**
     * An asynchronous lookup by mCommentId. Rows are written only by the refresh branch of case
     * 1510, so this returns the last refreshed page of sub-replies for that comment, if one was
     * saved.
     */
    public void loadCachedSubPage(long parentId, ProtocolCacheManager.LoadCacheListener<SubPageData> cb) {
        subPageCache.loadAsync(Selector.create().where("mCommentId", "=", Long.valueOf(parentId)), cb);
    }

    /**
     * Asks for pages of 20 with sortType 1, sending startIndex as pageNo. A startIndex of 0 goes
     * through requestRefresh and any other value through requestLoadMore; the success handler
     * caches a page only when requestType is RequestType.Refresh.
     */
    public void loadSubReplies(long replyId, int startIndex,
                               final UIManagerCallback managerCallback) {
        TGetForumSubreplyListReq req = new TGetForumSubreplyListReq();
        req.replyId = replyId;
        req.pageNo = startIndex;
        req.pageSize = 20;
        req.sortType = 1;

        LazyProtocolRequest.Builder protoRequest = LazyProtocolRequest.Builder
                .create(1510);
        protoRequest.setRequestBody(req).setResponseClass(TGetForumSubreplyListRsp.class);

        LazyProtocolRequest request = protoRequest.build();
        // The success handler needs comment_id to key the cached page and to build each
        // sub-comment.
        request.putExtra("comment_id", Long.valueOf(replyId));
        if (startIndex == 0) {
            this.requestRefresh(request, managerCallback);
        } else {
            this.requestLoadMore(request, managerCallback);
        }
    }

    @Override
    protected void onRequestFailed(RequestType requestType, int cmd, ProtocolRequest request, ProtocolResponse response) {
        // The base class handles the failure first, then the log line and the per-command handling
        // run.
        super.onRequestFailed(requestType, cmd, request, response);
        DLog.debug("TopicCommentManager", "cmd = " + cmd + " msg = " + response.getResultMsg() + " code = " + response.getResultCode());
        // Commands 1513 and 1516 show the server message and pass its code and message to the
        // caller. Command 1515 only shows a toast or posts an event. Command 1517 only shows a
        // toast. Every other command, including 1514, 1510 and 1701, gets callbackCodedResult.
        switch (cmd) {
            case 1513:
                UITools.showToast(response.getResultMsg());
                callbackCodedResult(request, response.getResultCode(), response.getResultMsg());
                break;
            case 1515:
                int opType = ((Integer) request.getExtra("OP_TYPE")).intValue();
                long topicId = ((Long) request.getExtra("topic_id")).longValue();
                long commentId = ((Long) request.getExtra("comment_id")).longValue();
                int commentPosition = ((Integer) request.getExtra("comment_position")).intValue();
                // For example, a failed praise (OP_TYPE 1) posts PraiseTopicComment with a final
                // 1, where success posts 0. A failed delete (OP_TYPE 4) shows only the server
                // message.
                if (opType == 4) {
                    UITools.showToast(response.getResultMsg());
                } else if (opType == 1) {
                    EventCenter.getInstance().post(new EventConstant.PraiseTopicComment(topicId, commentId, commentPosition, opType, 1));
                    break;
                }
                break;
            case 1516:
                UITools.showToast(response.getResultMsg());
                callbackCodedResult(request, response.getResultCode(), response.getResultMsg());
                break;
            case 1517:
                UITools.showToast(response.getResultMsg());
                break;
            default:
                callbackCodedResult(request, response.getResultCode(), response.getResultMsg());
                break;
        }
    }

    @Override
    protected void onRequestSucceeded(RequestType requestType, int cmd, ProtocolRequest request, ProtocolResponse response) {
        // The base class handles the success before the event posting and callbacks below.
        super.onRequestSucceeded(requestType, cmd, request, response);
        DLog.debug("TopicCommentManager", "cmd = " + cmd + " msg = " + response.getResultMsg() + " code = " + response.getResultCode());
        switch (cmd) {
            case 1513:
                TForumPublishReplyRsp publishReplyRsp = (TForumPublishReplyRsp) response.getBody();
                // A success without a body or replyInfo is reported through callbackCodedResult
                // with the response's code and message, and no PublishComment event is posted.
                if (publishReplyRsp != null && publishReplyRsp.replyInfo != null) {
                    // Turns the returned replyInfo into the CommentData carried by the event,
                    // tagged with the topic id stored when the request was built.
                    CommentData comment = TopicDetailManager.buildComment(publishReplyRsp.replyInfo);
                    EventCenter.getInstance()
                            .post(new EventConstant.PublishComment(((Long) request.getExtra("topic_id")).longValue(), comment));
                    callbackResult(request, response);
                } else {
                    callbackCodedResult(request, response.getResultCode(), response.getResultMsg());
                }
                break;
            case 1516:
                TForumPublishSubReplyRsp publishSubReplyRsp = (TForumPublishSubReplyRsp) response.getBody();
                // The same guard as for 1513: a missing body or subreplyInfo goes to
                // callbackCodedResult and no event is posted.
                if (publishSubReplyRsp != null && publishSubReplyRsp.subreplyInfo != null) {
                    long commentId = ((Long) request.getExtra("comment_id")).longValue();
                    long subCommentId = ((Long) request.getExtra("sub_comment_id")).longValue();
                    int commentPosition = ((Integer) request.getExtra("comment_position")).intValue();
                    CommentData comment = TopicDetailManager.buildSubComment(publishSubReplyRsp.subreplyInfo, commentId);
                    EventCenter.getInstance().post(new EventConstant.PublishSubComment(((Long) request.getExtra("topic_id")).longValue(), commentId, subCommentId, commentPosition, comment));

                    callbackResult(request, response);
                } else {
                    callbackCodedResult(request, response.getResultCode(), response.getResultMsg());
                }
                break;
            case 1510:
                TGetForumSubreplyListRsp getForumSubReplyListRsp = (TGetForumSubreplyListRsp) response.getBody();
                // A null body, a null array or an empty array is reported as a coded result
                // instead of an empty page, and the cache is left untouched, so an empty refresh
                // keeps the previously cached page.
                if (getForumSubReplyListRsp == null || getForumSubReplyListRsp.subreplies == null || getForumSubReplyListRsp.subreplies.length <= 0) {
                    callbackCodedResult(request, response.getResultCode(), response.getResultMsg());
                } else {
                    SubPageData page = new SubPageData();
                    long commentId = ((Long) request.getExtra("comment_id")).longValue();
                    page.mCommentId = commentId;
                    // Takes the response's total count, not a page number; a total of 45, for
                    // example, is stored as 45.
                    page.startIndex = getForumSubReplyListRsp.total;
                    page.comments = new ArrayList<>();
                    for (int i = 0; i < getForumSubReplyListRsp.subreplies.length; i++) {
                        CommentData commentData = TopicDetailManager.buildSubComment(getForumSubReplyListRsp.subreplies[i], commentId);
                        // A null from buildSubComment is skipped, so 20 received sub-replies with
                        // 2 nulls give a page of 18 comments.
                        if (commentData != null) {
                            page.comments.add(commentData);
                        }
                    }
                    // A refresh replaces the cached rows for this comment with the fresh page;
                    // load-more pages are not cached.
                    if (requestType == RequestType.Refresh) {
                        subPageCache.deleteWhere(WhereBuilder.create("mCommentId", "=", Long.valueOf(commentId)));
                        subPageCache.save(page);
                    }
                    // Callers receive the built SubPageData rather than the raw response.
                    callbackResult(request, page);
                }

                break;
            // Favorites, report and restriction commands pass the raw response to callbackResult.
            case 1609:
                callbackResult(request, response);
                break;
            case 1608:
                callbackResult(request, response);
                break;

            case 1702:
                callbackResult(request, response);
                break;
            case 1701:
                callbackResult(request, response);
                break;
            // Posts the deletion event from the five extras stored by operateSubReply and does not
            // call the manager callback.
            case 1517: {
                long topicId = ((Long) request.getExtra("topic_id")).longValue();
                long commentId = ((Long) request.getExtra("comment_id")).longValue();
                int commentPosition = ((Integer) request.getExtra("comment_position")).intValue();
                long subCommentId = ((Long) request.getExtra("sub_comment_id")).longValue();
                int replyPosition = ((Integer) request.getExtra("reply_position")).intValue();
                EventCenter.getInstance().post(new EventConstant.DelTopicSubComment(topicId, commentId, subCommentId, commentPosition, replyPosition));
                break;
            }
            case 1515: {
                int opType = ((Integer) request.getExtra("OP_TYPE")).intValue();
                long topicId = ((Long) request.getExtra("topic_id")).longValue();
                long commentId = ((Long) request.getExtra("comment_id")).longValue();
                int commentPosition = ((Integer) request.getExtra("comment_position")).intValue();
                // OP_TYPE 4 produces a deletion event, 1 a praise event with a final 0, and any
                // other value nothing.
                if (opType == 4) {
                    EventCenter.getInstance().post(new EventConstant.DelTopicComment(topicId, commentId, commentPosition));
                } else if (opType == 1) {
                    EventCenter.getInstance().post(new EventConstant.PraiseTopicComment(topicId, commentId, commentPosition, opType, 0));
                }
                break;
            }
            case 1514:
                // The instanceof check guards the unboxing cast: without a Long topic_id the event
                // is skipped, but callbackResult still runs.
                if (request.getExtra("topic_id") instanceof Long) {
                    //删除动态的事件
                    EventCenter.getInstance().post(new EventConstant.DelVideTopic((long) request.getExtra("topic_id")));
                }
                callbackResult(request, response);
                break;
        }
    }
}
