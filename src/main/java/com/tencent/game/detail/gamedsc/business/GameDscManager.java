/*
 * Fetches a game's summary, total rating, user rating list and a single user's rating from the
 * server, and publishes or deletes a rating; each call is identified by a command number from 1201
 * to 1206. Request methods build a LazyProtocolRequest and hand it to the base class as a refresh,
 * or as a load-more for later rating-list pages. The base class then calls onRequestSucceeded or
 * onRequestFailed, which turn the response into a result for the caller's callback. Refresh
 * results for the summary, rating and list are also saved to three caches, which the load methods
 * read back on a thread pool.
 */
package com.tencent.game.detail.gamedsc.business;

import android.util.Log;

import com.tencent.bible.utils.thread.ThreadPool;
import com.tencent.game.detail.gamedsc.data.GameCommentInfo;
import com.tencent.game.detail.gamedsc.data.GameDscInfo;
import com.tencent.game.detail.gamedsc.data.GameRatingInfo;
import com.tencent.mtgp.app.base.manager.BaseModuleManager;
import com.tencent.mtgp.app.base.manager.RequestType;
import com.tencent.mtgp.app.base.manager.UIManagerCallback;
import com.tencent.mtgp.cache.db.ProtocolCacheManager;
import com.tencent.mtgp.network.request.LazyProtocolRequest;
import com.tencent.mtgp.network.request.ProtocolRequest;
import com.tencent.mtgp.network.request.ProtocolResponse;
import com.tencent.mtgp.proto.tgpmobile_proto.TDelGameRateReq;
import com.tencent.mtgp.proto.tgpmobile_proto.TGameSummaryInfoReq;
import com.tencent.mtgp.proto.tgpmobile_proto.TGameSummaryInfoRsp;
import com.tencent.mtgp.proto.tgpmobile_proto.TGetGameTotalRatesReq;
import com.tencent.mtgp.proto.tgpmobile_proto.TGetGameTotalRatesRsp;
import com.tencent.mtgp.proto.tgpmobile_proto.TGetUserGameRRInfoListReq;
import com.tencent.mtgp.proto.tgpmobile_proto.TGetUserGameRRInfoListRsp;
import com.tencent.mtgp.proto.tgpmobile_proto.TGetUserGameRRInfoReq;
import com.tencent.mtgp.proto.tgpmobile_proto.TGetUserGameRRInfoRsp;
import com.tencent.mtgp.proto.tgpmobile_proto.TPublishGameRateReq;

public class GameDscManager extends BaseModuleManager {
    private static final String TAG = GameDscManager.class.getSimpleName();
    /**
     * Set by requestGameDsc, requestGameRating and requestUserRateList, and read when a 1202 or
     * 1203 response arrives. Each rating or list result is therefore tagged with whichever id was
     * set most recently.
     */
    private long gameId;

    /**
     * Each cache stores one entity type in its own table, and the load methods look entries up by
     * game id.
     */
    private ProtocolCacheManager<GameDscInfo> dscCache = new ProtocolCacheManager<>(GameDscInfo.class,
            "game_detail_dsc_table", false);
    private ProtocolCacheManager<GameRatingInfo> ratingCache = new ProtocolCacheManager<>(GameRatingInfo.class,
            "game_detail_total_rate_table", false);
    private ProtocolCacheManager<GameCommentInfo>  commentCache = new ProtocolCacheManager<>(GameCommentInfo.class,
            "game_detail_comment_list_table", false);

    @Override
    protected void onRequestSucceeded(RequestType requestType, int cmd,
                                      ProtocolRequest request, ProtocolResponse response) {
        // Stays null when the response or its body is missing, so the callback is still called,
        // just with a null result.
        Object object = null;

        switch (cmd) {
            // game summary
            case 1201:
                if (response != null && response.getBody() != null) {
                    TGameSummaryInfoRsp rsp = (TGameSummaryInfoRsp) response.getBody();
                    GameDscInfo info = new GameDscInfo(rsp);

                    if (RequestType.Refresh == requestType) {
                        // A refresh stores the fresh summary before the result is dispatched.
                        dscCache.save(info);
                    }
                    object = info;
                }
                dispatchResult(cmd, request, object);
                break;
            // total rating
            case 1202:
                if (response != null && response.getBody() != null) {
                    TGetGameTotalRatesRsp rsp = (TGetGameTotalRatesRsp) response.getBody();
                    // The rating is built with the gameId field, not with a value taken from the
                    // request.
                    GameRatingInfo info = new GameRatingInfo(gameId, rsp);

                    if (RequestType.Refresh == requestType) {
                        ratingCache.save(info);
                    }

                    object = info;
                }
                dispatchResult(cmd, request, object);
                break;
            // user rating list
            case 1203:
                if (response != null && response.getBody() != null) {
                    TGetUserGameRRInfoListRsp rsp = (TGetUserGameRRInfoListRsp) response.getBody();
                    GameCommentInfo info = new GameCommentInfo(gameId, rsp);

                    // Only Refresh requests are cached. For the list, that means the first page
                    // (scopUserId 0); load-more pages are dispatched but never saved.
                    if (RequestType.Refresh == requestType) {
                        commentCache.save(info);
                    }

                    object = info;
                }
                dispatchResult(cmd, request, object);
                break;
            // single user rating
            case 1204:
                if (response != null && response.getBody() != null) {
                    // Only the info field of the response is passed on, not the whole response
                    // object.
                    object = ((TGetUserGameRRInfoRsp)(response.getBody())).info;
                }
                dispatchResult(cmd, request, object);
                break;
            // publish / delete rating
            case 1205:
            // Publish and delete requests set no response class, so success is reported with a
            // null result.
            case 1206:
                dispatchResult(cmd, request, null);
                break;
        }
    }

