/*
 * Sends topic-detail actions to the server and turns the replies into view data and bus events.
 * The actions cover comments, replies, praise, favorites, pinning, deletion, reports, bans, role
 * lookup and topic lookup. Each public method fills a request body, tags the request with extras
 * such as topic id, comment id and list position, and passes it to an inherited requestAdd,
 * requestUpdate, requestDelete, requestRefresh or requestLoadMore call. Results come back through
 * onRequestSucceeded and onRequestFailed, which switch on the command id, read those extras back,
 * convert bodies with the toCommentData, toPageData and toRoleInfo helpers, and answer through
 * callbackResult or callbackCodedResult. Comment pages loaded by a refresh are also written to a
 * PageData cache, and comments with a picture go through the photo upload queue.
 */
package com.lanvevan.appfeeds.feeddetail.manager;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.bible.db.sqlite.Selector;
import com.tencent.bible.db.sqlite.WhereBuilder;
import com.tencent.bible.event.EventCenter;
import com.tencent.bible.task.ITaskCallback;
import com.tencent.bible.task.TaskManager;
import com.tencent.bible.utils.log.DLog;
import com.tencent.bible.utils.log.XLog;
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
import com.tencent.mtgp.proto.tgpmobile_proto.TDelTopicCommentReq;
import com.tencent.mtgp.proto.tgpmobile_proto.TDelTopicReq;
import com.tencent.mtgp.proto.tgpmobile_proto.TDeleteCommentReplyReq;
import com.tencent.mtgp.proto.tgpmobile_proto.TForbidReq;
import com.tencent.mtgp.proto.tgpmobile_proto.TForbidRsp;
import com.tencent.mtgp.proto.tgpmobile_proto.TGetTopicCommentListReq;
import com.tencent.mtgp.proto.tgpmobile_proto.TGetTopicCommentListRsp;
import com.tencent.mtgp.proto.tgpmobile_proto.TGetTopicInfoBatchReq;
import com.tencent.mtgp.proto.tgpmobile_proto.TGetTopicInfoBatchRsp;
import com.tencent.mtgp.proto.tgpmobile_proto.TGetUserRoleInfoReq;
import com.tencent.mtgp.proto.tgpmobile_proto.TGetUserRoleInfoRsp;
import com.tencent.mtgp.proto.tgpmobile_proto.TPraiseCommentReq;
import com.tencent.mtgp.proto.tgpmobile_proto.TPraiseCommentRsp;
import com.tencent.mtgp.proto.tgpmobile_proto.TPublishCommentReplyReq;
import com.tencent.mtgp.proto.tgpmobile_proto.TPublishCommentReplyRsp;
import com.tencent.mtgp.proto.tgpmobile_proto.TPublishTopicCommentReq;
import com.tencent.mtgp.proto.tgpmobile_proto.TPublishTopicCommentRsp;
import com.tencent.mtgp.proto.tgpmobile_proto.TRemoveFromMyFavoritesReq;
import com.tencent.mtgp.proto.tgpmobile_proto.TSetTopTopicReq;
import com.tencent.mtgp.proto.tgpmobile_proto.TTopicCommentInfo;
import com.tencent.mtgp.proto.tgpmobile_proto.TTopicCommentReplyInfo;
import com.tencent.mtgp.upload.UploadTaskManagerFactory;
import com.tencent.mtgp.upload.photo.PhotoUploadProtocolTask;
import com.lanvevan.appfeeds.event.EventConstant;
import com.lanvevan.appfeeds.feeddetail.CommentTask;
import com.lanvevan.appfeeds.feeddetail.data.CommentData;
import com.lanvevan.appfeeds.feeddetail.data.CommentUserInfo;
import com.lanvevan.appfeeds.feeddetail.data.PageData;
import com.lanvevan.appfeeds.feeddetail.data.PublishCommentData;
import com.lanvevan.appfeeds.feeddetail.data.TopicDetailRoleInfo;
import com.lanvevan.appfeeds.model.Feed;
import com.lanvevan.appfeeds.model.Topic;

import java.util.ArrayList;
import java.util.UUID;

/**
 * The extras put on each request are the only link between a send method and its success branch,
 * so renaming a key on one side means renaming it on the other.
 */
public class FeedCommentManager extends BaseModuleManager {

    /**
     * The photo task manager is taken from the upload factory once, in the constructor, and only
     * publishCommentWithPicture uses it.
     */
    TaskManager taskManager;
    /**
     * Cached comment pages are keyed by the mTopicId and type columns; the 1104 refresh branch
     * writes them and loadCachedComments reads them.
     */
    private ProtocolCacheManager<PageData> pageCache = new ProtocolCacheManager<>(PageData.class);

