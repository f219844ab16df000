/*
 * Starts background caching of a video through DownloadProxy. It either asks the VOD service for a
 * vid's play URL or uses a given URL directly. Both paths first make sure a download service of
 * the requested type is initialised, tracked by cacheEnabled and serviceType. They then create a
 * task keyed by "vid.defn", "vid.msd" or a file id from the URL, set it to state 6, and start a
 * timed preload or a file download. For play type 1 only a live-info request is sent.
 */
package com.tencent.qqlive.mediaplayer.wrapper;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.httpproxy.apiinner.IPlayManager;
import com.tencent.qqlive.mediaplayer.api.TVK_PlayerVideoInfo;
import com.tencent.qqlive.mediaplayer.api.TVK_UserInfo;
import com.tencent.qqlive.mediaplayer.config.MediaPlayerConfig;
import com.tencent.qqlive.mediaplayer.download.proxy.DownloadProxy;
import com.tencent.qqlive.mediaplayer.live.LiveInfoManager;
import com.tencent.qqlive.mediaplayer.logic.PlayInfoListener;
import com.tencent.qqlive.mediaplayer.logic.PlayListenerAdapter;
import com.tencent.qqlive.mediaplayer.logic.PlayerHelper;
import com.tencent.qqlive.mediaplayer.utils.CommonUtils;
import com.tencent.qqlive.mediaplayer.utils.Logger;
import com.tencent.qqlive.mediaplayer.vodcgi.VideoInfo;
import com.tencent.qqlive.mediaplayer.vodcgi.VodPlayManager;

public class VideoPreloader {
    /**
     * Id of the task created by the most recent successful preload path.
     */
    private int cacheTaskId;
    /**
     * True once initService has returned 0 for serviceType. It keeps the same service from being
     * initialised twice.
     */
    private boolean cacheEnabled;
    private Context context;
    private IPlayManager playManager;
    /**
     * Service type the download service was last initialised with. It starts at the configured
     * default, so a first request for the default type, or for type 0, takes the init-once branch.
     */
    private int serviceType;
    private TVK_PlayerVideoInfo videoInfo;
    private TVK_UserInfo userInfo;

    public VideoPreloader() {
        this.cacheEnabled = false;
        this.serviceType = MediaPlayerConfig.PlayerConfig.cache_default_service_type;
        this.playManager = null;
        this.cacheTaskId = 0;
    }

