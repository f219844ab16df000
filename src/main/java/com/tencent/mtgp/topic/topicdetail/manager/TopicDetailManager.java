/*
 * Loads a forum topic's detail and its paged reply list from the server and from a local cache,
 * and sends praise operations for a topic. The query methods read cached VideoTopicInfo or
 * PageData asynchronously. The request methods build protocol bodies, attach extras, and submit
 * each request as an update, refresh or load-more. Results come back through onRequestSucceeded
 * and onRequestFailed, which dispatch on the command number, convert protobuf responses into app
 * models with the build helpers, write the caches, and either call back the UI or post a praise
 * event. The extras stored at request time are how those handlers recover the topic id, sort type,
 * op level and author.
 */
package com.tencent.mtgp.topic.topicdetail.manager;

import com.tencent.bible.db.sqlite.Selector;
import com.tencent.bible.db.sqlite.WhereBuilder;
import com.tencent.bible.event.EventCenter;
import com.tencent.bible.utils.log.DLog;
import com.tencent.mtgp.app.base.manager.BaseModuleManager;
import com.tencent.mtgp.app.base.manager.RequestType;
import com.tencent.mtgp.app.base.manager.UIManagerCallback;
import com.tencent.mtgp.cache.db.ProtocolCacheManager;
import com.tencent.mtgp.login.LoginManager;
import com.tencent.mtgp.network.request.LazyProtocolRequest;
import com.tencent.mtgp.network.request.ProtocolRequest;
import com.tencent.mtgp.network.request.ProtocolResponse;
import com.tencent.mtgp.proto.tgpmobile_proto.TForumReplyInfo;
import com.tencent.mtgp.proto.tgpmobile_proto.TForumSubreplyInfo;
import com.tencent.mtgp.proto.tgpmobile_proto.TForumTopicOperateReq;
import com.tencent.mtgp.proto.tgpmobile_proto.TGetForumReplyListReq;
import com.tencent.mtgp.proto.tgpmobile_proto.TGetForumReplyListRsp;
import com.tencent.mtgp.proto.tgpmobile_proto.TGetForumTopicInfoReq;
import com.tencent.mtgp.proto.tgpmobile_proto.TGetForumTopicInfoRsp;
import com.tencent.mtgp.topic.topicdetail.data.ShareInfo;
import com.tencent.mtgp.schema.SchemaBuilder;
import com.tencent.mtgp.topic.topicdetail.data.TopicHashTag;
import com.tencent.mtgp.topic.topicdetail.data.VideoTopicInfo;
import com.tencent.mtgp.topic.topicdetail.data.VideoTopicRoleInfo;
import com.tencent.mtgp.topic.topicdetail.event.EventConstant;
import com.lanvevan.appfeeds.feeddetail.data.CommentData;
import com.lanvevan.appfeeds.feeddetail.data.CommentUserInfo;
import com.lanvevan.appfeeds.feeddetail.data.PageData;
import com.lanvevan.appfeeds.model.ForumItem;

import java.util.ArrayList;
import java.util.List;

public class TopicDetailManager extends BaseModuleManager {

    /**
     * Cache of topic details, queried by the topicId column and written only after a successful
     * command 1508 response.
     */
    private ProtocolCacheManager<VideoTopicInfo> videoTopicCache = new ProtocolCacheManager(VideoTopicInfo.class);
    /**
     * Cache of reply pages, queried by the mTopicId and type columns so each topic and sort order
     * has its own entries; it is written only when command 1507 succeeds as a refresh.
     */
    private ProtocolCacheManager<PageData> topicPageCache = new ProtocolCacheManager(PageData.class);

    /**
     * Reads cached topic detail asynchronously, so the UI can show stored data while
     * requestTopicDetail fetches a fresh copy.
     */
    public void queryVideoTopic(long topicId, ProtocolCacheManager.LoadCacheListener<VideoTopicInfo> listener) {
        Selector selector = Selector.create().where("topicId", "=", topicId);
        videoTopicCache.loadAsync(selector, listener);
    }

