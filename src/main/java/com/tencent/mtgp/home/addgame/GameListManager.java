/*
 * Sends the requests behind the game list: pages of games not yet followed, follow and unfollow,
 * and turns each reply into a callback. getGameList picks refresh or load-more by index.
 * onRequestSucceeded routes replies by command id, turns list replies into PageData and caches the
 * first page, and for follow and unfollow returns the row position carried as a request extra.
 * Failures of any command go back to the callback with the server's code and message.
 */
package com.tencent.mtgp.home.addgame;

import com.tencent.bible.amc.annotation.ModuleApi;
import com.tencent.bible.event.EventCenter;
import com.tencent.bible.utils.log.XLog;
import com.tencent.mtgp.app.base.manager.BaseModuleManager;
import com.tencent.mtgp.app.base.manager.RequestType;
import com.tencent.mtgp.app.base.manager.UIManagerCallback;
import com.tencent.mtgp.cache.db.ProtocolCacheManager;
import com.tencent.mtgp.home.addgame.data.GameInfo;
import com.tencent.mtgp.home.addgame.data.PageData;
import com.tencent.mtgp.network.request.LazyProtocolRequest;
import com.tencent.mtgp.network.request.ProtocolRequest;
import com.tencent.mtgp.network.request.ProtocolResponse;
import com.tencent.mtgp.proto.tgpmobile_proto.TCancelFollowGameReq;
import com.tencent.mtgp.proto.tgpmobile_proto.TFollowAuroraGameReq;
import com.tencent.mtgp.proto.tgpmobile_proto.TGetNotFollowGameReq;
import com.tencent.mtgp.proto.tgpmobile_proto.TGetNotFollowGameRsp;

import java.util.ArrayList;

/**
 * 游戏列表Manager
 */

@ModuleApi
public class GameListManager extends BaseModuleManager {

    /**
     * Holds the cached first page, which is cleared and rewritten on every successful refresh.
     */
    private ProtocolCacheManager<PageData> cacheManager = new ProtocolCacheManager<>(PageData.class);

    public void addCacheListener(ProtocolCacheManager.LoadCacheListener<PageData> cacheListener){
        // The listener is passed straight to loadAsync, so adding it is also what starts reading
        // the cache.
        cacheManager.loadAsync(cacheListener);
    }

    @ModuleApi
    public void getGameList(int startIndex, UIManagerCallback uiCallback){
        TGetNotFollowGameReq tGetNotFollowGameReq = new TGetNotFollowGameReq();
        // Each page asks for 10 games from startIndex.
        tGetNotFollowGameReq.count = 10;
        tGetNotFollowGameReq.startIndex = startIndex;
        LazyProtocolRequest gameListReq = LazyProtocolRequest.Builder
                .create(1220)
                .setRequestBody(tGetNotFollowGameReq)
                .setResponseClass(TGetNotFollowGameRsp.class).build();
        // Index 0 goes out as a refresh and any other as a load-more. onRequestSucceeded checks
        // that request type before caching, and GameListController branches on it.
        if(startIndex == 0){
            requestRefresh(gameListReq, uiCallback);
        }else{
            requestLoadMore(gameListReq, uiCallback);
        }
    }

    @ModuleApi
    public void followGame(long gameId, UIManagerCallback uiCallback){
        // Without a position, the callback receives 0.
        followGame(gameId, 0, uiCallback);
    }

    @ModuleApi
    public void unFollowGame(long gameId, UIManagerCallback uiCallback){
        unFollowGame(gameId , 0, uiCallback);
    }

    @ModuleApi
    public void followGame(long gameId, int position, UIManagerCallback uiCallback) {
        TFollowAuroraGameReq tFollowAuroraGameReq = new TFollowAuroraGameReq();
        tFollowAuroraGameReq.gameIds = new long[]{gameId};

        LazyProtocolRequest request = LazyProtocolRequest.Builder
                .create(1209)
                .setRequestBody(tFollowAuroraGameReq)
                .setResponseClass(null).build();
        // gameId and position ride on the request as extras and are read back in onRequestSucceeded.
        request.putExtra("GAME_ID", gameId);
        request.putExtra("POSITION", position);
        // Follow goes through requestAdd with no response class, so success is decided only by the
        // command id in onRequestSucceeded.
        requestAdd(request, uiCallback);
    }

    @ModuleApi
    public void unFollowGame(long gameId, int position, UIManagerCallback uiCallback) {
        TCancelFollowGameReq tCancelFollowGameReq = new TCancelFollowGameReq();
        tCancelFollowGameReq.gameId = gameId;

        LazyProtocolRequest request = LazyProtocolRequest.Builder
                .create(1222)
                .setRequestBody(tCancelFollowGameReq)
                .setResponseClass(null).build();
        // Unfollow is sent compressed with flag 1 through requestUpdate, unlike follow, which uses
        // requestAdd.
        request.setCompressed(true);
        request.setFlags(1);
        request.putExtra("GAME_ID", gameId);
        request.putExtra("POSITION", position);
        requestUpdate(request, uiCallback);
    }

