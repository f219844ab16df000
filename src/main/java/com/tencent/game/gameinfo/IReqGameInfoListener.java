/*
 * Receives a game info result or a request error; GameInfoFragment's section controllers implement
 * it.
 */
package com.tencent.game.gameinfo;

import com.tencent.game.gameinfo.data.GameInfoData;

/**
 * 游戏信息请求回调
 */

public interface IReqGameInfoListener {
    void onRequestError(int errorCode, String errorMessage);

    void onGameInfoLoaded(GameInfoData data);
}
