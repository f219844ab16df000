/*
 * Exposes cache operations to callers. Preload requests go to a new VideoPreloader for each call,
 * so no download-service state carries over from one request to the next. Stopping a task and
 * checking cache state go straight to the DownloadProxy singleton.
 */
package com.tencent.qqlive.mediaplayer.wrapper;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.qqlive.mediaplayer.api.TVK_ICacheMgr;
import com.tencent.qqlive.mediaplayer.api.TVK_PlayerVideoInfo;
import com.tencent.qqlive.mediaplayer.api.TVK_UserInfo;
import com.tencent.qqlive.mediaplayer.config.MediaPlayerConfig;
import com.tencent.qqlive.mediaplayer.download.proxy.DownloadProxy;
import com.tencent.qqlive.mediaplayer.utils.CommonUtils;
import com.tencent.qqlive.mediaplayer.utils.Logger;

public class CacheMgrImpl implements TVK_ICacheMgr {
    public CacheMgrImpl(Context context) {
    }

    @Override
    public void preLoadVideoById(Context context, TVK_UserInfo userInfo, TVK_PlayerVideoInfo videoInfo, String defn) {
        // A null videoInfo makes the preload by id a silent no-op. The preload by URL has no such
        // check and passes its arguments on as given.
        if (videoInfo != null) {
            new VideoPreloader().preloadById(context, userInfo, videoInfo, defn);
        }
    }

    @Override
    public void preLoadVideoByUrl(Context context, String cdnString, TVK_UserInfo userInfo, TVK_PlayerVideoInfo videoInfo) {
        new VideoPreloader().preloadByUrl(context, cdnString, userInfo, videoInfo);
    }

    @Override
    public void stopCacheData(int taskId) {
        // Any exception from the proxy is swallowed, so the caller gets no signal that stopping
        // failed.
        try {
            DownloadProxy.getInstance().stopTask(taskId);
        } catch (Exception e) {
        }
    }

    /**
     * Returns 2 when the video is fully cached, 1 when partly cached, else 0.
     */
    @Override
    public int isVideoCached(Context context, String cdnString, TVK_UserInfo userInfo, TVK_PlayerVideoInfo videoInfo, String defn) {
        int result = 0;
        try {
            String vid = "";
            // The key matches the one VideoPreloader uses: vid "abc" with defn "hd" gives
            // "abc.hd", and an empty defn gives "abc.msd". Without a vid, the file id comes from
            // the CDN URL. With neither a vid nor a URL the result is 0.
            if (videoInfo == null || TextUtils.isEmpty(videoInfo.getVid())) {
                if (TextUtils.isEmpty(cdnString)) {
                    return 0;
                }
                vid = CommonUtils.getFileIdFromUrl(cdnString);
            } else if (TextUtils.isEmpty(defn)) {
                vid = videoInfo.getVid() + ".msd";
            } else {
                vid = videoInfo.getVid() + "." + defn;
            }
            int service_type = 0;
            // A missing or empty cache_servers_type leaves service_type at 0. The following lines
            // map any value of 0 or below to the configured default, so "0" and "-1" both query
            // the default service.
            if (!(videoInfo == null || videoInfo.getConfigMap() == null || TextUtils.isEmpty(videoInfo.getConfigMap().get("cache_servers_type")))) {
                service_type = CommonUtils.parseInt(videoInfo.getConfigMap().get("cache_servers_type"), MediaPlayerConfig.PlayerConfig.cache_default_service_type);
            }
            int big_service_type = service_type > 0 ? service_type : MediaPlayerConfig.PlayerConfig.cache_default_service_type;
            // The full check runs before the size check, so a complete file reports 2 rather than
            // 1.
            if (DownloadProxy.getInstance().isCached(big_service_type, vid, 1)) {
                return 2;
            }
            if (DownloadProxy.getInstance().getCachedSize(service_type <= 0 ? MediaPlayerConfig.PlayerConfig.cache_default_service_type : service_type, vid, 1) > 0) {
                return 1;
            }
            return 0;
        } catch (Exception e) {
            Logger.log("CacheMgr.java", 0, 10, "MediaPlayerMgr", e.toString());
        }
        return result;
    }
}