    /**
     * Fetches topic detail with command 1508 as an update request; case 1508 in onRequestSucceeded
     * turns the response into a VideoTopicInfo, passes it to the callback and caches it.
     */
    public void requestTopicDetail(long topicId, UIManagerCallback callback) {
        TGetForumTopicInfoReq requestBody = new TGetForumTopicInfoReq();
        requestBody.topicId = topicId;

        ProtocolRequest request = LazyProtocolRequest.Builder.create(1508)
                .setRequestBody(requestBody)
                .setResponseClass(TGetForumTopicInfoRsp.class)
                .build();
        requestUpdate(request, callback);
    }

    /**
     * These column names must match the ones in the deleteWhere of onRequestSucceeded, or a
     * refresh would leave older pages for the same topic and sort type in the cache.
     */
    public void queryCachedPages(long mTopicId, int type, ProtocolCacheManager.LoadCacheListener<PageData> listener) {
        Selector selector = Selector.create().where("mTopicId", "=", mTopicId).and("type", "=", type);
        topicPageCache.loadAsync(selector, listener);
    }

    /**
     * Requests one page of 20 replies with command 1507. pageNo is sent unchanged as startIndex,
     * and 0 is the only value that marks the request as a refresh.
     */
    public void requestReplyList(long topicId, int pageNo, int sortType, UIManagerCallback callback) {
        TGetForumReplyListReq requestBody = new TGetForumReplyListReq();
        requestBody.topicId = topicId;
        requestBody.count = 20;
        requestBody.rankType = sortType;
        requestBody.startIndex = pageNo;

        LazyProtocolRequest request = LazyProtocolRequest.Builder.create(1507)
                .setRequestBody(requestBody)
                .setResponseClass(TGetForumReplyListRsp.class)
                .build();
        // The success handler reads these extras back: it builds a page only when topic_id is a
        // Long and rank_type is an Integer, and it uses both as the cache key.
        request.putExtra("topic_id", topicId);
        request.putExtra("rank_type", sortType);
        // Only a first-page request counts as a refresh, and only a refresh replaces the cached
        // page in onRequestSucceeded.
        if (pageNo == 0) {
            this.requestRefresh(request, callback);
        } else {
            this.requestLoadMore(request, callback);
        }
    }

    /**
     * Sends a topic praise operation with command 1514, with currentState as opLevel. The response
     * class is null, so no body is parsed; the outcome reaches listeners as a PraiseVideoTopic
     * event instead of a data callback.
     */
    public void praiseTopic(long topicId, long topicCreatorUid, int currentState, UIManagerCallback callback) {
        final TForumTopicOperateReq requestBody = new TForumTopicOperateReq();
        requestBody.bizType = 1;
        requestBody.operateType = 2;
        requestBody.topicId = topicId;
        requestBody.opLevel = currentState;
        requestBody.extraType = 0;

        LazyProtocolRequest request = LazyProtocolRequest.Builder.create(1514)
                .setRequestBody(requestBody)
                .setResponseClass(null)
                .build();
        // The long and int values are autoboxed to Long and Integer here. Both result handlers
        // cast and unbox all three extras, so dropping or retyping any of them would throw there.
        request.putExtra("topic_id", topicId);
        request.putExtra("op_level", requestBody.opLevel);
        request.putExtra("author_id", topicCreatorUid);
        this.requestUpdate(request, callback);
    }

    /**
     * Logs the failure. For command 1514 it posts the praise event with 1 as the last argument and
     * does not call the callback; every other command passes the server's code and message to the
     * callback.
     */
    @Override
    protected void onRequestFailed(RequestType requestType, int cmd, ProtocolRequest request,
                                   ProtocolResponse response) {
        super.onRequestFailed(requestType, cmd, request, response);
        DLog.debug("TopicDetailManager", "cmd = " + cmd + " msg = " + response.getResultMsg() + " code = " + response.getResultCode());
        switch (cmd) {
            case 1514:
                // The event carries the topic id, whether the current user is the topic's author,
                // and whether the requested op level was 1. The success path posts the same event
                // with 0 as the last argument.
                EventCenter.getInstance().post(new EventConstant.PraiseVideoTopic(
                        (Long) request.getExtra("topic_id"),
                        LoginManager.getInstance().getCurrentUserId() == (Long) request.getExtra("author_id"),
                        ((Integer) request.getExtra("op_level")).intValue() == 1,
                        1)
                );
                break;
            default:
                this.callbackCodedResult(request, response.getResultCode(), response.getResultMsg(), new Object[0]);
                break;
        }
    }