    /**
     * The context is used only to look up the photo task manager.
     */
    public FeedCommentManager(Context context) {
        taskManager = UploadTaskManagerFactory.getInstance(context).getPhotoTaskManager();
    }

    /**
     * setType is sent to the server and also kept as the set_top_flag extra. On success,
     * SetTopTopic is posted with pinned set to whether that flag equals 1, so setType 1 gives true
     * and 0 gives false. No response class is given, so no body is parsed.
     */
    public void setTopTopic(long topicId, int setType, UIManagerCallback callback) {
        TSetTopTopicReq tSetTopTopicReq = new TSetTopTopicReq();
        tSetTopTopicReq.topicId = topicId;
        tSetTopTopicReq.setType = setType;
        LazyProtocolRequest request = LazyProtocolRequest
                .Builder
                .create(1114)
                .setRequestBody(tSetTopTopicReq)
                .setResponseClass(null)
                .build();
        request.putExtra("set_top_flag", setType);
        request.putExtra("topic_id", topicId);
        requestUpdate(request, callback);
    }

    /**
     * On success the topic id extra goes to the callback and is posted in a DelTopic event.
     */
    public void deleteTopic(long topicId, UIManagerCallback callback) {
        TDelTopicReq tDelTopicReq = new TDelTopicReq();
        tDelTopicReq.topicId = topicId;
        LazyProtocolRequest request = LazyProtocolRequest
                .Builder
                .create(1120)
                .setRequestBody(tDelTopicReq)
                .setResponseClass(null)
                .build();
        request.putExtra("topic_id", topicId);
        requestDelete(request, callback);
    }

    /**
     * The user id is sent as its decimal string in roleName, for example 12345 becomes "12345",
     * with area fixed at 300. The response is turned into flags by toRoleInfo.
     */
    public void getUserRoleInfo(long userId, UIManagerCallback callback) {
        TGetUserRoleInfoReq userRoleInfoReq = new TGetUserRoleInfoReq();
        userRoleInfoReq.area = 300;
        userRoleInfoReq.roleName = String.valueOf(userId);
        LazyProtocolRequest request = LazyProtocolRequest
                .Builder
                .create(1604)
                .setRequestBody(userRoleInfoReq)
                .setResponseClass(TGetUserRoleInfoRsp.class)
                .build();
        requestRefresh(request, callback);
    }

    /**
     * The single id is wrapped in a one-element array for the batch request, and extractTopic
     * reads only the first returned topic.
     */
    public void getTopicInfo(long topicId, UIManagerCallback callback) {
        long[] topicIds = new long[1];
        topicIds[0] = topicId;
        TGetTopicInfoBatchReq topicInfoBatchReq = new TGetTopicInfoBatchReq();
        topicInfoBatchReq.topicIds = topicIds;
        LazyProtocolRequest request = LazyProtocolRequest
                .Builder
                .create(1117)
                .setRequestBody(topicInfoBatchReq)
                .setResponseClass(TGetTopicInfoBatchRsp.class)
                .build();
        requestRefresh(request, callback);
    }

    /**
     * This overload leaves reporterId at whatever the request class starts with; otherwise it
     * matches the overload below. Both use command 1701, whose success branch hands the raw
     * response to the callback.
     */
    public void reportContent(long targetUserId, long contentId, int reportType,
                              String reason, UIManagerCallback callback) {
        TContentReportReq contentReportReq = new TContentReportReq();
        contentReportReq.targetUserId = targetUserId;
        contentReportReq.contentId = contentId;
        contentReportReq.reportType = reportType;
        contentReportReq.reason = reason;

        LazyProtocolRequest request = LazyProtocolRequest.Builder.create(1701)
                .setRequestBody(contentReportReq)
                .setResponseClass(TContentReportRsp.class)
                .build();

        requestUpdate(request, callback);
    }

    /**
     * Same as the overload above, except that reporterId is set explicitly.
     */
    public void reportContent(long targetUserId, long contentId, long reporterId, int reportType, String reason, UIManagerCallback callback){
        TContentReportReq contentReportReq = new TContentReportReq();
        contentReportReq.targetUserId = targetUserId;
        contentReportReq.contentId = contentId;
        contentReportReq.reporterId = reporterId;
        contentReportReq.reportType = reportType;
        contentReportReq.reason = reason;
        LazyProtocolRequest request = LazyProtocolRequest.Builder.create(1701).setRequestBody(contentReportReq)
                .setResponseClass(TContentReportRsp.class).build();
        requestUpdate(request, callback);
    }

