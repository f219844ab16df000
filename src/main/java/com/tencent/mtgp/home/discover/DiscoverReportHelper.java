package com.tencent.mtgp.home.discover;

import com.tencent.mtgp.statistics.report.ReportManager;

/**
 * Report events for the discover page, all under the page id HOME_DISCOVER.
 */
public class DiscoverReportHelper {

    /**
     * The flag is sent as the "red" property.
     */
    public static void reportTabClick(boolean isClicked) {
        ReportManager.getInstance().reportEvent("HOME_DISCOVER", "HOME_DISCOVER_TAB_CLICK",
                new ReportManager.PropertiesBuilder()
                        .put("red", isClicked)
                        .build());
    }

    /**
     * The second and third arguments are sent as is_new and is_followed in that order.
     */
    public static void reportGameClick(long adID, boolean isnew, boolean isclicked) {
        ReportManager.getInstance().reportEvent("HOME_DISCOVER", "GAME_LIST_CLICK",
                new ReportManager.PropertiesBuilder()
                        .put("game_id", adID)
                        .put("is_new", isnew)
                        .put("is_followed", isclicked)
                        .build());
    }
}
