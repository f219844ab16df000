/*
 * Builds and sends three protocol requests for the add-game list: a page of games (command 1220),
 * follow (1209) and unfollow (1222). It turns their responses into callback results.
 * onRequestSucceeded switches on the command. List responses become PageData, are cached when they
 * come from a refresh, and are returned. Follow and unfollow responses return the game id stored
 * on the request and post a choose_game event. Failures pass the server's code and message
 * straight to the caller's coded-result callback.
 */
package com.tencent.game.addgame;

import com.tencent.bible.amc.annotation.ModuleApi;
import com.tencent.bible.event.EventCenter;
import com.tencent.bible.utils.log.XLog;
import com.tencent.game.addgame.data.GameInfo;
import com.tencent.game.addgame.data.PageData;
import com.tencent.mtgp.app.base.manager.BaseModuleManager;
import com.tencent.mtgp.app.base.manager.RequestType;
import com.tencent.mtgp.app.base.manager.UIManagerCallback;
import com.tencent.mtgp.cache.db.ProtocolCacheManager;
import com.tencent.mtgp.network.request.LazyProtocolRequest;
import com.tencent.mtgp.network.request.ProtocolRequest;
import com.tencent.mtgp.network.request.ProtocolResponse;
import com.tencent.mtgp.proto.tgpmobile_proto.TCancelFollowGameReq;
import com.tencent.mtgp.proto.tgpmobile_proto.TFollowAuroraGameReq;
import com.tencent.mtgp.proto.tgpmobile_proto.TGetNotFollowGameReq;
import com.tencent.mtgp.proto.tgpmobile_proto.TGetNotFollowGameRsp;

import java.util.ArrayList;

@ModuleApi
public class GameListManager extends BaseModuleManager {

    private ProtocolCacheManager<PageData> pageCache = new ProtocolCacheManager<>(PageData.class);

    public void addCacheListener(ProtocolCacheManager.LoadCacheListener<PageData> listener) {
        // Starts an async load of the cached pages and reports them to listener.
        pageCache.loadAsync(listener);
    }

    @ModuleApi
    public void getGameList(int index, UIManagerCallback callback) {
        TGetNotFollowGameReq req = new TGetNotFollowGameReq();
        // Each page asks for 20 entries, and index is sent in the type field as the offset.
        req.count = 20;
        req.type = index;

        LazyProtocolRequest protocolReq = LazyProtocolRequest.Builder.create(1220)
                .setRequestBody(req)
                .setResponseClass(TGetNotFollowGameRsp.class)
                .build();
        // Index 0 goes out as a refresh and any other index as a load-more. That choice sets the
        // RequestType the callback sees and decides whether the result is cached.
        if (index == 0) {
            requestRefresh(protocolReq, callback);
        } else {
            requestLoadMore(protocolReq, callback);
        }
    }

    @ModuleApi
    public void followGame(long gameId, UIManagerCallback callback) {
        // The position defaults to 0.
        followGame(gameId, 0, callback);
    }

    @ModuleApi
    public void unFollowGame(long gameId, UIManagerCallback callback) {
        unFollowGame(gameId, 0, callback);
    }

    @ModuleApi
    public void followGame(long gameId, int position, UIManagerCallback callback) {
        TFollowAuroraGameReq req = new TFollowAuroraGameReq();
        req.gameIds = new long[]{gameId};
        LazyProtocolRequest request = LazyProtocolRequest.Builder.create(1209)
                .setRequestBody(req)
                .setResponseClass(null)
                .build();
        // The id and position travel on the request as extras, so the success handler can report
        // which game changed.
        request.putExtra("GAME_ID", gameId);
        request.putExtra("POSITION", position);
        requestAdd(request, callback);
    }

