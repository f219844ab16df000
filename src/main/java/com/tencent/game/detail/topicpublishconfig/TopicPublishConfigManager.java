/*
 * Fetches the list of game ids that have a topic publish config (command 1126, null request body)
 * and stores it as GamePublishConfigInfo rows. requestConfig sends the request without a callback.
 * On success each id in the response becomes one row, the rows replace the whole cache, and the
 * list is then dispatched. getConfigList reads that cache, and PublishConfigUtil scans it for
 * per-game checks. One eagerly created instance is shared through getInstance.
 */
package com.tencent.game.detail.topicpublishconfig;

import com.google.protobuf.nano.MessageNano;
import com.tencent.mtgp.app.base.manager.BaseModuleManager;
import com.tencent.mtgp.app.base.manager.RequestType;
import com.tencent.mtgp.cache.db.ProtocolCacheManager;
import com.tencent.mtgp.network.request.LazyProtocolRequest;
import com.tencent.mtgp.network.request.ProtocolRequest;
import com.tencent.mtgp.network.request.ProtocolResponse;
import com.tencent.mtgp.proto.tgpmobile_proto.TGetTopicConfigRsp;

import java.util.ArrayList;
import java.util.List;

public class TopicPublishConfigManager extends BaseModuleManager {

    private static TopicPublishConfigManager instance = new TopicPublishConfigManager();

    private ProtocolCacheManager<GamePublishConfigInfo> configCache = new ProtocolCacheManager<>(GamePublishConfigInfo.class);

    public static TopicPublishConfigManager getInstance() {
        return instance;
    }

    @Override
    protected void onRequestSucceeded(RequestType requestType, int cmdId, ProtocolRequest protocolRequest, ProtocolResponse protocolResponse) {
        if (null != protocolResponse) {
            TGetTopicConfigRsp rsp = (TGetTopicConfigRsp) protocolResponse.getBody();
            if (null != rsp) {
                List<GamePublishConfigInfo> configs = new ArrayList<>();
                // A missing or empty id array yields an empty list, which still replaces the cache
                // and so clears previously stored ids.
                if (null != rsp.gameIdList && rsp.gameIdList.length > 0) {
                    for (long gameId : rsp.gameIdList) {
                        GamePublishConfigInfo gameConfig = new GamePublishConfigInfo();
                        gameConfig.gameId = gameId;
                        configs.add(gameConfig);
                    }
                }
                configCache.replaceAll(configs);
                // The cache is replaced before dispatch, so a listener reading getConfigList on
                // the result already sees the new rows.
                dispatchResult(cmdId, protocolRequest, configs);
            }
        }
    }

    @Override
    protected void onRequestFailed(RequestType requestType, int cmdId, ProtocolRequest protocolRequest, ProtocolResponse protocolResponse) {
        if (null != protocolResponse) {
            // A failure with a null response is dropped without dispatch, and the cache stays
            // unchanged.
            dispatchCodedResult(cmdId, protocolRequest, protocolResponse.getResultCode(), protocolResponse.getResultMsg());
        }
    }

    public List<GamePublishConfigInfo> getConfigList() {
        // Loads from storage on every call rather than keeping a copy in memory.
        return null != configCache ? configCache.loadAll() : null;
    }

    public void requestConfig() {
        ProtocolRequest request = LazyProtocolRequest.Builder.create(1126)
                .setResponseClass(TGetTopicConfigRsp.class)
                .setRequestBody((MessageNano) null)
                .build();
        // No callback is passed, so the result only shows up as the cache update and dispatch in
        // onRequestSucceeded.
        requestRefresh(request, null);
    }


}