    /**
     * Play type 2 sends an asynchronous VOD request and finishes in onPlayInfoData. Play type 1
     * goes to LiveInfoManager. Any other type does nothing after the log line.
     */
    public void preloadById(Context context, TVK_UserInfo userInfo, TVK_PlayerVideoInfo videoInfo, String defn) {
        if (videoInfo == null) {
            Logger.log("CacheMgr.java", 0, 10, "MediaPlayerMgr", "videoinfo is null ");
        } else if (context == null) {
            Logger.log("CacheMgr.java", 0, 10, "MediaPlayerMgr", "context is null ");
        } else {
            Logger.log("CacheMgr.java", 0, 40, "MediaPlayerMgr", "preLoadVideoById, id: " + videoInfo.getVid() + ", type: " + videoInfo.getPlayType());
            // The fields are set before the request goes out because the callback reads videoInfo
            // and context from this instance, not from the parameters.
            this.videoInfo = videoInfo;
            this.userInfo = userInfo;
            this.context = context;
            if (2 == this.videoInfo.getPlayType()) {
                PlayListenerAdapter playListener = new PlayListenerAdapter(new PlayInfoListener() {
                    @Override
                    public void onPlayInfoData(int errCode, VideoInfo info) {
                        try {
                            int service_type = 0;
                            String filename;
                            if (info == null) {
                                Logger.log("CacheMgr.java", 0, 10, "MediaPlayerMgr", "onPlayInfoData, info is error ");
                                return;
                            }
                            int big_service_type = MediaPlayerConfig.PlayerConfig.cache_default_service_type;
                            // cache_servers_type selects the download service. A missing or empty
                            // entry keeps the configured default.
                            if (VideoPreloader.this.videoInfo != null && VideoPreloader.this.videoInfo.getConfigMap() != null && !TextUtils.isEmpty(VideoPreloader.this.videoInfo.getConfigMap().get("cache_servers_type"))) {
                                big_service_type = CommonUtils.parseInt(VideoPreloader.this.videoInfo.getConfigMap().get("cache_servers_type"), MediaPlayerConfig.PlayerConfig.cache_default_service_type);
                            }
                            if (VideoPreloader.this.videoInfo != null && VideoPreloader.this.videoInfo.getConfigMap() != null && !TextUtils.isEmpty(VideoPreloader.this.videoInfo.getConfigMap().get("cache_duration"))) {
                                // Despite its name, service_type here holds the cache_duration
                                // value. When the preload starts, 0 means use
                                // preload_default_time.
                                service_type = CommonUtils.parseInt(VideoPreloader.this.videoInfo.getConfigMap().get("cache_duration"), 0);
                            }
                            // There are three cases. If the requested type equals serviceType or
                            // is 0, the default service is initialised once. If caching is already
                            // on with another type, that service is deinitialised and the
                            // requested one initialised. If nothing is initialised yet, the
                            // requested type is initialised. Example: with default D and
                            // cache_servers_type 3 (not D), a fresh instance skips the first
                            // branch, has cacheEnabled false, and takes the third branch, ending
                            // with serviceType 3.
                            if (VideoPreloader.this.serviceType == big_service_type || big_service_type == 0) {
                                if (!VideoPreloader.this.cacheEnabled && DownloadProxy.getInstance().initService(VideoPreloader.this.context, MediaPlayerConfig.PlayerConfig.cache_default_service_type, MediaPlayerConfig.PlayerConfig.preload_download_folder) == 0) {
                                    VideoPreloader.this.cacheEnabled = true;
                                    VideoPreloader.this.serviceType = MediaPlayerConfig.PlayerConfig.cache_default_service_type;
                                }
                            } else if (VideoPreloader.this.cacheEnabled) {
                                DownloadProxy.getInstance().deinitService(VideoPreloader.this.serviceType);
                                VideoPreloader.this.cacheEnabled = false;
                                if (DownloadProxy.getInstance().initService(VideoPreloader.this.context, big_service_type, MediaPlayerConfig.PlayerConfig.preload_download_folder) == 0) {
                                    VideoPreloader.this.cacheEnabled = true;
                                    VideoPreloader.this.serviceType = big_service_type;
                                }
                            } else if (DownloadProxy.getInstance().initService(VideoPreloader.this.context, big_service_type, MediaPlayerConfig.PlayerConfig.preload_download_folder) == 0) {
                                VideoPreloader.this.cacheEnabled = true;
                                VideoPreloader.this.serviceType = big_service_type;
                            }
                            // The file name matches the key that isVideoCached builds: vid "abc"
                            // with definition "hd" gives "abc.hd", and an empty definition gives
                            // "abc.msd".
                            String defn = info.getCurDefinition().getmDefn();
                            String filename2;
                            if (TextUtils.isEmpty(defn)) {
                                if (VideoPreloader.this.videoInfo == null) {
                                    filename2 = "";
                                } else {
                                    filename2 = VideoPreloader.this.videoInfo.getVid() + ".msd";
                                }
                                filename = filename2;
                            } else if (VideoPreloader.this.videoInfo == null) {
                                filename2 = "";
                                filename = filename2;
                            } else {
                                filename2 = VideoPreloader.this.videoInfo.getVid() + "." + defn;
                                filename = filename2;
                            }
                            // From here on, big_service_type holds the returned task id, not a
                            // service type.
                            big_service_type = DownloadProxy.getInstance().createTask(VideoPreloader.this.serviceType, 1, filename, true, 0);
                            // With a URL list, only the first entry of getUrlArray is used.
                            // Otherwise the single play URL is used.
                            if (info.getUrlInfoList() != null) {
                                DownloadProxy.getInstance().setTaskUrl(big_service_type, 1, info.getUrlArray()[0], 0L, 0);
                            } else {
                                DownloadProxy.getInstance().setTaskUrl(big_service_type, 1, info.getPlayUrl(), 0L, 0);
                            }
                            DownloadProxy.getInstance().setTaskState(VideoPreloader.this.serviceType, big_service_type, 6);
                            // Example: cache_duration "30" preloads with duration 30. A missing,
                            // empty or "0" entry uses preload_default_time.
                            DownloadProxy.getInstance().startPreload(VideoPreloader.this.serviceType, big_service_type, 1, service_type > 0 ? service_type : MediaPlayerConfig.PlayerConfig.preload_default_time, true, 0);
                            VideoPreloader.this.cacheTaskId = big_service_type;
                        } catch (Exception e) {
                            Logger.logException("MediaPlayerMgr", e);
                        }
                    }
                });
                VodPlayManager tempPlayerMgr = new VodPlayManager();
                if (tempPlayerMgr instanceof VodPlayManager) {
                    this.playManager = tempPlayerMgr;
                }
                // The listener is attached before setNextVid issues the request that leads to
                // onPlayInfoData.
                this.playManager.setPlayListener(playListener);
                this.playManager.setNextVid(context, this.videoInfo.getVid(), defn, true, false, true, -1L, 0L);
            } else if (1 == this.videoInfo.getPlayType()) {
                LiveInfoManager liveMgr = LiveInfoManager.getInstance(context);
                // The player type is worked out from the context and video info and sent with the
                // live request. No cache task is created on this path.
                int playerType = PlayerHelper.getPlayerType(context, videoInfo);
                liveMgr.requestLiveInfo(userInfo, this.videoInfo.getVid(), defn, playerType, false, null);
            }
        }
    }

