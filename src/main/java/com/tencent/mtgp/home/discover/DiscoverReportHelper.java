/*
 * Sends behaviour report events under the HOME_DISCOVER page: one for a tab click with one flag,
 * and one for a game click with the game id and two flags.
 */
package com.tencent.mtgp.home.discover;

import com.tencent.mtgp.statistics.report.ReportManager;

public class DiscoverReportHelper {

    public static void reportTabClick(boolean isClicked) {
        // The isClicked argument is recorded under the property name red.
        ReportManager.getUserBehaviorReportAgent().startNamedEventWithProperties("HOME_DISCOVER", "HOME_DISCOVER_TAB_CLICK",
                new ReportManager.PropertiesBuilder()
                        .putBoolean("red", isClicked)
                        .build());
    }

    public static void reportGameClick(long adID, boolean isnew, boolean isclicked) {
        // Arguments are recorded positionally: the second under is_new, the third under
        // is_followed.
        ReportManager.getUserBehaviorReportAgent().startNamedEventWithProperties("HOME_DISCOVER", "GAME_LIST_CLICK",
                new ReportManager.PropertiesBuilder()
                        .putLong("game_id", adID)
                        .putBoolean("is_new", isnew)
                        .putBoolean("is_followed", isclicked)
                        .build());
    }
}
