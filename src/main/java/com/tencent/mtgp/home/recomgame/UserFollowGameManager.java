package com.tencent.mtgp.home.recomgame;

import com.google.protobuf.nano.MessageNano;
import com.tencent.bible.utils.log.DLog;
import com.tencent.mtgp.app.base.manager.BaseModuleManager;
import com.tencent.mtgp.app.base.manager.RequestType;
import com.tencent.mtgp.app.base.manager.UIManagerCallback;
import com.tencent.mtgp.cache.db.ProtocolCacheManager;
import com.tencent.mtgp.guide.data.GameInfo;
import com.tencent.mtgp.home.LoginSpecialManager;
import com.tencent.mtgp.home.recomgame.data.FollowGameInfo;
import com.tencent.mtgp.home.recomgame.data.RecommFollowGameInfo;
import com.tencent.mtgp.home.switcher.SwitchGameHelper;
import com.tencent.mtgp.login.LoginManager;
import com.tencent.mtgp.network.request.LazyProtocolRequest;
import com.tencent.mtgp.network.request.ProtocolRequest;
import com.tencent.mtgp.network.request.ProtocolResponse;
import com.tencent.mtgp.proto.tgpmobile_proto.TGameSimpleInfo;
import com.tencent.mtgp.proto.tgpmobile_proto.TGetUserFollowAuroraGameRsp;
import com.tencent.mtgp.proto.tgpmobile_proto.TGetUserFollowGameRsp;
import com.tencent.mtgp.proto.tgpmobile_proto.TManageGameInfo;
import com.tencent.mtgp.proto.tgpmobile_proto.TPlatformInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户关注的游戏管理器
 */
public class UserFollowGameManager extends BaseModuleManager {
    private FollowGameInfo selectedGame;

    private ProtocolCacheManager<RecommFollowGameInfo> recommendCache = new ProtocolCacheManager<RecommFollowGameInfo>(
            RecommFollowGameInfo.class,null,true
    );
    /**
     * GetHomeFollowGamesRequest results are handled under command id 1210 below.
     */
    public void requestHomeFollowGames(UIManagerCallback uiManagerCallback){
        requestRefresh(new GetHomeFollowGamesRequest(),uiManagerCallback);
    }

    public List<RecommFollowGameInfo> getRecommendGames(){
        return recommendCache!=null ? recommendCache.loadAll() : null;
    }

    private ProtocolCacheManager<FollowGameInfo> followGameCache = new ProtocolCacheManager<FollowGameInfo>(
            FollowGameInfo.class,null,true
    );

    public void requestUserFollowGames(UIManagerCallback uiManagerCallback){
        LazyProtocolRequest.Builder builder = LazyProtocolRequest.Builder.create(1221);
        builder.setResponseClass(TGetUserFollowGameRsp.class).setRequestBody((MessageNano)null);
        requestRefresh(builder.build(), uiManagerCallback);
    }

    public List<FollowGameInfo> getFollowGames(){
        return followGameCache!=null ? followGameCache.loadAll() : null;
    }

    /**
     * Holds at most one entry: saveSelectedGame clears the cache before saving, and a null game
     * just empties it.
     */
    private ProtocolCacheManager<FollowGameInfo> selectedGameCache = new ProtocolCacheManager<FollowGameInfo>(
            FollowGameInfo.class,"SELECT_GAME_ID",true
    );
    public void saveSelectedGame(FollowGameInfo game){
        if(selectedGameCache!=null){
            selectedGameCache.clear();
            if(game!=null){
                selectedGameCache.save(game);
            }
        }
        selectedGame = game;
    }

    /**
     * Always re-reads from the cache and overwrites the in-memory field, so it never returns a
     * stale selection.
     */
    public FollowGameInfo getSelectedGame(){
        selectedGame = null;
        if(selectedGameCache!=null){
            List<FollowGameInfo> list = selectedGameCache.loadAll();
            selectedGame = list!=null && list.size()>0 ? list.get(0) : null;
        }
        return selectedGame;
    }

