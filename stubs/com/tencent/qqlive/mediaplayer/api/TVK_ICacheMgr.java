package com.tencent.qqlive.mediaplayer.api;

import android.content.Context;

/**
 * Stand-in for the video player SDK's TVK_ICacheMgr: preloading videos into the player's cache.
 */
public interface TVK_ICacheMgr {

    void preLoadVideoById(Context context, TVK_UserInfo userInfo, TVK_PlayerVideoInfo videoInfo, String defn);

    void preLoadVideoByUrl(Context context, String cdnString, TVK_UserInfo userInfo, TVK_PlayerVideoInfo videoInfo);

    void stopCacheData(int taskId);

    /**
     * @return 2 when fully cached, 1 when partly, else 0
     */
    int isVideoCached(Context context, String cdnString, TVK_UserInfo userInfo, TVK_PlayerVideoInfo videoInfo,
                      String defn);
}