    /**
     * Unlike preloadById, this runs synchronously. Its key is "vid.msd" when a vid is set,
     * otherwise the file id from the URL. A file_dir entry in the config map switches from a
     * preload task to a whole-file download into that folder.
     */
    public void preloadByUrl(Context context, String url, TVK_UserInfo userInfo, TVK_PlayerVideoInfo videoInfo) {
        int i = 0;
        try {
            this.videoInfo = videoInfo;
            this.context = context;
            String vid = "";
            if (this.videoInfo == null || TextUtils.isEmpty(this.videoInfo.getVid())) {
                vid = CommonUtils.getFileIdFromUrl(url);
            } else {
                vid = this.videoInfo.getVid() + ".msd";
            }
            int service_type = MediaPlayerConfig.PlayerConfig.cache_default_service_type;
            if (this.videoInfo != null && this.videoInfo.getConfigMap() != null && !TextUtils.isEmpty(this.videoInfo.getConfigMap().get("cache_servers_type"))) {
                service_type = CommonUtils.parseInt(this.videoInfo.getConfigMap().get("cache_servers_type"), MediaPlayerConfig.PlayerConfig.cache_default_service_type);
            }
            String downloadFolder = "";
            if (!(this.videoInfo == null || this.videoInfo.getConfigMap() == null || TextUtils.isEmpty(this.videoInfo.getConfigMap().get("file_dir")))) {
                downloadFolder = this.videoInfo.getConfigMap().get("file_dir");
            }
            // When the requested type differs from serviceType, this path does not deinitialise
            // the current service, unlike the callback in preloadById. It clears cacheEnabled and
            // sets it again only if the new init returns 0.
            if (this.serviceType == service_type || service_type == 0) {
                if (!this.cacheEnabled && DownloadProxy.getInstance().initService(this.context, MediaPlayerConfig.PlayerConfig.cache_default_service_type, MediaPlayerConfig.PlayerConfig.preload_download_folder) == 0) {
                    this.cacheEnabled = true;
                    this.serviceType = MediaPlayerConfig.PlayerConfig.cache_default_service_type;
                }
            } else {
                this.cacheEnabled = false;
                String str2 = TextUtils.isEmpty(downloadFolder) ? MediaPlayerConfig.PlayerConfig.preload_download_folder : "";
                if (DownloadProxy.getInstance().initService(this.context, service_type, str2) == 0) {
                    this.cacheEnabled = true;
                    this.serviceType = service_type;
                }
            }
            int taskId;
            // If no service got initialised, both branches are skipped and no task is made. With
            // file_dir set, filesize and duration are read from the config map and default to 0
            // when missing or empty.
            if (this.cacheEnabled && !TextUtils.isEmpty(downloadFolder)) {
                Logger.log("CacheMgr.java", 0, 40, "MediaPlayerMgr", "OpenMediaPlayerByUrl:cdnString = " + url + ";vid==" + vid);
                long fileSize = 0;
                if (this.videoInfo != null && this.videoInfo.getConfigMap() != null && !TextUtils.isEmpty(this.videoInfo.getConfigMap().get("filesize"))) {
                    fileSize = CommonUtils.parseLong(this.videoInfo.getConfigMap().get("filesize"), 0L);
                }
                if (!(this.videoInfo == null || this.videoInfo.getConfigMap() == null || TextUtils.isEmpty(this.videoInfo.getConfigMap().get("duration")))) {
                    i = CommonUtils.parseInt(this.videoInfo.getConfigMap().get("duration"), 0);
                }
                // Without cache_duration, a plain file download starts and the method returns
                // early. With it, the duration-limited download is used, with cache_duration
                // parsed against preload_default_time.
                if (this.videoInfo == null || this.videoInfo.getConfigMap() == null || TextUtils.isEmpty(this.videoInfo.getConfigMap().get("cache_duration"))) {
                    taskId = DownloadProxy.getInstance().startFileDownload(this.serviceType, url, vid, fileSize, i, downloadFolder, 1);
                    DownloadProxy.getInstance().setTaskState(this.serviceType, taskId, 6);
                    this.cacheTaskId = taskId;
                    return;
                }
                service_type = CommonUtils.parseInt(this.videoInfo.getConfigMap().get("cache_duration"), MediaPlayerConfig.PlayerConfig.preload_default_time);
                taskId = DownloadProxy.getInstance().startFileDownloadWithDuration(this.serviceType, url, vid, fileSize, i, downloadFolder, 1, service_type);
                DownloadProxy.getInstance().setTaskState(this.serviceType, taskId, 6);
                this.cacheTaskId = taskId;
            } else if (this.cacheEnabled) {
                taskId = DownloadProxy.getInstance().createTask(this.serviceType, 1, vid, true, 0);
                DownloadProxy.getInstance().setTaskUrl(taskId, 1, url, 0L, 0);
                DownloadProxy.getInstance().setTaskState(this.serviceType, taskId, 6);
                if (this.videoInfo == null || this.videoInfo.getConfigMap() == null || TextUtils.isEmpty(this.videoInfo.getConfigMap().get("cache_duration"))) {
                    DownloadProxy.getInstance().startPreload(this.serviceType, taskId, 1, MediaPlayerConfig.PlayerConfig.preload_default_time, true, 0);
                } else {
                    service_type = CommonUtils.parseInt(this.videoInfo.getConfigMap().get("cache_duration"), MediaPlayerConfig.PlayerConfig.preload_default_time);
                    DownloadProxy.getInstance().startPreload(this.serviceType, taskId, 1, service_type, true, 0);
                }
                this.cacheTaskId = taskId;
            }
        } catch (Exception e) {
            // Any exception is logged and swallowed. The caller gets no sign of failure, and
            // cacheTaskId keeps its previous value.
            Logger.logException("MediaPlayerMgr", e);
        }
    }
}
