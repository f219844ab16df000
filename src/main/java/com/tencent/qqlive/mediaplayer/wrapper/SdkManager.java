/*
 * Runs the player SDK's one-time startup and holds its process-wide settings, behind a single
 * lazily created instance. initSdk works through a fixed sequence: authorize with the key,
 * initialize the video globals, apply the server and host config, and start a background fetch of
 * library-update config. It then sets up the download proxy, reporting, ads and player config,
 * schedules a recurring VOD CGI refresh, and initializes the ckey facade, logging the elapsed
 * milliseconds for each step. The other methods pass settings on to static holders, such as the
 * guid, log listeners, debug flag, asset path and UPC parameters, and cleanStorage deletes the
 * preload download folder.
 */
package com.tencent.qqlive.mediaplayer.wrapper;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.httpproxy.api.DownloadListener;
import com.tencent.httpproxy.api.HttpProxyInitializer;
import com.tencent.httpproxy.apiinner.FactoryManager;
import com.tencent.moduleupdate.UpdateLibHelper;
import com.tencent.qqlive.ck.CKeyFacade;
import com.tencent.qqlive.mediaplayer.api.TVK_ISDKInitBridge;
import com.tencent.qqlive.mediaplayer.api.TVK_SDKMgr;
import com.tencent.qqlive.mediaplayer.auth.AuthManager;
import com.tencent.qqlive.mediaplayer.config.MediaPlayerConfig;
import com.tencent.qqlive.mediaplayer.config.ServerConfig;
import com.tencent.qqlive.mediaplayer.config.TencentVideo;
import com.tencent.qqlive.mediaplayer.download.proxy.DownloadFacade;
import com.tencent.qqlive.mediaplayer.logic.SdkInfo;
import com.tencent.qqlive.mediaplayer.report.ReportManager;
import com.tencent.qqlive.mediaplayer.uicontroller.assets.AssetPathManager;
import com.tencent.qqlive.mediaplayer.utils.FileUtils;
import com.tencent.qqlive.mediaplayer.utils.Logger;
import com.tencent.qqlive.mediaplayer.videoad.AdManager;
import com.tencent.qqvideo.proxy.uniform.api.IUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;

public class SdkManager implements TVK_ISDKInitBridge {
    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static SdkManager instance = null;
    /**
     * Set at the start of initSdk, before any step runs. If a step throws, later calls still
     * return at once, so no step is retried.
     */
    private boolean initialized = false;
    private static String hostConfig;

    /**
     * Class-level lock, so two threads making the first call concurrently still get one shared
     * instance.
     */
    public static synchronized SdkManager getInstance() {
        if (instance == null) {
            instance = new SdkManager();
        }

        return instance;
    }

    private SdkManager() {
    }

    private static String logFile = "TVK_SDKMgr.java";
    private static String logTag = "MediaPlayerMgr";
    /**
     * Passed to every Logger.log call here as 1 when true and 0 when false.
     */
    private static boolean enabled = false;
    /**
     * Makes setHostConfigBeforeInitSDK first-call-wins. Every later value is ignored, including
     * the one initSdk derives from server config.
     */
    private static boolean hostConfigSet = false;
    /**
     * Static, so only one refresh timer exists. initSdk cancels any previous timer before it
     * schedules a new one.
     */
    private static Timer configTimer = null;
    private static TVK_SDKMgr.OnLogReportListener logReportListener = null;
    public static boolean debugEnabled = false;