    /**
     * forbidTime is sent as durationSeconds. On failure, result code 20310 is given a fixed
     * message in place of the server's message; see onRequestFailed.
     */
    public void forbidUser(long targetUserId, long roomId, int forbidType, long forbidTime, UIManagerCallback callback) {
        TForbidReq forbidReq = new TForbidReq();
        forbidReq.targetUserId = targetUserId;
        forbidReq.roomId = roomId;
        forbidReq.forbidType = forbidType;
        forbidReq.durationSeconds = forbidTime;
        LazyProtocolRequest request = LazyProtocolRequest.Builder.create(1702)
                .setRequestBody(forbidReq)
                .setResponseClass(TForbidRsp.class)
                .build();
        requestUpdate(request, callback);
    }

    /**
     * The position rides along as an extra, and both the success and the failure path hand it
     * back, so the caller knows which row to update.
     */
    public void praiseComment(long commentId, int praiseType, int position, UIManagerCallback callback) {
        requestUpdate(buildPraiseRequest(commentId, praiseType, position), callback);
    }

    /**
     * A null or empty filePath falls back to a plain publishTopicComment using uiCallback.
     * Otherwise the comment is wrapped in a CommentTask inside a photo upload task, only
     * taskCallback is attached, and uiCallback goes unused.
     */
    public void publishCommentWithPicture(long topicId, String commentContent, String filePath, ITaskCallback taskCallback,
                                          UIManagerCallback uiCallback) {
        if (TextUtils.isEmpty(filePath)) {
            publishTopicComment(topicId, commentContent, uiCallback);
        } else {
            PublishCommentData data = new PublishCommentData(topicId, commentContent, filePath);
            CommentTask task = new CommentTask(data);
            // Each upload gets a fresh random UUID string as its id, so repeated posts of the same
            // file are distinct tasks.
            PhotoUploadProtocolTask uploadTask = new PhotoUploadProtocolTask(UUID.randomUUID().toString(),
                    task, 0, filePath);
            // The callback is attached before the task is queued, so it is in place before the
            // task can start running.
            task.addCallback(taskCallback);
            taskManager.addTask(uploadTask);
        }
    }

    /**
     * On success, commentInfo is converted with isFromPublish false and a PublishComment event is
     * then posted with the topic id extra.
     */
    public void publishTopicComment(long topicId, String commentContent, UIManagerCallback callback) {
        TPublishTopicCommentReq topicCommentReq = new TPublishTopicCommentReq();
        topicCommentReq.content = commentContent;
        topicCommentReq.topicId = topicId;
        LazyProtocolRequest request = LazyProtocolRequest.Builder.create(1103)
                .setRequestBody(topicCommentReq)
                .setResponseClass(TPublishTopicCommentRsp.class)
                .build();
        request.putExtra("topic_id", topicId);
        requestAdd(request, callback);
    }


    /**
     * The topic id goes into itemId. On success, FavoriteTopic(true) is posted, but only when the
     * topic_id extra is a Long.
     */
    public void addFavorite(long topicId, UIManagerCallback callback) {
        TAddToMyFavoritesReq addToMyFavoritesReq = new TAddToMyFavoritesReq();
        addToMyFavoritesReq.itemId = topicId;
        addToMyFavoritesReq.favoriteType = 1;
        LazyProtocolRequest request = LazyProtocolRequest.Builder.create(1608)
                .setRequestBody(addToMyFavoritesReq)
                .setResponseClass(null)
                .build();
        request.putExtra("topic_id", topicId);
        requestUpdate(request, callback);
    }

    /**
     * Here the topic id goes into favoriteId. On success, FavoriteTopic(false) is posted, under
     * the same Long check as in addFavorite.
     */
    public void removeFavorite(long topicId, UIManagerCallback callback) {
        TRemoveFromMyFavoritesReq removeFromMyFavoritesReq = new TRemoveFromMyFavoritesReq();
        removeFromMyFavoritesReq.favoriteId = topicId;
        removeFromMyFavoritesReq.favoriteType = 1;
        LazyProtocolRequest request = LazyProtocolRequest.Builder.create(1609)
                .setRequestBody(removeFromMyFavoritesReq)
                .setResponseClass(null)
                .build();
        request.putExtra("topic_id", topicId);
        requestUpdate(request, callback);
    }

