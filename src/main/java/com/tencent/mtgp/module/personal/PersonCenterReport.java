/*
 * Sends user-behaviour report events for the personal center, its guest view and the comment list.
 * Each method makes one call to the report agent with a page name, an event name and, for some, a
 * property map built with ReportManager.PropertiesBuilder. The strings are the keys that get
 * reported, so renaming one changes the data that reaches the reports.
 */
package com.tencent.mtgp.module.personal;

import com.tencent.mtgp.statistics.report.ReportManager;

/**
 * <p>用户中心埋点</p>
 *
 */
public class PersonCenterReport {

    // 用户中心
    public static void reportGameEntranceClick() {
        // This event name starts with "PERSONAL_" rather than "PERSON_CENTER_", as does the
        // publish entrance event below; both are reported exactly as written.
        ReportManager.getUserBehaviorReportAgent().startNamedEvent("PERSON_CENTER", "PERSONAL_GAME_ENTRANCE_CLICK");
    }

    /**
     * red is sent as the boolean property "red".
     */
    public static void reportSettingClick(boolean red) {
        ReportManager.getUserBehaviorReportAgent().startNamedEventWithProperties("PERSON_CENTER", "PERSON_CENTER_SETTING_CLICK", ReportManager.PropertiesBuilder.create().putBoolean("red", red).build());
    }

    public static void reportIconClick() {
        ReportManager.getUserBehaviorReportAgent().startNamedEvent("PERSON_CENTER", "PERSON_CENTER_ICON_CLICK");
    }

    /**
     * Builders here come either from create() or from new; both forms end in build() and are
     * passed to the agent the same way.
     */
    public static void reportGameListCancelClick(long gameId) {
        ReportManager.getUserBehaviorReportAgent().startNamedEventWithProperties("PERSON_CENTER", "PERSON_CENTER_GAME_LIST_CANCEL_CLICK",
                new ReportManager.PropertiesBuilder().putLong("gameId", gameId).build());
    }

    // 社交数据入口
    public static void reportFollowEntranceClick() {
        ReportManager.getUserBehaviorReportAgent().startNamedEvent("PERSON_CENTER", "PERSON_CENTER_FOLLOW_ENTRANCE_CLICK");
    }

    /**
     * uid is sent under the key "uid", the same key used by the other list click and guest click
     * methods.
     */
    public static void reportFollowListClick(long uid) {
        ReportManager.getUserBehaviorReportAgent().startNamedEventWithProperties("PERSON_CENTER", "PERSON_CENTER_FOLLOW_LIST_CLICK",
                new ReportManager.PropertiesBuilder().putLong("uid", uid).build());
    }

    public static void reportFollowListCancelClick(long uid) {
        ReportManager.getUserBehaviorReportAgent().startNamedEventWithProperties("PERSON_CENTER", "PERSON_CENTER_FOLLOW_LIST_CANCEL_CLICK",
                new ReportManager.PropertiesBuilder().putLong("uid", uid).build());
    }

    public static void reportFansEntranceClick() {
        ReportManager.getUserBehaviorReportAgent().startNamedEvent("PERSON_CENTER", "PERSON_CENTER_FANS_ENTRANCE_CLICK");
    }

    public static void reportFansListClick(long uid) {
        ReportManager.getUserBehaviorReportAgent().startNamedEventWithProperties("PERSON_CENTER", "PERSON_CENTER_FANS_LIST_CLICK",
                new ReportManager.PropertiesBuilder().putLong("uid", uid).build());
    }

    public static void reportFavEntranceClick() {
        ReportManager.getUserBehaviorReportAgent().startNamedEvent("PERSON_CENTER",
                "PERSON_CENTER_FAV_ENTRANCE_CLICK");
    }

    // 访客模式

