package com.tencent.qqlive.mediaplayer.logic;

import android.content.Context;

import com.tencent.qqlive.mediaplayer.api.TVK_PlayerVideoInfo;

/**
 * Stand-in for the video player SDK's PlayerHelper: which player kind plays a video. This build
 * has one, the platform player.
 */
public class PlayerHelper {

    public static final int PLAYER_TYPE_SYSTEM = 1;

    private PlayerHelper() {
    }

    public static int getPlayerType(Context context, TVK_PlayerVideoInfo videoInfo) {
        return PLAYER_TYPE_SYSTEM;
    }
}