    /**
     * The position is only carried as an extra; the success branch returns the request itself and
     * posts DelComment using just the topic id and comment id.
     */
    public void deleteComment(long topicId, long commentId, int position, UIManagerCallback callback) {
        TDelTopicCommentReq topicCommentReq = new TDelTopicCommentReq();
        topicCommentReq.topicId = topicId;
        topicCommentReq.commentId = commentId;
        LazyProtocolRequest request = LazyProtocolRequest.Builder.create(1108)
                .setRequestBody(topicCommentReq)
                .setResponseClass(null)
                .build();
        request.putExtra("comment_id", commentId);
        request.putExtra("comment_position", position);
        request.putExtra("topic_id", topicId);
        requestDelete(request, callback);
    }

    /**
     * Loads the first page, always with a page size of 20.
     */
    public void getTopicComments(long topicId, int type, UIManagerCallback callback) {
        requestComments(topicId, 20, type, callback);
    }

    /**
     * pageSize is sent in the request's offset field. getTopicComments always passes 20,
     * and loadMoreComments uses the same 20 with a comment id as the cursor.
     */
    public void requestComments(long topicId, int pageSize, int type, UIManagerCallback callback) {
        TGetTopicCommentListReq commentListReq = new TGetTopicCommentListReq();
        commentListReq.topicId = topicId;
        commentListReq.offset = pageSize;
        commentListReq.sortType = type;
        // A comment id of 0 asks for the list from its start; loadMoreComments puts a caller-given
        // comment id here instead.
        commentListReq.commentId = 0;
        LazyProtocolRequest request = LazyProtocolRequest
                .Builder
                .create(1104)
                .setRequestBody(commentListReq)
                .setResponseClass(TGetTopicCommentListRsp.class)
                .build();
        // The 1104 success branch casts both extras without checking them and uses them to build
        // and key the cached page, so both must be set.
        request.putExtra("topic_id", topicId);
        request.putExtra("sort_type", type);
        // Going through requestRefresh makes the success type Refresh, which is what makes the
        // result replace the cached page.
        requestRefresh(request, callback);
    }

    /**
     * Selects on the same two columns that the refresh branch deletes and saves by; the listener
     * gets the result asynchronously.
     */
    public void loadCachedComments(long topicId, int type, ProtocolCacheManager.LoadCacheListener<PageData> listener) {
        pageCache.loadAsync(Selector.create()
                .where("mTopicId", "=", topicId)
                .and("type", "=", type), listener);
    }

    /**
     * Uses the same command and extras as requestComments, but with the caller's comment id as the
     * cursor. requestLoadMore makes the success type LoadMore, so this page reaches the callback
     * but is not cached.
     */
    public void loadMoreComments(long topicId, int type, long commentId, UIManagerCallback callback) {
        TGetTopicCommentListReq commentListReq = new TGetTopicCommentListReq();
        commentListReq.topicId = topicId;
        commentListReq.offset = 20;
        commentListReq.sortType = type;
        commentListReq.commentId = commentId;
        LazyProtocolRequest request = LazyProtocolRequest
                .Builder
                .create(1104)
                .setRequestBody(commentListReq)
                .setResponseClass(TGetTopicCommentListRsp.class)
                .build();
        request.putExtra("topic_id", topicId);
        request.putExtra("sort_type", type);
        requestLoadMore(request, callback);
    }

    /**
     * replyToReplyId becomes both parentId in the body and the sub_comment_id extra. On success,
     * the converted reply is returned and an AddSubComment event is posted carrying the extras.
     */
    public void publishReply(long topicId, long commentId, String content, long replyToUserId, long replyToReplyId, int position, UIManagerCallback callback) {
        TPublishCommentReplyReq commentReplyReq =  new TPublishCommentReplyReq();
        commentReplyReq.commentId = commentId;
        commentReplyReq.content = content;
        commentReplyReq.toUserId = replyToUserId;
        commentReplyReq.parentId = replyToReplyId;
        XLog.log("commentId = ", commentId, " subCommentId = ", replyToReplyId);
        LazyProtocolRequest request = LazyProtocolRequest
                .Builder
                .create(1110)
                .setRequestBody(commentReplyReq)
                .setResponseClass(TPublishCommentReplyRsp.class)
                .build();
        request.putExtra("topic_id", topicId);
        request.putExtra("comment_id", commentId);
        request.putExtra("sub_comment_id", replyToReplyId);
        request.putExtra("comment_position", position);
        requestAdd(request, callback);
    }

