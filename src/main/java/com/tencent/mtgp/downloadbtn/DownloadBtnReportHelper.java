package com.tencent.mtgp.downloadbtn;

import com.tencent.mtgp.statistics.report.IExposureableUI;
import com.tencent.mtgp.statistics.report.ReportManager;

/**
 * 管理下载按钮的上报
 */
public class DownloadBtnReportHelper {
    public static void reportDownloadClick(IExposureableUI ui, long gameId) {
        ReportManager.getEventReporter().reportEvent(ui.getPageName(), "DOWNLOAD_BTN_CLICK",
                new ReportManager.PropertiesBuilder()
                        .putString("action", "download")
                        .putLong("gameId",gameId)
                        .build());
    }


    public static void reportLaunchClick(IExposureableUI ui, long gameId) {
        ReportManager.getEventReporter().reportEvent(ui.getPageName(), "DOWNLOAD_BTN_CLICK",
                new ReportManager.PropertiesBuilder()
                        .putString("action", "lunch")
                        .putLong("gameId",gameId).build());
    }

    public static void reportUpdateClick(IExposureableUI ui, long gameId) {
        ReportManager.getEventReporter().reportEvent(ui.getPageName(), "DOWNLOAD_BTN_CLICK",
                new ReportManager.PropertiesBuilder()
                        .putString("action", "update")
                        .putLong("gameId",gameId).build());
    }
    /**
     * Reported with an empty page name because no UI is involved.
     */
    public static void reportDownloadSpeed(String gameName, String url, long usedTime , long totalSize, long speed, String netWork){
        ReportManager.getEventReporter().reportEvent("", "DOWNLOAD_SPEED",
                new ReportManager.PropertiesBuilder()
                        .putString("gameName",gameName)
                        .putString("downUrl",url)
                        .putLong("usedTime",usedTime)
                        .putLong("downloadSize",totalSize)
                        .putString("netType",netWork)
                        .putLong("speed",speed)
                        .build());
    }

}