    /**
     * Dispatches on the command: 1514 posts the praise event, 1507 builds and possibly caches a
     * reply page, and 1508 builds and caches topic detail. Any other command gets no handling here
     * beyond the super call.
     */
    @Override
    protected void onRequestSucceeded(RequestType requestType, int cmd, ProtocolRequest request,
                                      ProtocolResponse response) {
        super.onRequestSucceeded(requestType, cmd, request, response);
        DLog.debug("TopicDetailManager", "cmd = " + cmd + " msg = " + response.getResultMsg() + " code = " + response.getResultCode());
        switch (cmd) {
            case 1514:
                EventCenter.getInstance().post(new EventConstant.PraiseVideoTopic(
                        (Long) request.getExtra("topic_id"),
                        LoginManager.getInstance().getCurrentUserId() == (Long) request.getExtra("author_id"),
                        ((Integer) request.getExtra("op_level")).intValue() == 1,
                        0)
                );
                break;
            case 1507:
                TGetForumReplyListRsp tGetForumReplyListRsp = (TGetForumReplyListRsp) response.getBody();
                // A missing body or replies array is reported to the callback as a coded result
                // with the server's code and message, not as an empty page.
                if (tGetForumReplyListRsp == null || tGetForumReplyListRsp.replies == null) {
                    this.callbackCodedResult(request, response.getResultCode(), response.getResultMsg(), new Object[0]);
                } else if ((request.getExtra("topic_id") instanceof Long) &&
                        (request.getExtra("rank_type") instanceof Integer)) {
                    PageData pageData =
                            buildPageData(tGetForumReplyListRsp, (Long) request.getExtra("topic_id"),
                                    (Integer) request.getExtra("rank_type"));
                    if (pageData == null) {
                        this.callbackCodedResult(request, response.getResultCode(), response.getResultMsg(), new Object[0]);
                        break;
                    }
                    // On a refresh, old pages for this topic and sort type are deleted before the
                    // new one is saved, so the cache holds one fresh first page per pair.
                    // Load-more pages go to the callback but are not stored.
                    if (requestType == RequestType.Refresh) {
                        WhereBuilder builder = WhereBuilder.create("mTopicId", "=", request.getExtra("topic_id"))
                                .and("type", "=", request.getExtra("rank_type"));
                        topicPageCache.deleteWhere(builder);
                        topicPageCache.save(pageData);
                    }
                    this.callbackResult(request, pageData);
                }
                break;
            case 1508:
                TGetForumTopicInfoRsp tGetForumTopicInfoRsp = (TGetForumTopicInfoRsp) response.getBody();
                // A response without topicDetail is reported as a coded result, the same way as a
                // build failure below.
                if (tGetForumTopicInfoRsp == null || tGetForumTopicInfoRsp.topicDetail == null) {
                    this.callbackCodedResult(request, response.getResultCode(), response.getResultMsg(), new Object[0]);
                } else {
                    VideoTopicInfo itemInfo = buildVideoTopicInfo(tGetForumTopicInfoRsp);
                    if (itemInfo == null) {
                        this.callbackCodedResult(request, response.getResultCode(), response.getResultMsg(), new Object[0]);
                        break;
                    } else {
                        this.callbackResult(request, itemInfo);
                        this.videoTopicCache.save(itemInfo);
                    }
                }
                break;
            default:
        }

    }