    /**
     * Both the comment position and the reply position are kept as extras, and the success branch
     * posts them in DelSubComment.
     */
    public void deleteReply(long topicId, long commentId, long subCommentId, int position, int replyPosition, UIManagerCallback callback) {
        TDeleteCommentReplyReq deleteCommentReplyReq = new TDeleteCommentReplyReq();
        deleteCommentReplyReq.commentId = commentId;
        deleteCommentReplyReq.replyId = subCommentId;
        LazyProtocolRequest request =  LazyProtocolRequest
                .Builder
                .create(1111)
                .setRequestBody(deleteCommentReplyReq)
                .setResponseClass(null)
                .build();
        request.putExtra("topic_id", topicId);
        request.putExtra("comment_id", commentId);
        request.putExtra("reply_id", subCommentId);
        request.putExtra("comment_position", position);
        request.putExtra("reply_position", replyPosition);
        requestDelete(request, callback);
    }

    @Override
    protected void onRequestSucceeded(RequestType type, int cmdId, ProtocolRequest request, ProtocolResponse response) {
        DLog.debug("FeedCommentManager", " onRequestSucessed : cmd = " + cmdId + " msg =  " + response.getResultMsg());
        switch (cmdId) {

            case 1111: {
                // The callback receives the request itself, so the caller can read back its
                // extras.
                callbackResult(request, request);
                long topicId = -1;
                long commentId = -1;
                long replyId = -1;
                int position = -1;
                int replyPosition = -1;
                // All five extras must have the expected boxed types. If any check fails, every
                // field stays -1 and DelSubComment is still posted with those -1 values.
                if (request.getExtra("comment_id") instanceof Long &&
                        request.getExtra("reply_id") instanceof Long &&
                        request.getExtra("comment_position") instanceof Integer &&
                        request.getExtra("reply_position") instanceof Integer &&
                        request.getExtra("topic_id") instanceof Long) {
                    commentId = (long) request.getExtra("comment_id");
                    replyId = (long) request.getExtra("reply_id");
                    position = (int) request.getExtra("comment_position");
                    replyPosition = (int) request.getExtra("reply_position");
                    topicId = (long) request.getExtra("topic_id");
                }
                EventCenter.getInstance().post(new EventConstant.DelSubComment(topicId, commentId, replyId,
                        position, replyPosition));
            }
            break;

            case 1110: {
                // A missing body or a missing replyInfo gives a coded result with the response
                // code and a fixed message, and no event is posted.
                TPublishCommentReplyRsp commentTopicReplyRsp = (TPublishCommentReplyRsp) response.getBody();
                if (commentTopicReplyRsp != null) {
                    if (commentTopicReplyRsp.replyInfo != null) {
                        // With isFromPublish true, the CommentData's commentId is set from the
                        // response's replyId and its replyId from replyInfo.replyId.
                        CommentData commentData =
                                toCommentData(commentTopicReplyRsp.replyInfo, true, commentTopicReplyRsp.replyId);
                        callbackResult(request, commentData, request);
                        long topicId = -1;
                        long commentId = -1;
                        long subCommentId = -1;
                        int position = -1;
                        // The same all-or-nothing type check as in case 1111: on any mismatch,
                        // AddSubComment carries -1 for every id and the position.
                        if (request.getExtra("comment_id") instanceof Long &&
                                request.getExtra("sub_comment_id") instanceof Long &&
                                request.getExtra("comment_position") instanceof Integer &&
                                request.getExtra("topic_id") instanceof Long) {
                            commentId = (long) request.getExtra("comment_id");
                            subCommentId = (long) request.getExtra("sub_comment_id");
                            position = (int) request.getExtra("comment_position");
                            topicId = (long) request.getExtra("topic_id");
                        }
                        EventCenter.getInstance().post(new EventConstant.AddSubComment(topicId, commentId, subCommentId,
                                position, commentData));
                    } else {
                        callbackCodedResult(request, response.getResultCode(), "后台数据为空");
                    }
                } else {
                    callbackCodedResult(request, response.getResultCode(), "后台数据为空");
                }
            }
            break;

            case 1104: {
                TGetTopicCommentListRsp commentListRsp = (TGetTopicCommentListRsp) response.getBody();
                if (commentListRsp != null) {
                    if (commentListRsp.comments != null) {
                        // Both extras are cast without checks; they are set by requestComments and
                        // loadMoreComments alike.
                        PageData pageData =
                                toPageData(commentListRsp, (long) request.getExtra("topic_id"),
                                        (int) request.getExtra("sort_type"));
                        // Only a refresh replaces the cache. Rows for this topic and sort type are
                        // deleted first and the new page is then saved, so the cache keeps one
                        // latest first page per pair.
                        if (type == RequestType.Refresh) {
                            pageCache.deleteWhere(WhereBuilder.create("mTopicId", "=",
                                    (long) request.getExtra("topic_id"))
                                    .and("type", "=", (int) request.getExtra("sort_type")));
                            pageCache.save(pageData);
                        }
                        // The callback gets the page whether or not it was cached.
                        callbackResult(request, pageData);
                    } else {
                        callbackCodedResult(request, response.getResultCode(), "后台数据为空");
                    }
                } else {
                    callbackCodedResult(request, response.getResultCode(), "后台数据为空");
                }
            }
            break;

            case 1103: {
                TPublishTopicCommentRsp commentRsp = (TPublishTopicCommentRsp) response.getBody();
                if (commentRsp != null) {

                    if (commentRsp.commentInfo != null) {
                        CommentData commentData =
                                toCommentData(commentRsp.commentInfo, false, commentRsp.commentId);
                        callbackResult(request, commentData);
                    } else {
                        callbackCodedResult(request, response.getResultCode(), "后台数据为空");
                    }
                } else {
                    callbackCodedResult(request, response.getResultCode(), "后台数据为空");
                }

                // The event is posted on every path through this case, after the callback. It
                // carries commentRsp, which is null when the body was missing.
                EventCenter.getInstance().post(new EventConstant.PublishComment((long) request.getExtra("topic_id"), commentRsp));
            }
            break;

            case 1608: {
                callbackResult(request, request);
                if (request.getExtra("topic_id") instanceof Long) {
                    EventCenter.getInstance().post(new EventConstant.FavoriteTopic((long) request.getExtra("topic_id"), true));
                }
            }
            break;

            case 1609: {
                callbackResult(request, request);
                if (request.getExtra("topic_id") instanceof Long) {
                    EventCenter.getInstance().post(new EventConstant.FavoriteTopic((long) request.getExtra("topic_id"), false));
                }
            }
            break;

            case 1120: {
                // The callback receives the boxed topic id rather than the request.
                callbackResult(request, request.getExtra("topic_id"));
                EventCenter.getInstance().post(new EventConstant.DelTopic((long) request.getExtra("topic_id")));
            }
            break;

            case 1604: {
                TGetUserRoleInfoRsp tGetUserRoleInfoRsp = (TGetUserRoleInfoRsp) response.getBody();
                // toRoleInfo returns null when the body or its roleIds is missing, and that null
                // is passed to the callback as the result.
                callbackResult(request, toRoleInfo(tGetUserRoleInfoRsp));
            }
            break;

            case 1117: {
                TGetTopicInfoBatchRsp tGetTopicInfoBatchRsp = (TGetTopicInfoBatchRsp) response.getBody();
                // A null topic gives a coded result with a fixed message instead of a result.
                Topic topic = extractTopic(tGetTopicInfoBatchRsp);
                if (topic != null) {
                    callbackResult(request,topic);
                } else {
                    callbackCodedResult(request, response.getResultCode(), "帖子已被删除");
                }
            }
            break;

            case 1108: {
                callbackResult(request,request);
                EventCenter.getInstance().post(new EventConstant.DelComment((long) request.getExtra("topic_id"),
                        (long) request.getExtra("comment_id")));
            }
            break;

            case 1112: {
                // Praise success returns only the position extra, which matches what the failure
                // path adds for this command.
                callbackResult(request, request.getExtra("comment_position"));
            }
            break;

            case 1114: {
                // The callback gets the boxed flag, and the event gets the flag compared with 1.
                callbackResult(request,request.getExtra("set_top_flag"));
                EventCenter.getInstance().post(new EventConstant.SetTopTopic((long) request.getExtra("topic_id"),
                        (int) request.getExtra("set_top_flag") == 1));
            }
            break;

            case 1701: {
                // Report and forbid successes pass the whole response, leaving it to the caller to
                // read the code and message.
                callbackResult(request, response);
            }
            break;

            case 1702: {
                callbackResult(request, response);
            }
            break;

            default:
                break;
        }
    }