    @ModuleApi
    public void unFollowGame(long gameId, int position, UIManagerCallback callback) {
        TCancelFollowGameReq req = new TCancelFollowGameReq();
        req.gameId = gameId;
        LazyProtocolRequest request = LazyProtocolRequest.Builder.create(1222)
                .setRequestBody(req)
                .setResponseClass(null)
                .build();
        request.setCompressed(true);
        request.setFlags(1);
        request.putExtra("GAME_ID", gameId);
        request.putExtra("POSITION", position);
        // Unfollow is sent through requestUpdate, while follow is sent through requestAdd.
        requestUpdate(request, callback);
    }

    @Override
    protected void onRequestSucceeded(RequestType type, int cmd, ProtocolRequest request, ProtocolResponse response) {
        super.onRequestSucceeded(type, cmd, request, response);
        XLog.log("cmd :", cmd, " response.getResultCode() : ", response.getResultCode(), " response.getResultMsg() : ", response.getResultMsg());
        switch (cmd) {
            case 1220:
                TGetNotFollowGameRsp rsp = (TGetNotFollowGameRsp) response.getBody();
                if (rsp == null) {
                    // A missing body becomes a coded failure that carries the response's result
                    // code and a fixed message.
                    callbackCodedResult(request, response.getResultCode(), "后台数据为空");
                } else {
                    PageData pageData = convertToPageData(rsp);
                    // Only refresh results touch the cache: it is cleared and this page stored.
                    if (type == RequestType.Refresh) {
                        pageCache.clear();
                        pageCache.save(pageData);
                    }
                    callbackResult(request, pageData);
                }
                break;

            case 1209:
                if (request != null && request instanceof LazyProtocolRequest) {
                    long gameId = 0;
                    if (request.getExtra("GAME_ID") instanceof Long) {
                        // The extra was stored from a long, so it comes back boxed as Long. If it
                        // is missing, the id stays 0.
                        gameId = (long) request.getExtra("GAME_ID");
                    }
                    callbackResult(request, gameId);
                    // The event is posted after the callback. Follow posts 1 with the game id, and
                    // unfollow posts 2 below.
                    EventCenter.getInstance().post("choose_game", 1, gameId);
                }
                break;
            case 1222:
                if (request != null && request instanceof LazyProtocolRequest) {
                    long gameId = 0;
                    if (request.getExtra("GAME_ID") instanceof Long) {
                        gameId = (long) request.getExtra("GAME_ID");
                    }
                    callbackResult(request, gameId);
                    EventCenter.getInstance().post("choose_game", 2, gameId);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onRequestFailed(RequestType type, int cmd, ProtocolRequest request, ProtocolResponse response) {
        super.onRequestFailed(type, cmd, request, response);
        XLog.log("cmd :", cmd, " response.getResultCode() : ", response.getResultCode(), " response.getResultMsg() : ", response.getResultMsg());

        // Every failed command, whatever its number, reaches the caller as a coded result.
        callbackCodedResult(request, response.getResultCode(), response.getResultMsg());
    }

    private PageData convertToPageData(TGetNotFollowGameRsp rsp) {
        if (rsp == null) {
            return null;
        }
        PageData pageData = new PageData();
        pageData.hasNext = rsp.hasMore;
        pageData.gameInfoList = new ArrayList<>();
        // Platform entries come first in the list, then games. Entries that the factory returns as
        // null are dropped.
        if (rsp.platforms != null && rsp.platforms.length > 0) {
            for (int i = 0; i < rsp.platforms.length; i++) {
                GameInfo info = GameInfo.Factory.fromPlatformInfo(rsp.platforms[i]);
                if (info != null) {
                    pageData.gameInfoList.add(info);
                }
            }
        }
        if (rsp.games != null && rsp.games.length > 0) {
            for (int i = 0; i < rsp.games.length; i++) {
                GameInfo info = GameInfo.Factory.fromGameDetail(rsp.games[i]);
                if (info != null) {
                    pageData.gameInfoList.add(info);
                }
            }
            // nextIndex counts only games, not platforms. For example, 2 platforms and 18 games
            // give a 20-item list but a nextIndex of 18.
            pageData.nextIndex = rsp.games.length;
        } else {
            pageData.nextIndex = 0;
        }
        return pageData;
    }
}