    /**
     * Returns null when topicDetail is absent or ForumItem.Factory returns no item; the caller
     * then reports a coded result.
     */
    private VideoTopicInfo buildVideoTopicInfo(TGetForumTopicInfoRsp tGetForumTopicInfoRsp) {
        if (tGetForumTopicInfoRsp == null || tGetForumTopicInfoRsp.topicDetail == null) {
            return null;
        }

        VideoTopicInfo itemInfo = new VideoTopicInfo();
        ForumItem item = ForumItem.Factory
                .fromTopicDetail(tGetForumTopicInfoRsp.topicDetail);
        if (item == null) {
            return null;
        }

        itemInfo.topicId = item.id;
        itemInfo.forumItem = item;
        itemInfo.hasLiked = tGetForumTopicInfoRsp.hasLiked;
        itemInfo.isAdmin = tGetForumTopicInfoRsp.isAdmin;
        // isTop is stored as 1 or 0 rather than as a boolean.
        itemInfo.isTop = tGetForumTopicInfoRsp.isTop ? 1 : 0;
        itemInfo.gameId = tGetForumTopicInfoRsp.topicDetail.gameId;
        itemInfo.isFavorite = tGetForumTopicInfoRsp.topicDetail.isFavorite;

        // role codes arrive as strings
        itemInfo.roleInfo = new VideoTopicRoleInfo();
        // Each role string is compared with fixed codes: "7" sets canBan, "4" isAdmin, "2"
        // canDelete and "11" isOwner, and other codes are ignored. For example, roles {"4","11"}
        // give isAdmin and isOwner. roleInfo.isAdmin is set separately from itemInfo.isAdmin,
        // which comes straight from the response.
        if (tGetForumTopicInfoRsp.roles != null && tGetForumTopicInfoRsp.roles.length > 0) {
            for (int i = 0; i < tGetForumTopicInfoRsp.roles.length; i ++) {
                if ((tGetForumTopicInfoRsp.roles[i]).equals(String.valueOf(7))) {
                    itemInfo.roleInfo.canBan = true;
                } else if ((tGetForumTopicInfoRsp.roles[i]).equals(String.valueOf(4))) {
                    itemInfo.roleInfo.isAdmin = true;
                } else if ((tGetForumTopicInfoRsp.roles[i]).equals(String.valueOf(2))) {
                    itemInfo.roleInfo.canDelete = true;
                } else if ((tGetForumTopicInfoRsp.roles[i]).equals(String.valueOf(11))) {
                    itemInfo.roleInfo.isOwner = true;
                }
            }
        }

        // userInfos lists repost users first, then like users. The list is created even when both
        // sources are empty, so a returned VideoTopicInfo never has a null userInfos.
        itemInfo.userInfos = new ArrayList<>();
        if (tGetForumTopicInfoRsp.topicDetail.repostInfo != null && tGetForumTopicInfoRsp.topicDetail.repostInfo.users != null&& tGetForumTopicInfoRsp.topicDetail
                .repostInfo.users.length > 0) {
            itemInfo.usersHasRepost = true;
            itemInfo.jumpUrl = tGetForumTopicInfoRsp.topicDetail.repostInfo.jumpUrl;
            for (int i = 0; i < tGetForumTopicInfoRsp.topicDetail.repostInfo.users.length; i++) {
                CommentUserInfo commentUserInfo = new CommentUserInfo();
                commentUserInfo.uid = tGetForumTopicInfoRsp.topicDetail.repostInfo.users[i].uid;
                commentUserInfo.nickName = tGetForumTopicInfoRsp.topicDetail.repostInfo.users[i].nickName;
                commentUserInfo.avatarUrl = tGetForumTopicInfoRsp.topicDetail.repostInfo.users[i].headUrl;
                commentUserInfo.level = tGetForumTopicInfoRsp.topicDetail.repostInfo.users[i].userLevel;
                commentUserInfo.userType = tGetForumTopicInfoRsp.topicDetail.repostInfo.users[i].userType;
                itemInfo.userInfos.add(commentUserInfo);
            }
        }

        if (tGetForumTopicInfoRsp.topicDetail.likeUsers != null && tGetForumTopicInfoRsp.topicDetail.likeUsers.length > 0) {
            itemInfo.usersHasLike = true;
            for (int i = 0; i < tGetForumTopicInfoRsp.topicDetail.likeUsers.length; i++) {
                CommentUserInfo commentUserInfo = new CommentUserInfo();
                commentUserInfo.uid = tGetForumTopicInfoRsp.topicDetail.likeUsers[i].uid;
                commentUserInfo.nickName = tGetForumTopicInfoRsp.topicDetail.likeUsers[i].nickName;
                commentUserInfo.avatarUrl = tGetForumTopicInfoRsp.topicDetail.likeUsers[i].headUrl;
                commentUserInfo.level = tGetForumTopicInfoRsp.topicDetail.likeUsers[i].userLevel;
                commentUserInfo.userType = tGetForumTopicInfoRsp.topicDetail.likeUsers[i].userType;
                // A like user is added only if the list holds no entry equal to it under
                // CommentUserInfo.equals, which is how a user who both reposted and liked can
                // appear once. Repost users are added without this check.
                if (!itemInfo.userInfos.contains(commentUserInfo)) {
                    itemInfo.userInfos.add(commentUserInfo);
                }
            }
        }
        // tagList is assigned only when at least one hash tag arrives; otherwise it keeps
        // VideoTopicInfo's default.
        if (tGetForumTopicInfoRsp.topicDetail.hashTags != null && tGetForumTopicInfoRsp.topicDetail.hashTags.length > 0) {
            itemInfo.tagList = new ArrayList<>();
            for (int i = 0; i < tGetForumTopicInfoRsp.topicDetail.hashTags.length; i++) {
                TopicHashTag topicHashTag = new TopicHashTag();
                // Each tag links to the video_topic schema path, with the tag's id passed as the
                // topic_id parameter.
                topicHashTag.tagUrl = new SchemaBuilder().appendPath("video_topic").appendParam("topic_id", tGetForumTopicInfoRsp.topicDetail.hashTags[i].id).build().toString();
                topicHashTag.tagName = tGetForumTopicInfoRsp.topicDetail.hashTags[i].name;
                itemInfo.tagList.add(topicHashTag);
            }
        }

        // shareInfo is filled only when the response carries one; the server's url field becomes
        // shareUrl.
        if (tGetForumTopicInfoRsp.topicDetail.shareInfo  != null) {
            itemInfo.shareInfo = new ShareInfo();
            itemInfo.shareInfo.title = tGetForumTopicInfoRsp.topicDetail.shareInfo.title;
            itemInfo.shareInfo.content = tGetForumTopicInfoRsp.topicDetail.shareInfo.content;
            itemInfo.shareInfo.shareUrl = tGetForumTopicInfoRsp.topicDetail.shareInfo.url;
        }

        return itemInfo;
    }

