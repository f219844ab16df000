/*
 * Static helpers that each send one named user-behaviour event under the PERSON_CENTER_SETTING
 * group through ReportManager's agent. SettingsController calls them from its row click callbacks,
 * after starting the row's action.
 */
package com.tencent.mtgp.setting;

import com.tencent.mtgp.statistics.report.ReportManager;

public class SettingReport {
    public static void reportPersonInfoClick() {
        ReportManager.getUserBehaviorReportAgent().startNamedEvent("PERSON_CENTER_SETTING", "PERSON_CENTER_SETTING_PERSONINFO_CLICK");
    }

    public static void reportLogoutClick() {
        ReportManager.getUserBehaviorReportAgent().startNamedEvent("PERSON_CENTER_SETTING", "PERSON_CENTER_SETTING_LOGOUT_CLICK");
    }
    public static void reportAboutClick() {
        ReportManager.getUserBehaviorReportAgent().startNamedEvent("PERSON_CENTER_SETTING", "PERSON_CENTER_SETTING_ABOUT_CLICK");
    }
    public static void reportClearCacheClick() {
        ReportManager.getUserBehaviorReportAgent().startNamedEvent("PERSON_CENTER_SETTING", "PERSON_CENTER_SETTING_CLEAR_CACHE_CLICK");
    }
    /**
     * red carries whether the check-update row showed its small badge when it was tapped, and is
     * sent as a boolean property.
     */
    public static void reportCheckUpdateClick(boolean red) {
        ReportManager.getUserBehaviorReportAgent().startNamedEventWithProperties("PERSON_CENTER_SETTING",
                "PERSON_CENTER_SETTING_CHECKUPDATE_CLICK",
                ReportManager.PropertiesBuilder.create()
                        .putBoolean("red", red).build());
    }
}