    @Override
    public synchronized void initSdk(Context context, String authKey, String platformId) {
        // Synchronized on the instance, so a concurrent second caller waits until the first
        // finishes and then returns here.
        if (this.initialized) {
            return;
        } else {
            // timeStart measures the whole init. stepStart is reset before each step so that each
            // step's log line shows only its own duration.
            long timeStart = System.currentTimeMillis();


            this.initialized = true;

            // auth
            AuthManager.authorize(context, authKey);

            TencentVideo.init(context, platformId);

            // Authorization must run first because AuthManager.getConfig is what supplies the
            // server config parsed here. An empty string skips parsing.
            if (!AuthManager.getConfig().equals("")) {
                ServerConfig.parse(AuthManager.getConfig());
            }
            // Applied only if no host config was set earlier, because setHostConfigBeforeInitSDK
            // ignores every call after the first. A caller who set it before init therefore
            // overrides the server value.
            if (!ServerConfig.hostConfig.equals("")) {
                setHostConfigBeforeInitSDK(ServerConfig.hostConfig);

            }

            // A null context skips the background config fetch. Otherwise the thread gets the
            // application context rather than the caller's context.
            if (context != null) {
                //get config
                try {

                    Context cxt = context.getApplicationContext();
                    Thread t = new Thread(new ServerConfigTask(this, cxt));
                    t.setName("getDuration");
                    t.start();

                } catch (Throwable e) {
                    // Throwable is caught so that a failure to create or start the thread is only
                    // logged, and the remaining init steps still run.
                    Logger.log(logFile, enabled ? 1 : 0, 10, logTag, "initConfig()  setPlayerConfig" + e.toString());
                }
            }

            Logger.log("SDKMgr", enabled ? 1 : 0, 40, "MediaPlayerMgr", "Init SDK, 1 auth, times: " + (System.currentTimeMillis() - timeStart));
            long stepStart = System.currentTimeMillis();

            // update
            UpdateLibHelper.initUpdateLib(context);
            Logger.log("SDKMgr", enabled ? 1 : 0, 40, "MediaPlayerMgr", "Init SDK, 2 update, times: " + (System.currentTimeMillis() - stepStart));
            stepStart = System.currentTimeMillis();

            // download
            if (MediaPlayerConfig.PlayerConfig.is_shouq == true) {

                try {
                    DownloadFacade.getInstance().setUtils(new IUtils() {

                        @Override
                        public void downloadCallBack(String exception) {

                        }

                        @Override
                        public void javaUtilLog(int logLevle, String tag, String msg) {
                            Logger.log(logFile, enabled ? 1 : 0, 40, tag, msg);
                        }

                        @Override
                        public void idKeyReport(String appKey, String appID, String key) {
                        }

                        @Override
                        public void httpproxyReport(String... params) {

                        }

                        @Override
                        public void kvReport(String... params) {
                        }


                    });
                } catch (Exception e) {
                    Logger.log(logFile, enabled ? 1 : 0, 40, logTag, e.toString());
                }

            }

            DownloadListener listener = new DownloadListener() {
            };

            // The proxy is initialized in this process only when FactoryManager reports that the
            // service is not in use. The listener overrides nothing.
            if (!com.tencent.httpproxy.apiinner.FactoryManager.getIsUseService()) {
                HttpProxyInitializer.init(context, platformId, listener, null);
            }
            Logger.log("SDKMgr", enabled ? 1 : 0, 40, "MediaPlayerMgr", "Init SDK, 4 download, times: " + (System.currentTimeMillis() - stepStart));
            stepStart = System.currentTimeMillis();

            //static init
            ReportManager.init(context);
            Logger.log("SDKMgr", enabled ? 1 : 0, 40, "MediaPlayerMgr", "Init SDK, 5 static, times: " + (System.currentTimeMillis() - stepStart));
            stepStart = System.currentTimeMillis();

            // Ad components are set up before loadConfig, and only when ads are enabled.
            if (MediaPlayerConfig.PlayerConfig.is_ad_on) {
                AdManager.init();
                MediaPlayerConfig.loadAdConfig();
            }

            MediaPlayerConfig.loadConfig();

            // VOD CGI, refreshed every 30 minutes
            if (configTimer != null) {
                configTimer.cancel();
                configTimer = null;
            }
            configTimer = new Timer();
            // Delay 0 runs the first refresh immediately. After that the period is 30 × 60 × 1000
            // = 1,800,000 ms, which is 30 minutes.
            configTimer.schedule(new VodCgiTimerTask(), 0, 30 * 60 * 1000);

            Logger.log("SDKMgr", enabled ? 1 : 0, 40, "MediaPlayerMgr", "Init SDK, 6 get config, times: " + (System.currentTimeMillis() - stepStart));

            //ckey
            stepStart = System.currentTimeMillis();
            // Takes the guid from TencentVideo, so a guid given through initSdkWithGuid or setGuid
            // before this point is the one used.
            CKeyFacade.instance().init(context, TencentVideo.getStaGuid());
            Logger.log("SDKMgr", enabled ? 1 : 0, 40, "MediaPlayerMgr", "Init SDK, 7 ckey, times: " + (System.currentTimeMillis() - stepStart));

            long timeEnd = System.currentTimeMillis();

            Logger.log("SDKMgr", enabled ? 1 : 0, 40, "MediaPlayerMgr", "Init SDK all times: " + (timeEnd - timeStart));


        }


    }

    @Override
    public synchronized void initSdkWithGuid(Context context, String authKey, String platformId, String guid) {
        boolean isAseMode = true;
        TencentVideo.setStaGuid(guid, isAseMode);
        initSdk(context, authKey, platformId);
    }

    @Override
    public void setOnLogListener(TVK_SDKMgr.OnLogListener listener) {
        Logger.setOnLogListener(listener);
    }

    @Override
    public boolean isAuthorized() {
        return AuthManager.isAuthorized();
    }