    public void loadGameDsc(final long gameId, final UIManagerCallback<GameDscInfo> callback) {
        if (null != callback) {
            // With a null callback nothing runs. The cache read happens on a pool thread, and
            // whatever findById returns is sent as an Add under command 1201, the same number a
            // network summary uses.
            ThreadPool.execute(new Runnable() {
                @Override
                public void run() {
                    GameDscInfo gameDscInfo = dscCache.findById(gameId);
                    callback.notifyResult(1201, RequestType.Add, gameDscInfo);
                }
            });
        }
    }

    public void loadGameRating(final long gameId, final UIManagerCallback<GameRatingInfo> callback) {
        if (null != callback) {
            ThreadPool.execute(new Runnable() {
                @Override
                public void run() {
                    GameRatingInfo gameDscInfo = ratingCache.findById(gameId);
                    callback.notifyResult(1202, RequestType.Add, gameDscInfo);
                }
            });
        }
    }

    public void loadGameComments(final long gameId, final UIManagerCallback<GameCommentInfo> callback) {
        if (null != callback) {
            ThreadPool.execute(new Runnable() {
                @Override
                public void run() {
                    GameCommentInfo info = commentCache.findById(gameId);
                    callback.notifyResult(1203, RequestType.Add, info);
                }
            });
        }
    }

    @Override
    protected void onRequestFailed(RequestType requestType, int cmd,
                                   ProtocolRequest request, ProtocolResponse response) {
        // The failure is forwarded with the server's code and message. With no response at all,
        // the caller sees code 0 and a null message.
        if (response != null) {
            Log.d(TAG, String.format("onRequestFailed,cmd=%d,resultCode=%d,resultMsg=%s", cmd, response.getResultCode(), response.getResultMsg()));
            callbackCodedResult(request, response.getResultCode(), response.getResultMsg());
        } else {
            callbackCodedResult(request, 0, null);
        }
    }

    public void requestGameDsc(long gameId, UIManagerCallback callback) {
        // The summary result is built only from the response, but this still changes the id used
        // for later rating and list responses.
        this.gameId = gameId;
        TGameSummaryInfoReq req = new TGameSummaryInfoReq();

        req.gameId = gameId;
        requestRefresh(LazyProtocolRequest.Builder
                .create(1201)
                .setResponseClass(TGameSummaryInfoRsp.class)
                .setRequestBody(req)
                .build(), callback);
    }

    public void requestGameRating(long gameId, UIManagerCallback callback) {
        this.gameId = gameId;
        TGetGameTotalRatesReq req = new TGetGameTotalRatesReq();

        req.gameId = gameId;
        requestRefresh(LazyProtocolRequest.Builder
                .create(1202)
                .setResponseClass(TGetGameTotalRatesRsp.class)
                .setRequestBody(req)
                .build(), callback);
    }

    /**
     * gameId, scopUserId and attachInfo are copied into the request unchanged, and scopUserId also
     * picks the request type. For example, 0 sends a refresh whose result is saved to the comment
     * cache, while 12345 sends a load-more that is not cached.
     */
    public void requestUserRateList(long gameId, long scopUserId, int attachInfo, UIManagerCallback callback) {
        this.gameId = gameId;
        TGetUserGameRRInfoListReq req = new TGetUserGameRRInfoListReq();

        req.gameId = gameId;
        req.scopUserId = scopUserId;
        req.attachInfo = attachInfo;

        LazyProtocolRequest lazyProtocolRequest = LazyProtocolRequest.Builder
                .create(1203)
                .setResponseClass(TGetUserGameRRInfoListRsp.class)
                .setRequestBody(req)
                .build();
        // first page refreshes, later pages load more
        if (0 == scopUserId) {
            requestRefresh(lazyProtocolRequest, callback);
        } else {
            requestLoadMore(lazyProtocolRequest, callback);
        }
    }

    public void requestUserRate(long gameId, long userId, UIManagerCallback callback) {
        // Unlike the other read requests, this one leaves the gameId field unchanged.
        TGetUserGameRRInfoReq req = new TGetUserGameRRInfoReq();

        req.gameId = gameId;
        req.userId = userId;
        requestRefresh(LazyProtocolRequest.Builder
                .create(1204)
                .setResponseClass(TGetUserGameRRInfoRsp.class)
                .setRequestBody(req)
                .build(), callback);
    }

    /**
     * rate and summary are sent as given; nothing here checks their range or content.
     */
    public void publishRate(long gameId, int rate, String summary, UIManagerCallback callback) {
        TPublishGameRateReq req = new TPublishGameRateReq();

        req.gameId = gameId;
        req.rate = rate;
        req.summary = summary;
        requestRefresh(LazyProtocolRequest.Builder
                .create(1205)
                .setRequestBody(req)
                .build(), callback);
    }

    /**
     * Targets the rating by rateId within the game. On success the callback receives a null
     * result.
     */
    public void deleteRate(long gameId, long rateId, UIManagerCallback callback) {
        TDelGameRateReq req = new TDelGameRateReq();

        req.gameId = gameId;
        req.rateId = rateId;
        requestRefresh(LazyProtocolRequest.Builder
                .create(1206)
                .setRequestBody(req)
                .build(), callback);
    }
}