    /**
     * Returns null only when the response or its replies array is null. An empty replies array
     * gives a page with an empty comments list. startIndex is taken from the response, not from
     * the request.
     */
    private PageData buildPageData(TGetForumReplyListRsp tGetForumReplyListRsp, long mTopicId, int type) {
        PageData pageData = null;
        if (tGetForumReplyListRsp != null && tGetForumReplyListRsp.replies != null) {
            pageData = new PageData();
            pageData.type = type;
            pageData.startIndex = tGetForumReplyListRsp.startIndex;
            pageData.mTopicId = mTopicId;
            pageData.comments = buildComments(tGetForumReplyListRsp.replies);
        }
        return pageData;
    }

    /**
     * Null entries are dropped, so comments can be shorter than the reply array. For a non-null
     * array the result is never null.
     */
    private List<CommentData> buildComments(TForumReplyInfo[] tForumReplyInfoArr) {

        if (tForumReplyInfoArr != null && tForumReplyInfoArr.length >= 0) {
            List<CommentData> dataList = new ArrayList<>();
            for (int i = 0; i < tForumReplyInfoArr.length; ++i) {
                CommentData data = buildComment(tForumReplyInfoArr[i]);
                if (data != null) {
                    dataList.add(data);
                }
            }
            return dataList;
        }
        return null;
    }

