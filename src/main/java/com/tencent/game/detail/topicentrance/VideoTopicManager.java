/*
 * Loads a game's video topic list from a per-game local cache and refreshes it with a server
 * request (command 2400). refreshTopics builds a request carrying the game id and a hot flag and
 * sends it as a refresh. On success the response becomes a Data holder with topics, title and
 * result code. For refresh responses the topics replace the cache and the title is stored in user
 * preferences under a per-game key. getCachedTopics and getSavedTitle read those two stores back,
 * and failures or empty bodies reach the callback as coded results.
 */
package com.tencent.game.detail.topicentrance;

import android.content.Context;

import com.google.protobuf.nano.MessageNano;
import com.tencent.bible.utils.PreferenceUtil;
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

    static final String TAG = VideoTopicManager.class.getSimpleName();
    private final ProtocolCacheManager<VideoTopic> topicCache;
    private final long gameId;
    private Context context;

    VideoTopicManager(Context context, long gameId) {
        this.context=context;
        this.gameId=gameId;
        // The cache name ends with gameId, so each game keeps its own stored list; for example,
        // game 10 uses "VideoTopicListCachesEntrance10".
        this.topicCache =new ProtocolCacheManager<>(VideoTopic.class, "VideoTopicListCachesEntrance" + gameId, true);
    }

    void refreshTopics(int isHot, UIManagerCallback<Data> callback) {
        DLog.debug(TAG, "refreshVideoTopics, gameId:" + gameId);
        // count is always 0 from this path. Only responses of type Refresh update the cache and
        // the saved title below.
        requestRefresh(buildRequest(0, isHot), callback);
    }

    private ProtocolRequest buildRequest(int count, int isHot) {
        return LazyProtocolRequest.Builder
                .create(getCmdId())
                .setRequestBody(buildRequestBody(count, isHot))
                .setResponseClass(getResponseClass())
                .build();
    }

    /**
     * Also compared against the incoming cmdId in onRequestSucceeded to match responses to this
     * request.
     */
    protected int getCmdId() {
        return 2400;
    }

    protected MessageNano buildRequestBody(int count, int isHot) {
        TGetSubjectListReq req = new TGetSubjectListReq();
        req.count=count;
        req.isHot=isHot;
        req.gameId=gameId;
        return req;
    }

    protected Class<? extends MessageNano> getResponseClass() {
        return TGetSubjectListRsp.class;
    }

    public List<VideoTopic> getCachedTopics(){
        List<VideoTopic> caches = topicCache.loadAll();
        DLog.debug(TAG, "getCacheGameInfoList:" + caches);
        return caches;
    }

    @Override
    protected void onRequestSucceeded(RequestType type, int cmdId, ProtocolRequest request, ProtocolResponse response) {
        DLog.debug(TAG, "onRequestSuccess requestType:" + type + ", cmdId:" + cmdId);
        // A null body is answered with client error -1001 instead of a result.
        MessageNano nano = (MessageNano) response.getBody();
        if (nano != null){
            // A response for any other command id produces no callback at all.
            if (cmdId == getCmdId()){
                Data data = parseResponse(nano);
                if (data != null){
                    // The cache and the title are overwritten only for refresh responses.
                    // replaceAll receives null topics when the server sent no subject array.
                    if (type==RequestType.Refresh){
                        topicCache.replaceAll(data.topics);
                        // This key pairs with getSavedTitle. Storing a null title removes the key,
                        // so getSavedTitle then returns null.
                        PreferenceUtil.getUserPreferences(context,0L).edit().putString("videoTopicTitleKey"+gameId,data.title).apply();
                    }
                    callbackResult(request, data);
                }else{
                    callbackCodedResult(request, -1001,ClientCode.getFormattedError(cmdId, -1001));
                }
            }
        }else{
            callbackCodedResult(request, -1001,ClientCode.getFormattedError(cmdId, -1001));
        }
    }

    String getSavedTitle(){
        // Returns null when no title is stored for this game, and the controller then shows its
        // default.
        return PreferenceUtil.getUserPreferences(context,0L).getString("videoTopicTitleKey"+gameId,null);
    }

    protected Data parseResponse(MessageNano response) {
        TGetSubjectListRsp rsp = (TGetSubjectListRsp) response;
        List<VideoTopic> feeds= toVideoTopics(rsp.subjects);
        Data data = new Data();
        data.topics =feeds;
        // success is false only for the exact value -1; any other code, including other negatives,
        // counts as success. The raw code is kept in resultCode.
        data.success = rsp.result!= -1;
        data.resultCode = rsp.result;
        data.title=rsp.title;
        return data;
    }

    private static List<VideoTopic> toVideoTopics(SubjectInfo[] infos){
        // A null array gives a null list rather than an empty one; an empty array gives an empty
        // list.
        List<VideoTopic> topics = infos==null?null:new ArrayList<VideoTopic>();
        if (infos!=null){
            for (int i = 0; i < infos.length; i++) {
                topics.add(VideoTopic.Factory.fromSubjectInfo(infos[i]));
            }
        }
        return topics;
    }
    @Override
    protected void onRequestFailed(RequestType type, int cmdId, ProtocolRequest request, ProtocolResponse response) {
        DLog.debug(TAG, "onRequestFailed: requestType:" + type + ", cmdId:" + cmdId + ", resultCode:" + response.getResultCode()
                + ", resultMsg:" + response.getResultMsg());
        // Forwards the server's code and message to the callback unchanged.
        callbackCodedResult(request, response.getResultCode(), response.getResultMsg());
    }

    /**
     * Holder passed to the callback; topics and title may both be null.
     */
    public static class Data {

        public List<VideoTopic> topics;
        public boolean success;
        public int resultCode;
        public String title;
    }
}