    @Override
    protected void onRequestFailed(RequestType type, int cmdId, ProtocolRequest request, ProtocolResponse response) {
        DLog.debug("FeedCommentManager", " onRequestFailed : cmd = " + cmdId + " msg =  " +
                response.getResultMsg());
        if (cmdId == 1112) {
            callbackCodedResult(request, response.getResultCode(), response.getResultMsg(), request.getExtra("comment_position"));
            return;
        } else if (cmdId == 1702) {
            if (20310 == response.getResultCode()) {
                callbackCodedResult(request, response.getResultCode(), "该用户已被封禁");
                return;
            }
            callbackCodedResult(request, response.getResultCode(), response.getResultMsg());
            return;
        }
        callbackCodedResult(request, response.getResultCode(), response.getResultMsg());
    }

    /**
     * Converts a reply. With isFromPublish false, info.replyId becomes commentId and isReply is
     * false. With true, the given id becomes commentId, info.replyId becomes replyId and isReply
     * is true. When the comment overload converts inline replies, it passes each reply's own
     * replyId, so both ids end up equal to that reply's id.
     */
    public static CommentData toCommentData(TTopicCommentReplyInfo info, boolean isFromPublish, long replyId) {
        if (info == null) return null;
        CommentData commentData = new CommentData();
        if (!isFromPublish) {
            commentData.commentId = info.replyId;
            commentData.isReply = false;
        } else {
            commentData.commentId = replyId;
            commentData.replyId = info.replyId;
            commentData.isReply = true;
        }

        // The author is copied only when both author and author.user exist; otherwise it stays
        // unset. authTitle is taken from the user's signature.
        if (info.author != null && info.author.user != null) {
            commentData.author = new CommentUserInfo();
            commentData.author.nickName = info.author.user.nickname;
            commentData.author.avatarUrl = info.author.avatarUrl;
            commentData.author.uid = info.author.user.userId;
            commentData.author.userType = info.author.role;
            commentData.author.authTitle = info.author.user.signature;
            commentData.author.level = info.author.level;
        }

        // replyTo is filled under the same two-level null check but without authTitle.
        if (info.replyTo != null && info.replyTo.user != null) {
            commentData.replyTo = new CommentUserInfo();
            commentData.replyTo.nickName = info.replyTo.user.nickname;
            commentData.replyTo.avatarUrl = info.replyTo.avatarUrl;
            commentData.replyTo.uid = info.replyTo.user.userId;
            commentData.replyTo.userType = info.replyTo.role;
            commentData.replyTo.level = info.replyTo.level;
        }

        commentData.content = info.content;

        return commentData;
    }