    @Override
    public String getSdkVersion() {
        return SdkInfo.getSdkVersion();
    }

    @Override
    public String getPlatform() {
        return SdkInfo.getPlatform();
    }

    @Override
    public String getAdChid() {
        return SdkInfo.getAdChid();
    }

    /**
     * First call wins: the value is stored and passed to ServerConfig only when hostConfigSet is
     * still false.
     */
    @Override
    public void setHostConfigBeforeInitSDK(String strHostConfig) {
        if (!hostConfigSet) {
            hostConfigSet = true;
            hostConfig = strHostConfig;
            ServerConfig.setHostConfig(strHostConfig);
        }
    }

    @Override
    public synchronized void setGuid(String guid) {
        boolean isAseMode = true;
        TencentVideo.setStaGuid(guid, isAseMode);
    }

    @Override
    public void setDebugEnable(boolean enable) {
        debugEnabled = enable;

        Logger.setDebugEnable(enable);
    }

    /**
     * Static version of isAuthorized for callers that have no instance.
     */
    public static boolean checkAuthorized() {
        return AuthManager.isAuthorized();
    }

    @Override
    public void setExtraMapInfo(String key, Object value) {
        // Only the key "assetPath" is acted on, matched without regard to case, and any other key
        // is ignored. A value that is not a String throws a ClassCastException, which is caught
        // and logged.
        if (!TextUtils.isEmpty(key) && key.equalsIgnoreCase("assetPath")) {
            try {
                String assetPath = (String) value;
                if (!TextUtils.isEmpty(assetPath)) {
                    AssetPathManager.setAssetPath(assetPath);
                    AdManager.setAssetPath(assetPath);
                    Logger.log("SDKMgr", enabled ? 1 : 0, 40, "MediaPlayerMgr", "Init AssetsPath Successed, : " + assetPath);
                } else {
                    Logger.log("SDKMgr", enabled ? 1 : 0, 20, "MediaPlayerMgr", "Init AssetsPath Failed : assets file do not exist");
                }
            } catch (Exception e) {
                Logger.logException(logTag, e);
            } catch (AbstractMethodError e) {
                Logger.logException(logTag, e);
            }
        }
    }

    @Override
    public void setOnLogReportListener(
            TVK_SDKMgr.OnLogReportListener listener) {
        logReportListener = listener;
    }

    public static void dispatchLogReport(Map<String, String> logMap) {
        // Does nothing while no listener is registered. Only the most recently set listener
        // receives reports.
        if (logReportListener != null) {
            logReportListener.onLogReport(logMap);
        }
    }

    @Override
    public void setUpc(String originalUpc) {
        // Empty or null input clears both the stored string and the parsed map.
        if (TextUtils.isEmpty(originalUpc)) {
            TencentVideo.mFreeNetFlowRequestMap = null;
            TencentVideo.mOriginalUpc = "";
            return;
        }
        TencentVideo.mOriginalUpc = originalUpc;
        String[] params = originalUpc.split("&");
        // split never returns null. An input made only of '&' characters gives an empty array, so
        // the method returns after storing the string and leaves the previous map in place.
        if (params == null || params.length <= 0) {
            return;
        }
        Map<String, String> map = new HashMap<String, String>();
        for (int i = 0; i < params.length; i++) {
            String detail = params[i];
            String[] kv = detail.split("=");
            if (kv == null || kv.length != 2 || TextUtils.isEmpty(kv[0]) || TextUtils.isEmpty(kv[1])) {
                continue;
            }

            // A repeated key keeps its last value.
            map.put(kv[0], kv[1]);
        }
        if (map == null) {
            return;
        }
        // The map may be empty when every pair was rejected.
        TencentVideo.mFreeNetFlowRequestMap = map;
    }

    @Override
    public void deInitDownload() {
        try {
            // Throwable is caught, so a failure to deinitialize is only logged and never reaches
            // the caller.
            DownloadFacade.getInstance().deInit(-1);
        } catch (Throwable ex) {
            Logger.logException(logTag, ex);
        }
    }

    @Override
    public int cleanStorage(Context context) {
        try {
            File dir = FileUtils.getDir(context, MediaPlayerConfig.PlayerConfig.preload_download_folder);
            if (dir != null) {
                deleteRecursively(dir);
            }
        } catch (Exception e) {
            Logger.logException(logTag, e);
            return -1;
        }
        return 0;
    }

    /**
     * Deletes depth-first, children before parent, because File.delete fails on a non-empty
     * directory. The result of each delete is ignored, so a file that cannot be removed is left
     * behind without an error.
     */
    private static void deleteRecursively(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        file.delete();
    }
}