    /**
     * Only runs for guests. A null or empty list leaves the cache untouched. Games with id <= 0
     * are cached but not recorded as selected.
     */
    public void cacheGuestGames(List<GameInfo> games){
        if(!LoginManager.getInstance().isLogined()){
            // 游客缓存数据
            ArrayList<FollowGameInfo> infos = new ArrayList<FollowGameInfo>(0);
            ArrayList<Long> selectGameIds = new ArrayList<Long>(0);
            if(games!=null && games.size()>0){
                for(GameInfo info: games){
                    if(info!=null) {
                        infos.add(FollowGameInfo.create(info, true));
                        if(info.id>0){
                            selectGameIds.add(info.id);
                        }
                    }
                }
                followGameCache.replaceAll(infos);

                if(infos.size()>0){
                    LoginSpecialManager.getInstance().markPoolDealt();
                }
                if(selectGameIds.size()>0){
                    LoginSpecialManager.getInstance().saveGuestSelectedGames(selectGameIds);
                }
            }
        }
    }


    @Override
    protected void onRequestSucceeded(RequestType requestType, int id, ProtocolRequest request, ProtocolResponse response) {
        super.onRequestSucceeded(requestType, id, request, response);
        switch(id){
            case 1210:
                if(response!=null && response.getBody()!=null && response.getBody() instanceof TGetUserFollowAuroraGameRsp){
                    DLog.debug("UserFollowGameManager","UserFollowGameManager onRequestSucessed resultcode="+response.getResultCode()+",msg="+response.getResultMsg());
                    TGetUserFollowAuroraGameRsp rsp = (TGetUserFollowAuroraGameRsp)response.getBody();
                    if(rsp!=null){
                        // The cache is cleared before the response is parsed. It is only refilled
                        // for Refresh requests that return games, so other cases leave it empty.
                        recommendCache.clear();
                        ArrayList<RecommFollowGameInfo> recommFollowGameInfos = new ArrayList<RecommFollowGameInfo>();
                        if(rsp.gameInfos!=null && rsp.gameInfos.length>0){
                            for(TManageGameInfo manageGameInfo : rsp.gameInfos){
                                if(manageGameInfo!=null){
                                    recommFollowGameInfos.add(RecommFollowGameInfo.create(manageGameInfo,rsp.result));
                                }
                            }
                            // Only Refresh results are written to the cache. The parsed list is
                            // still dispatched in every case, including when it is empty.
                            if(requestType==RequestType.Refresh) {
                                recommendCache.replaceAll(recommFollowGameInfos);
                            }
                        }
                        dispatchResult(id, request, recommFollowGameInfos,rsp);
                    }
                }
                break;
            case 1221:
                DLog.debug("UserFollowGameManager", "UserFollowGameManager onRequestSucessed games");
                if(response!=null && response.getBody()!=null && response.getBody() instanceof TGetUserFollowGameRsp){
                    TGetUserFollowGameRsp rsp = (TGetUserFollowGameRsp)response.getBody();
                    // The whole response goes to SwitchGameHelper first, before the entries with
                    // id <= 0 are dropped.
                    SwitchGameHelper.getInstance().updateFollowGames(rsp);
                    if(rsp!=null){
                        followGameCache.clear();
                        ArrayList<FollowGameInfo> followGameInfos = new ArrayList<FollowGameInfo>();
                        if(rsp.games!=null && rsp.games.length>0){
                            for(TGameSimpleInfo gameSimpleInfo: rsp.games){
                                if(gameSimpleInfo!=null && gameSimpleInfo.gameId>0) {
                                    followGameInfos.add(FollowGameInfo.create(gameSimpleInfo, rsp.hasMore));
                                }
                            }
                        }
                        // Platforms are added after games in the same list, so the first entry,
                        // which is the default selection, is a game when one exists.
                        if(rsp.platforms!=null && rsp.platforms.length>0){
                            for(TPlatformInfo platformInfo : rsp.platforms){
                                if(platformInfo!=null && platformInfo.platformId>0){
                                    followGameInfos.add(FollowGameInfo.create(platformInfo));
                                }
                            }
                        }
                        if(requestType==RequestType.Refresh) {
                            followGameCache.replaceAll(followGameInfos);
                        }

                        SwitchGameHelper.getInstance().clearIfFollowed(followGameInfos);

                        dispatchResult(id, request, followGameInfos);
                    }
                }
                break;
        }
    }

    @Override
    protected void onRequestFailed(RequestType requestType, int id, ProtocolRequest request, ProtocolResponse response) {
        super.onRequestFailed(requestType, id, request, response);
        // Failures with no response are not dispatched, so callers waiting on onCodedResult get no
        // call.
        if(response!=null) {
            DLog.debug("UserFollowGameManager", "UserFollowGameManager onRequestFailed resultcode=" + response.getResultCode() + ",msg=" + response.getResultMsg());
            dispatchCodedResult(id, request, response.getResultCode(), response.getResultMsg());
        }
    }
}