    /**
     * Converts a comment. The false path fills in picture, praise and reply data, while the true
     * path sets only the ids and marks the item as a reply. toPageData calls this with false, so
     * the commentId argument goes unused there.
     */
    public static CommentData toCommentData(TTopicCommentInfo info, boolean isFromPublish, long commentId) {
        if (info == null) return null;
        CommentData commentData = new CommentData();
        if (!isFromPublish) {
            commentData.commentId = info.commentId;
            commentData.isReply = false;
            if (info.picture != null) {
                commentData.picUrl = info.picture.url;
                commentData.picWidth = info.picture.width;
                commentData.picHeight = info.picture.height;
                commentData.picType = info.picture.type;
            }
            commentData.praiseCount = info.praiseCount;
            commentData.isPraised = info.isPraised;
            // On the false path the replies list is always created, even when info.replies is
            // null; replyCount and hasMoreReplies are set only when the array exists.
            commentData.replies = new ArrayList<>();
            if (info.replies != null) {
                for (int i = 0; i < info.replies.length; i++) {
                    // Each inline reply goes through the reply overload with isFromPublish true,
                    // so each sub-item has isReply true.
                    CommentData subCommentData = toCommentData(info.replies[i], true, info.replies[i].replyId);
                    commentData.replies.add(subCommentData);
                }
                // more replies exist than the five shown inline
                if (info.replyCount > 5) {
                    commentData.hasMoreReplies = true;
                }
                // replyCount comes from the server's total rather than the inline array length.
                // For example, a count of 5 leaves hasMoreReplies false, while 6 sets it true.
                commentData.replyCount = info.replyCount;
            }
        } else {
            commentData.commentId = commentId;
            commentData.replyId = info.commentId;
            commentData.isReply = true;
        }

        if (info.author != null && info.author.user != null) {
            commentData.author = new CommentUserInfo();
            commentData.author.nickName = info.author.user.nickname;
            commentData.author.avatarUrl = info.author.avatarUrl;
            commentData.author.uid = info.author.user.userId;
            commentData.author.userType = info.author.role;
            commentData.author.authTitle = info.author.user.signature;
            commentData.author.level = info.author.level;
        }

        // praiseUsers is created only for a non-empty array; otherwise it keeps CommentData's
        // default.
        if (info.praiseUsers != null && info.praiseUsers.length > 0) {
            commentData.praiseUsers = new ArrayList<>();
            for (int i = 0; i < info.praiseUsers.length; i++) {
                CommentUserInfo commentUserInfo = new CommentUserInfo();
                commentUserInfo.nickName = info.praiseUsers[i].user.nickname;
                commentUserInfo.avatarUrl = info.praiseUsers[i].avatarUrl;
                commentUserInfo.uid = info.praiseUsers[i].user.userId;
                commentUserInfo.userType = info.praiseUsers[i].role;
                commentUserInfo.level = info.praiseUsers[i].level;
                commentData.praiseUsers.add(commentUserInfo);
            }
        }

        commentData.content = info.content;
        // topicId is copied on both paths, unlike the picture and praise fields.
        commentData.topicId = info.topicId;
        return commentData;
    }

