package com.tencent.qqlive.mediaplayer.live;

import android.content.Context;

import com.tencent.qqlive.mediaplayer.api.TVK_UserInfo;
import com.tencent.qqlive.mediaplayer.utils.Logger;

import java.util.Map;

/**
 * Stand-in for the video player SDK's LiveInfoManager, which asks the live service where a live
 * stream can be played from. This build has no live service: a request is only logged.
 */
public class LiveInfoManager {

    private static LiveInfoManager instance;

    private LiveInfoManager() {
    }

    public static synchronized LiveInfoManager getInstance(Context context) {
        if (instance == null) {
            instance = new LiveInfoManager();
        }
        return instance;
    }

    public void requestLiveInfo(TVK_UserInfo userInfo, String programId, String definition, int playerType,
                                boolean isPreload, Map<String, String> extraInfo) {
        Logger.log("LiveInfoManager.java", 0, 20, "MediaPlayerMgr", "no live service for: " + programId);
    }
}
