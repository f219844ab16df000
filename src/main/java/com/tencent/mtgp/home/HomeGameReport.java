/*
 * Static helpers that send named user-behaviour events through ReportManager's report agent,
 * grouped by page: HOME_GAME_PAGE for the home game screen and GAME_SWITCH_PAGE for the game
 * switcher. Events that carry context attach it as properties built with
 * ReportManager.PropertiesBuilder. Examples are the gameId of a card, the position and gameId of a
 * switcher icon, and whether the add-game button showed something new. The rest send only a page
 * name and an event name.
 */
package com.tencent.mtgp.home;

import com.tencent.mtgp.statistics.report.ReportManager;

/**
 * 首页切换游戏界面与切换游戏界面的上报
 */
public class HomeGameReport {
    // ---- 首页切换游戏界面上报----
    public static void reportPersonIconClick() {
        ReportManager.getUserBehaviorReportAgent().startNamedEvent(
                "HOME_GAME_PAGE",
                "HOME_GAME_PERSON_ICON_CLICK");
    }

    /**
     * Click and exposure carry the same gameId property but use separate event names, so a card
     * that is seen and a card that is tapped are counted apart.
     */
    public static void reportCardClick(long gameId) {
        ReportManager.getUserBehaviorReportAgent().startNamedEventWithProperties(
                "HOME_GAME_PAGE",
                "HOME_GAME_CARD_CLICK",
                new ReportManager.PropertiesBuilder()
                        .putLong("gameId", gameId)
                        .build());
    }

    public static void reportGameExposure(long gameId) {
        ReportManager.getUserBehaviorReportAgent().startNamedEventWithProperties(
                "HOME_GAME_PAGE",
                "HOME_GAME_CARD_EXPOSURE",
                new ReportManager.PropertiesBuilder()
                        .putLong("gameId", gameId)
                        .build());
    }

    public static void reportDetailEntranceClick(long gameId) {
        ReportManager.getUserBehaviorReportAgent().startNamedEventWithProperties(
                "HOME_GAME_PAGE",
                "HOME_GAME_DETAIL_ENTR_CLICK",
                new ReportManager.PropertiesBuilder()
                        .putLong("gameId", gameId)
                        .build());
    }

    /**
     * Tagged by an operation name string rather than a game id.
     */
    public static void reportOperationClick(String operationName) {
        ReportManager.getUserBehaviorReportAgent().startNamedEventWithProperties(
                "HOME_GAME_PAGE",
                "HOME_GAME_OPERATION_CLICK",
                new ReportManager.PropertiesBuilder()
                        .put("operationName", operationName)
                        .build());
    }

    // ---- 切换游戏界面上报----
    public static void reportSwitchIconClick(int position, long gameId) {
        ReportManager.getUserBehaviorReportAgent().startNamedEventWithProperties(
                "GAME_SWITCH_PAGE",
                "GAME_SWITCH_ICON_CLICK",
                new ReportManager.PropertiesBuilder()
                        .putInt("position", position)
                        .putLong("gameId", gameId)
                        .build());
    }

    public static void reportSwitchLongClick() {
        ReportManager.getUserBehaviorReportAgent().startNamedEvent(
                "GAME_SWITCH_PAGE",
                "GAME_SWITCH_LONG_CLICK");
    }

    /**
     * hasNew is sent as a boolean property, so clicks can be split by that state.
     */
    public static void reportAddGameClick(boolean hasNew) {
        ReportManager.getUserBehaviorReportAgent().startNamedEventWithProperties(
                "GAME_SWITCH_PAGE",
                "GAME_SWITCH_ADDGAME_CLICK",
                new ReportManager.PropertiesBuilder()
                        .putBoolean("hasNew", hasNew)
                        .build());
    }
    public static void reportAddGameNoop(boolean hasNew) {
    }

    /**
     * Reported under the home page even though it sits after the switcher helpers.
     */
    public static void reportHeadGameSlide() {
        ReportManager.getUserBehaviorReportAgent().startNamedEvent(
                "HOME_GAME_PAGE",
                "HOME_GAME_HEAD_GAME_SLIDE");
    }
}