    public static void reportGuestGameClick(long gameId) {
        // The only event with the page "PERSON_GUEST_CENTER"; the other guest events below report
        // under "PERSON_CENTER".
        ReportManager.getUserBehaviorReportAgent().startNamedEventWithProperties("PERSON_GUEST_CENTER",
                "PERSON_GUEST_CENTER_GAME_CLICK",
                ReportManager.PropertiesBuilder.create().putLong("gameId", gameId).build());
    }

    // 我的发布入口
    public static void reportPublishEntranceClick() {
        ReportManager.getUserBehaviorReportAgent().startNamedEvent("PERSON_CENTER",
                "PERSONAL_PUBLISH_ENTRANCE_CLICK");
    }

    // 访客模式报表
    public static void reportGuestFollowClick(long uid) {
        // The guest follow button calls this even when the tap only opens the login screen, so it
        // counts taps rather than completed follows.
        ReportManager.getUserBehaviorReportAgent().startNamedEventWithProperties("PERSON_CENTER", "PERSON_GUEST_CENTER_FOLLOW_CLICK"
                , new ReportManager.PropertiesBuilder().putLong("uid", uid).build());
    }

    /**
     * The same holds for the guest unfollow button.
     */
    public static void reportGuestCancelFollowClick(long uid) {
        ReportManager.getUserBehaviorReportAgent().startNamedEventWithProperties("PERSON_CENTER", "PERSON_GUEST_CENTER_CANCEL_FOLLOW_CLICK"
                , new ReportManager.PropertiesBuilder().putLong("uid", uid).build());
    }

    /**
     * Sent from the follow-count area of the guest header, after the follows list has been
     * launched.
     */
    public static void reportGuestFollowEntranceClick() {
        ReportManager.getUserBehaviorReportAgent().startNamedEvent("PERSON_CENTER", "PERSON_GUEST_CENTER_FOLLOW_ENTRANCE_CLICK");
    }

    public static void reportGuestFollowListClick(long uid) {
        ReportManager.getUserBehaviorReportAgent().startNamedEventWithProperties("PERSON_CENTER", "PERSON_GUEST_CENTER_FOLLOW_LIST_CLICK",
                new ReportManager.PropertiesBuilder().putLong("uid", uid).build());
    }

    /**
     * Sent from the fans-count area of the guest header, after the fans list has been launched.
     */
    public static void reportGuestFansEntranceClick() {
        ReportManager.getUserBehaviorReportAgent().startNamedEvent("PERSON_CENTER", "PERSON_GUEST_CENTER_FANS_ENTRANCE_CLICK");
    }

    public static void reportGuestFansListClick(long uid) {
        ReportManager.getUserBehaviorReportAgent().startNamedEventWithProperties("PERSON_CENTER", "PERSON_GUEST_CENTER_FANS_LIST_CLICK",
                new ReportManager.PropertiesBuilder().putLong("uid", uid).build());
    }

    /**
     * The parameters are commentId then gameId, the reverse of reportCommentItemClick; the report
     * names them by property key, not by order.
     */
    public static void reportGuestCommentListClick(long commentId, long gameId) {
        ReportManager.getUserBehaviorReportAgent().startNamedEventWithProperties("PERSON_CENTER", "PERSON_GUEST_CENTER_COMMENT_LIST_CLICK",
                new ReportManager.PropertiesBuilder().putLong("commentId", commentId).putLong("gameId", gameId).build());
    }


    //我的主页--阳光评测入口

    public static void reportCommentClick() {
        ReportManager.getUserBehaviorReportAgent().startNamedEvent("PERSON_CENTER", "PERSON_CENTER_COMMENT_CLICK");
    }

    //个人主页-发布的评测列表

    public static void reportCommentItemClick(long gameId, long commentId) {
        // The only event with the page "PERSONAL_CENTER_COMMENT_PAGE".
        ReportManager.getUserBehaviorReportAgent().startNamedEventWithProperties("PERSONAL_CENTER_COMMENT_PAGE", "COMMENT_LIST_ITEM_CLICK"
                , ReportManager.PropertiesBuilder.create().putLong("gameId", gameId).putLong("commentId", commentId).build());
    }

}
