/*
 * Sends user-behavior events for download-button clicks and download speed through ReportManager's
 * user-behavior agent. The three click methods share the DOWNLOAD_BTN_CLICK event name under the
 * UI's page id. They differ only in the action property ("download", "lunch", "update") and carry
 * the game id. The speed report uses the DOWNLOAD_SPEED event with an empty page id.
 */
package com.tencent.mtgp.downloadbtn;

import com.tencent.mtgp.statistics.report.IExposureableUI;
import com.tencent.mtgp.statistics.report.ReportManager;

/**
 * 管理下载按钮的上报
 */
public class DownloadBtnReportHelper {
    /**
     * ui must be non-null because getPageId is called on it.
     */
    public static void reportDownloadClick(IExposureableUI ui, long gameId) {
        ReportManager.getUserBehaviorReportAgent().startNamedEventWithProperties(ui.getPageId(), "DOWNLOAD_BTN_CLICK",
                new ReportManager.PropertiesBuilder()
                        .put("action", "download")
                        .putLong("gameId",gameId)
                        .build());
    }


    public static void reportLaunchClick(IExposureableUI ui, long gameId) {
        ReportManager.getUserBehaviorReportAgent().startNamedEventWithProperties(ui.getPageId(), "DOWNLOAD_BTN_CLICK",
                new ReportManager.PropertiesBuilder()
                        .put("action", "lunch")
                        .putLong("gameId",gameId).build());
    }

    public static void reportUpdateClick(IExposureableUI ui, long gameId) {
        ReportManager.getUserBehaviorReportAgent().startNamedEventWithProperties(ui.getPageId(), "DOWNLOAD_BTN_CLICK",
                new ReportManager.PropertiesBuilder()
                        .put("action", "update")
                        .putLong("gameId",gameId).build());
    }
    /**
     * totalSize is sent under the downloadSize key. Timing and speed values are passed through as
     * given; nothing is computed here.
     */
    public static void reportDownloadSpeed(String gameName, String url, long usedTime , long totalSize, long speed, String netWork){
        ReportManager.getUserBehaviorReportAgent().startNamedEventWithProperties("", "DOWNLOAD_SPEED",
                new ReportManager.PropertiesBuilder()
                        .put("gameName",gameName)
                        .put("downUrl",url)
                        .putLong("usedTime",usedTime)
                        .putLong("downloadSize",totalSize)
                        .put("netType",netWork)
                        .putLong("speed",speed)
                        .build());
    }

}