    @Override
    protected void onRequestSucceeded(RequestType eventType, int cmd, ProtocolRequest request, ProtocolResponse response) {
        super.onRequestSucceeded(eventType, cmd, request, response);

        XLog.log("cmd :",cmd, " response.getResultCode() : ",response.getResultCode()," response.getResultMsg() : ",response.getResultMsg());
        // Each case matches the command id used when the request was built, so a new kind of
        // request needs its own case here.
        switch (cmd){
            case 1220:
                TGetNotFollowGameRsp rspBody = (TGetNotFollowGameRsp) response.getBody();
                if (rspBody == null) {
                    // An empty body is reported as a coded failure that carries the reply's result
                    // code.
                    callbackCodedResult(request, response.getResultCode(), "后台数据为空");
                } else {
                    PageData data = toPageData(rspBody);
                    if(RequestType.Refresh == eventType){
                        // Clearing before saving keeps only the newest first page in the cache;
                        // load-more pages are never cached.
                        cacheManager.clear();
                        cacheManager.save(data);
                    }
                    callbackResult(request, data);
                }
                break;
            case 1209:
                if(null != request && request instanceof LazyProtocolRequest){
                    long id = 0;
                    // Missing or mistyped extras fall back to 0 for both the id and the position.
                    if(request.getExtra("GAME_ID") instanceof Long) {
                        id = (Long)request.getExtra("GAME_ID");
                    }
                    int position = 0;
                    if(request.getExtra("POSITION") instanceof Integer) {
                        position = (Integer)request.getExtra("POSITION");
                    }
                    this.callbackResult(request, Integer.valueOf(position));
                    // After the callback, a choose_game event is posted with id 1 for follow, or 2
                    // for unfollow below, and it carries the game id.
                    EventCenter.getInstance().post("choose_game", 1, Long.valueOf(id));
                }
                break;
            case 1222:
                if(null != request && request instanceof LazyProtocolRequest){
                    long id = 0;
                    if(request.getExtra("GAME_ID") instanceof Long) {
                        id = (Long)request.getExtra("GAME_ID");
                    }
                    int position = 0;
                    if(request.getExtra("POSITION") instanceof Integer) {
                        position = (Integer)request.getExtra("POSITION");
                    }
                    this.callbackResult(request, Integer.valueOf(position));
                    EventCenter.getInstance().post("choose_game", 2, Long.valueOf(id));
                }
                break;
        }

    }

    @Override
    protected void onRequestFailed(RequestType eventType, int cmd, ProtocolRequest request, ProtocolResponse response) {
        super.onRequestFailed(eventType, cmd, request, response);

        XLog.log("cmd :",cmd, " response.getResultCode() : ",response.getResultCode()," response.getResultMsg() : ",response.getResultMsg());
        // Every failed command, list pages included, reaches the callback as a coded result with
        // the server's code and message.
        callbackCodedResult(request , response.getResultCode(), response.getResultMsg());

    }

    private PageData toPageData(TGetNotFollowGameRsp tGetNotFollowGameRsp){
        PageData pageData;
        // Returns null only for a null reply; otherwise the list may still be empty.
        if (tGetNotFollowGameRsp == null) {
            pageData = null;
        } else {
            pageData = new PageData();
            pageData.hasNext = tGetNotFollowGameRsp.hasNext;
            pageData.gameInfoList = new ArrayList<>();
            // Extra games are placed before the regular ones, and entries that the factory turns
            // into null are skipped.
            if(null != tGetNotFollowGameRsp.extraGameList && tGetNotFollowGameRsp.extraGameList.length>0 ){
                for(int i = 0; i<tGetNotFollowGameRsp.extraGameList.length; i++){
                    GameInfo gameInfo = GameInfo.Factory.fromDetailInfo(tGetNotFollowGameRsp.extraGameList[i]);
                    if(null!=gameInfo){
                        pageData.gameInfoList.add(gameInfo);
                    }
                }

            }
            // For example, 2 extra games and 10 regular games give 12 rows but a nextIndex of 10,
            // so paging follows the server's regular list; with no regular games nextIndex is 0.
            if(null != tGetNotFollowGameRsp.gameList && tGetNotFollowGameRsp.gameList.length>0 ){
                for(int i = 0; i<tGetNotFollowGameRsp.gameList.length; i++){
                    GameInfo gameInfo = GameInfo.Factory.fromDetailInfo(tGetNotFollowGameRsp.gameList[i]);
                    if(null!=gameInfo){
                        pageData.gameInfoList.add(gameInfo);
                    }
                }

                // 分页只计算 gameList 的条数
                pageData.nextIndex = tGetNotFollowGameRsp.gameList.length;
            }else{
                pageData.nextIndex = 0;
            }
        }

        return pageData;
    }
}
