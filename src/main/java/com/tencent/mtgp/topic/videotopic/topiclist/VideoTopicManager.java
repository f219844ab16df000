/*
 * Fetches pages of video topics for one game and keeps the latest first page in a per-game cache.
 * Refresh and load-more build the same request through buildRequest and differ only in the offset
 * and in whether the result replaces the cache. Replies are parsed into Data and delivered to the
 * caller's callback. Empty or unparseable replies become coded errors instead.
 */
package com.tencent.mtgp.topic.videotopic.topiclist;

import com.google.protobuf.nano.MessageNano;
import com.tencent.bible.utils.log.DLog;
import com.tencent.mtgp.app.base.manager.BaseModuleManager;
import com.tencent.mtgp.app.base.manager.RequestType;
import com.tencent.mtgp.app.base.manager.UIManagerCallback;
import com.tencent.mtgp.cache.db.ProtocolCacheManager;
import com.tencent.mtgp.network.ClientCode;
import com.tencent.mtgp.network.request.LazyProtocolRequest;
import com.tencent.mtgp.network.request.ProtocolRequest;
import com.tencent.mtgp.network.request.ProtocolResponse;
import com.tencent.mtgp.proto.tgpmobile_proto.SubjectInfo;
import com.tencent.mtgp.proto.tgpmobile_proto.TGetSubjectListReq;
import com.tencent.mtgp.proto.tgpmobile_proto.TGetSubjectListRsp;
import com.lanvevan.appfeeds.model.VideoTopic;

import java.util.ArrayList;
import java.util.List;

class VideoTopicManager extends BaseModuleManager {

    static final String LOG_TAG = VideoTopicManager.class.getSimpleName();

    private final ProtocolCacheManager<VideoTopic> cache;

    private final long gameId;

    VideoTopicManager(long gameId) {
        this.gameId = gameId;
        // The cache name ends with the game id, so each game keeps its own list; game 42, for
        // example, uses "VideoTopicListCaches42".
        cache = new ProtocolCacheManager<>(VideoTopic.class, "VideoTopicListCaches" + gameId, true);
    }

    void refreshVideoTopics(UIManagerCallback<Data> callback) {
        DLog.debug(LOG_TAG, "refreshVideoTopics, gameId:" + gameId);
        // A refresh always starts at offset 0.
        requestRefresh(buildRequest(0, null), callback);
    }


    void loadMoreVideoTopics(int offset, UIManagerCallback<Data> callback) {
        DLog.debug(LOG_TAG, "loadMoreVideoTopics, gameId:" + gameId);
        requestLoadMore(buildRequest(offset, null), callback);
    }

    private ProtocolRequest buildRequest(int offset, Object[] params) {
        return LazyProtocolRequest.Builder.create(getCmdId())
                .setRequestBody(createReqBody(offset, params))
                .setResponseClass(getResponseClass())
                .build();
    }

    protected int getCmdId() {
        return 2400;
    }

    protected MessageNano createReqBody(int offset, Object[] params) {
        TGetSubjectListReq req = new TGetSubjectListReq();
        req.offset = offset;
        // Each page asks for at most 20 topics.
        req.count = 20;
        req.gameId = gameId;
        return req;
    }

    protected Class<? extends MessageNano> getResponseClass() {
        return TGetSubjectListRsp.class;
    }

    /**
     * The controller reads this before its first refresh, so the list can show the last refreshed
     * page at once.
     */
    public List<VideoTopic> getCachedTopics() {
        List<VideoTopic> caches = cache.loadAll();
        DLog.debug(LOG_TAG, "getCacheGameInfoList:" + caches);
        return caches;
    }

    @Override
    protected void onRequestSucceeded(RequestType requestType, int cmdId, ProtocolRequest request, ProtocolResponse response) {
        DLog.debug(LOG_TAG, "onRequestSuccess requestType:" + requestType + ", cmdId:" + cmdId);
        MessageNano rsp = (MessageNano) response.getBody();
        // The body is checked before the command id, so an empty body is reported as an error even
        // for another command.
        if (rsp == null) {
            callbackCodedResult(request, -1001, ClientCode.getFormattedError(cmdId, -1001));
            return;
        }
        if (cmdId != getCmdId()) {
            return;
        }
        Data data = parseResponse(rsp);
        if (data != null) {
            // Only a refresh overwrites the cache, so the cache holds the newest first page and
            // never the pages loaded after it.
            if (requestType == RequestType.Refresh) {
                cache.replaceAll(data.topics);
            }
            callbackResult(request, data);
        } else {
            callbackCodedResult(request, -1001, ClientCode.getFormattedError(cmdId, -1001));
        }
    }

    protected Data parseResponse(MessageNano rsp) {
        TGetSubjectListRsp resp = (TGetSubjectListRsp) rsp;
        List<VideoTopic> list = toVideoTopics(resp.subjects);
        Data data = new Data();
        data.topics = list;
        // hasMore is true unless errorCode is -1, and total copies errorCode. The controller uses
        // total as its next offset, so a reply with errorCode 40 makes the next load-more request
        // offset 40.
        data.hasMore = resp.errorCode != -1;
        data.total = resp.errorCode;
        return data;
    }

    /**
     * Returns null when the reply has no subjects array; otherwise it returns one VideoTopic per
     * subject, in the same order.
     */
    private static List<VideoTopic> toVideoTopics(SubjectInfo[] subjects) {
        List<VideoTopic> videoTopicsInfo = null;
        if (subjects != null) {
            videoTopicsInfo = new ArrayList<>();
            for (int i = 0; i < subjects.length; i++) {
                videoTopicsInfo.add(VideoTopic.Factory.fromSubjectInfo(subjects[i]));
            }
        }
        return videoTopicsInfo;
    }

    @Override
    protected void onRequestFailed(RequestType requestType, int cmdId, ProtocolRequest request, ProtocolResponse response) {
        DLog.debug(LOG_TAG, "onRequestFailed: requestType:" + requestType + ", cmdId:" + cmdId
                + ", resultCode:" + response.getResultCode() + ", resultMsg:" + response.getResultMsg());
        // Server failures keep their own code and message, which the controller shows in a toast.
        callbackCodedResult(request, response.getResultCode(), response.getResultMsg());
    }


    /**
     * One page of results: the converted topics (null when the reply had none), whether more pages
     * exist, and the value used as the next offset.
     */
    public static class Data {
        public List<VideoTopic> topics;
        public boolean hasMore;
        public int total;
    }

}
