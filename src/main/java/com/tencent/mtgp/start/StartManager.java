/*
 * Sends a start request through a lazily created static manager and applies the server's reply to
 * several parts of the app. start() creates the manager if there is none, then issues a
 * StartRequest of type 0. The base manager later calls back onRequestSucceeded or onRequestFailed.
 * A successful command-1 reply feeds log reporting, hot-update patching, the web view host
 * whitelist, the stored server and start times, and the video upload limits. Either callback then
 * clears the static manager, so the next start() builds a fresh one.
 */
package com.tencent.mtgp.start;

import com.tencent.bible.utils.log.DLog;
import com.tencent.bible.utils.log.RLog;
import com.tencent.biblex.app.patch.PatchManager;
import com.tencent.mtgp.app.AppConfig;
import com.tencent.mtgp.app.base.manager.BaseModuleManager;
import com.tencent.mtgp.app.base.manager.RequestType;
import com.tencent.mtgp.network.request.ProtocolRequest;
import com.tencent.mtgp.network.request.ProtocolResponse;
import com.tencent.mtgp.proto.tgpmobile_proto.TStartRsp;
import com.tencent.mtgp.upload.log.LogReporter;
import com.tencent.mtgp.webview.MtgpWebViewContext;

/**
 * 获取start信息的Manager
 */
public class StartManager extends BaseModuleManager {

    private static final String TAG = StartManager.class.getSimpleName();

    /**
     * Both values are set together in onRequestSucceeded and stay 0 until a start reply with a
     * body arrives. startTime is the local clock in seconds at that moment, taken as
     * currentTimeMillis / 1000.
     */
    private static long serverTime;
    private static long startTime;
    private static StartManager mManager;

    private StartManager() {
    }

    /**
     * 发起start请求
     */
    public static void start() {
        // If a manager already exists, it is reused and another request is still sent.
        if (mManager == null) {
            mManager = new StartManager();
        }
        StartRequest request = new StartRequest(0);
        mManager.requestRefresh(request, null);
    }


    @Override
    protected void onRequestSucceeded(RequestType requestType, int cmd, ProtocolRequest request, ProtocolResponse response) {
        switch (cmd) {
            // Command 1 is the code StartRequest passes to its superclass, so only start replies
            // are applied here; other commands are just logged.
            case 1:
                TStartRsp startRsp = (TStartRsp) response.getBody();
                if (startRsp != null) {
                    LogReporter.getInstance().handleReports(startRsp.logReports);
                    PatchManager.getInstance().handleHotUpdateItems(startRsp.hotUpdateItems);
                    MtgpWebViewContext.addHostWhitelist(startRsp.tags);
                    setServerTime(startRsp.serverTime);
                    setStartTime(System.currentTimeMillis() / 1000);
                    // Upload limits are saved only when the reply carries a video upload config;
                    // otherwise the earlier saved values stay in place.
                    if (startRsp.videoUploadConf != null) {
                        AppConfig.VideoUploadConfig.saveUploadStats(startRsp.videoUploadConf.uploadStat, startRsp.videoUploadConf.uploadLimit);
                    }
                }
                break;
            default:
                DLog.debug(TAG, "start mManager onRequestSucessed cmd:" + cmd);
        }
        // Runs for every command and for a null body, so the manager is dropped after any
        // successful reply.
        destroy();
    }

    @Override
    protected void onRequestFailed(RequestType requestType, int cmd, ProtocolRequest request, ProtocolResponse response) {
        RLog.debug(TAG, String.format("start mManager onRequestFailed cmd:%d，code:%d", cmd, response.getResultCode()));
        destroy();
    }

    private static void destroy() {
        DLog.debug(TAG, "start mManager destroy tid:" + Thread.currentThread().getId());
        mManager = null;
    }

    public static long getServerTime() {
        return serverTime;
    }

    public static void setServerTime(long serverTime) {
        StartManager.serverTime = serverTime;
    }

    public static long getStartTime() {
        return startTime;
    }

    public static void setStartTime(long startTime) {
        StartManager.startTime = startTime;
    }
}