    /**
     * Static and public, so it can convert a single reply without a manager instance. A top-level
     * comment has isReply false and commentId set to its own reply id.
     */
    public static CommentData buildComment(TForumReplyInfo tForumReplyInfo) {
        if (tForumReplyInfo == null) {
            return null;
        }
        CommentData data = new CommentData();
        data.commentId = tForumReplyInfo.replyId;
        data.isReply = false;

        // Only the first picture is kept; any later pictures are ignored.
        if (tForumReplyInfo.pictures != null && tForumReplyInfo.pictures.length > 0 && tForumReplyInfo.pictures[0] != null) {
            data.picUrl = tForumReplyInfo.pictures[0].url;
            data.picWidth = tForumReplyInfo.pictures[0].width;
            data.picHeight = tForumReplyInfo.pictures[0].height;
        }

        // replies is a non-null list even when there are no sub-replies. In that case replyCount
        // and hasMoreReplies keep their defaults.
        data.replies = new ArrayList<>();
        if (tForumReplyInfo.subReplies != null && tForumReplyInfo.subReplies.length > 0) {
            for (int j = 0; j < tForumReplyInfo.subReplies.length; j++) {
                CommentData sub = buildSubComment(tForumReplyInfo.subReplies[j], tForumReplyInfo.replyId);
                if (sub != null) {
                    data.replies.add(sub);
                }
            }
            // hasMoreReplies is set when the server's total is above 5. For example, subReplyCount
            // 8 sets it, while a total of 5 does not. replyCount stores the server total, not the
            // number of entries added to replies.
            if (tForumReplyInfo.subReplyCount > 5) {
                data.hasMoreReplies = true;
            }
            data.replyCount = tForumReplyInfo.subReplyCount;
        }

        data.praiseCount = tForumReplyInfo.praiseCount;
        data.isPraised = tForumReplyInfo.hasPraised;
        data.content = tForumReplyInfo.content;
        data.createTime = tForumReplyInfo.createTime;
        if (tForumReplyInfo.author != null) {
            data.author = new CommentUserInfo();
            data.author.nickName = tForumReplyInfo.author.nickName;
            data.author.avatarUrl = tForumReplyInfo.author.headUrl;
            data.author.uid = tForumReplyInfo.author.uid;
            data.author.level = tForumReplyInfo.author.userLevel;
            data.author.userType = tForumReplyInfo.author.userType;
        }

        // Praise users arrive as plain strings, so each CommentUserInfo gets only nickName.
        if (tForumReplyInfo.praiseUsers != null && tForumReplyInfo.praiseUsers.length > 0) {
            data.praiseUsers = new ArrayList<>();
            for (int j = 0; j < tForumReplyInfo.praiseUsers.length; j++) {
                CommentUserInfo uInfo = new CommentUserInfo();
                uInfo.nickName = tForumReplyInfo.praiseUsers[j];
                data.praiseUsers.add(uInfo);
            }
        }
        return data;
    }

    /**
     * A sub-reply reuses CommentData with isReply true: commentId holds the root reply's id and
     * replyId holds the sub-reply's own id. For example, sub-reply 77 under reply 12 gives
     * commentId 12 and replyId 77.
     */
    public static CommentData buildSubComment(TForumSubreplyInfo tForumSubreplyInfo, long rootReplyId) {
        if (tForumSubreplyInfo == null) {
            return null;
        }
        CommentData data = new CommentData();
        data.commentId = rootReplyId;
        data.replyId = tForumSubreplyInfo.subReplyId;
        data.isReply = true;
        if (tForumSubreplyInfo.author != null) {
            data.author = new CommentUserInfo();
            data.author.nickName = tForumSubreplyInfo.author.nickName;
            data.author.avatarUrl = tForumSubreplyInfo.author.headUrl;
            data.author.uid = tForumSubreplyInfo.author.uid;
            data.author.level = tForumSubreplyInfo.author.userLevel;
            data.author.userType = tForumSubreplyInfo.author.userType;
        }
        // replyTo is set only when the response names the user being answered; otherwise it keeps
        // its default.
        if (tForumSubreplyInfo.replyToUser != null) {
            data.replyTo = new CommentUserInfo();
            data.replyTo.nickName = tForumSubreplyInfo.replyToUser.nickName;
            data.replyTo.avatarUrl = tForumSubreplyInfo.replyToUser.headUrl;
            data.replyTo.uid = tForumSubreplyInfo.replyToUser.uid;
            data.replyTo.level = tForumSubreplyInfo.replyToUser.userLevel;
            data.replyTo.userType = tForumSubreplyInfo.replyToUser.userType;
        }
        data.content = tForumSubreplyInfo.content;
        return data;
    }
}