    /**
     * startIndex is set from the server's totalCount. Comments are converted in server order, each
     * as a top-level comment using its own commentId.
     */
    private PageData toPageData(TGetTopicCommentListRsp commentListRsp, long topicId, int type) {
        if (commentListRsp == null) return null;
        PageData pageData = new PageData();
        pageData.mTopicId = topicId;
        pageData.type = type;
        pageData.startIndex = commentListRsp.totalCount;
        pageData.comments = new ArrayList<>();
        if (commentListRsp.comments != null) {
            for (int i = 0; i < commentListRsp.comments.length; i++) {
                CommentData commentData =
                        toCommentData(commentListRsp.comments[i], false, commentListRsp.comments[i].commentId);
                pageData.comments.add(commentData);
            }
        }

        return pageData;
    }

    /**
     * Each recognised role id sets one flag: 2 sets isOwner, 11 isMember, 3 isAdmin, 4 isFollowed
     * and 8 isBlocked. Other ids are ignored and repeats do nothing extra. For example, {2, 4}
     * sets isOwner and isFollowed, and an empty array returns an object with no flags set.
     */
    private TopicDetailRoleInfo toRoleInfo(TGetUserRoleInfoRsp tGetUserRoleInfoRsp) {
        if (tGetUserRoleInfoRsp == null || tGetUserRoleInfoRsp.roleIds == null) {
            return null;
        }
        TopicDetailRoleInfo roleInfo = new TopicDetailRoleInfo();
        for (int i = 0; i < tGetUserRoleInfoRsp.roleIds.length; i++) {
            if (tGetUserRoleInfoRsp.roleIds[i] == 2) {
                roleInfo.isOwner = true;
            } else if (tGetUserRoleInfoRsp.roleIds[i] == 11) {
                roleInfo.isMember = true;
            } else if (tGetUserRoleInfoRsp.roleIds[i] == 3) {
                roleInfo.isAdmin = true;
            } else if (tGetUserRoleInfoRsp.roleIds[i] == 4) {
                roleInfo.isFollowed = true;
            } else if (tGetUserRoleInfoRsp.roleIds[i] == 8) {
                roleInfo.isBlocked = true;
            }
        }
        return roleInfo;
    }


    /**
     * Only the first topic is used. The result is null when there are no topics or when
     * Feed.Factory yields no feed.
     */
    private Topic extractTopic(TGetTopicInfoBatchRsp tGetTopicInfoBatchRsp){
        if(tGetTopicInfoBatchRsp != null
                && tGetTopicInfoBatchRsp.topics != null
                && tGetTopicInfoBatchRsp.topics.length > 0){

            Feed feed = Feed.Factory.fromTopicItem(tGetTopicInfoBatchRsp.topics[0]);
            if(feed != null){
                return feed.topic;
            }
        }
        return null;
    }

    /**
     * Shared by praiseComment. Of the two extras, only comment_position is read back, by both the
     * success and the failure branches for 1112.
     */
    private LazyProtocolRequest buildPraiseRequest(long commentId, int praiseType, int position) {
        TPraiseCommentReq praiseCommentReq = new TPraiseCommentReq();
        praiseCommentReq.commentId = commentId;
        praiseCommentReq.praiseType = praiseType;
        LazyProtocolRequest request = LazyProtocolRequest.Builder.create(1112)
                .setRequestBody(praiseCommentReq)
                .setResponseClass(TPraiseCommentRsp.class)
                .build();
        request.putExtra("comment_id", commentId);
        request.putExtra("comment_position", position);
        return request;
    }


}
