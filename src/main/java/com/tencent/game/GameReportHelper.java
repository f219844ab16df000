/*
 * Static helpers send user-behaviour reports about a game detail screen to the agent from
 * ReportManager.getUserBehaviorReportAgent(), tagging each event with the game id and sometimes a
 * forum, user or topic id. Three call styles are used: startExposureWithProperties with the
 * context cast to IExposureableUI; startNamedEventWithProperties with a name built from the
 * context's page id; and start/endEventWithProperties pairs carrying java.util.Properties. Each
 * end helper builds the same event name and gameId property as its start helper. Many helpers do
 * nothing unless the context is a CommonControlActivity, while the rest cast without checking and
 * throw on other contexts.
 */
package com.tencent.game;

import android.content.Context;

import com.tencent.mtgp.app.base.CommonControlActivity;
import com.tencent.mtgp.app.base.RefreshableRecyclerViewActivity;
import com.tencent.mtgp.statistics.report.IExposureableUI;
import com.tencent.mtgp.statistics.report.ReportManager;

import java.util.Properties;

public class GameReportHelper {
    /**
     * A null context or one of another class sends nothing, since instanceof is false for both;
     * from records where the detail page was opened.
     */
    public static void reportGameDetailOpen(Context context, String from, long gameId) {
        if (context instanceof CommonControlActivity) {
            ReportManager.getUserBehaviorReportAgent().startExposureWithProperties((IExposureableUI) (CommonControlActivity) context, "GAME_DETAIL_OPEN_FROM",
                    new ReportManager.PropertiesBuilder().put("from", from).putLong("gameId", gameId).build());
        }
    }

    /**
     * Uses the same guard as the open helper, so other contexts are skipped.
     */
    public static void reportPublishEntranceClick(Context context, long gameId) {
        if (context instanceof CommonControlActivity) {
            ReportManager.getUserBehaviorReportAgent().startExposureWithProperties((IExposureableUI) (CommonControlActivity) context, "PUBLISH_ENTRANCE_CLICK",
                    new ReportManager.PropertiesBuilder()
                            .putLong("gameId", gameId)
                            .build());
        }
    }

    /**
     * The only exposure helper here that sends a forumId next to the gameId.
     */
    public static void reportGameDetailForumClick(Context context, long gameId, long forumId) {
        if (context instanceof CommonControlActivity) {
            ReportManager.getUserBehaviorReportAgent().startExposureWithProperties((IExposureableUI) (CommonControlActivity) context, "GAME_DETAIL_FORUM_CLICK",
                    new ReportManager.PropertiesBuilder()
                            .putLong("gameId", gameId)
                            .putLong("forumId", forumId)
                            .build());
        }
    }

    /**
     * The name is the context's page id plus "_GAME_DETAIL_TAB", so page id "P1" gives
     * "P1_GAME_DETAIL_TAB". No check comes first: a context that isn't an IExposureableUI throws
     * ClassCastException, and null throws NullPointerException.
     */
    public static void reportGameScreenShotClick(Context context, long gameId) {
        ReportManager.getUserBehaviorReportAgent().startNamedEventWithProperties(((IExposureableUI) context).getPageId() + "_GAME_DETAIL_TAB",
                "GAME_SCREEN_SHOT_CLICK",
                new ReportManager.PropertiesBuilder()
                        .putLong("gameId", gameId)
                        .build());
    }

    /**
     * Unlike the follow helpers, the cast is unguarded and needs a
     * RefreshableRecyclerViewActivity, so a context of any other class throws ClassCastException.
     */
    public static void reportGameSubscribeClick(Context context, long gameId) {
        ReportManager.getUserBehaviorReportAgent().startExposureWithProperties((IExposureableUI) (RefreshableRecyclerViewActivity) context, "GAME_SUBSCRIBE_CLICK",
                new ReportManager.PropertiesBuilder()
                        .putLong("gameId", gameId)
                        .build());
    }

    /**
     * Same cast requirement as reportGameSubscribeClick.
     */
    public static void reportGameUnsubscribeClick(Context context, long gameId) {
        ReportManager.getUserBehaviorReportAgent().startExposureWithProperties((IExposureableUI) (RefreshableRecyclerViewActivity) context, "GAME_UNSUBSCRIBE_CLICK",
                new ReportManager.PropertiesBuilder()
                        .putLong("gameId", gameId)
                        .build());
    }

    /**
     * Builds its event name the same way as reportGameScreenShotClick, so it needs an
     * IExposureableUI context.
     */
    public static void reportGameVideoPlayClick(Context context, long gameId) {
        ReportManager.getUserBehaviorReportAgent().startNamedEventWithProperties(((IExposureableUI) context).getPageId() + "_GAME_DETAIL_TAB",
                "GAME_VIDEO_PLAY_CLICK",
                new ReportManager.PropertiesBuilder()
                        .putLong("gameId", gameId)
                        .build());
    }

    /**
     * Opens a timed event with the fixed name GAME_DETAIL_EXPRO; the id is turned into a string
     * because Properties holds only strings.
     */
    public static void reportGameDetailExposure(Context context, long gameId) {
        Properties properties = new Properties();
        properties.setProperty("gameId", String.valueOf(gameId));
        ReportManager.getUserBehaviorReportAgent().startEventWithProperties(context, "GAME_DETAIL_EXPRO", properties);
    }

    /**
     * Closes the event opened by reportGameDetailExposure, passing the same name and gameId
     * property.
     */
    public static void reportGameDetailExposureEnd(Context context, long gameId) {
        Properties properties = new Properties();
        properties.setProperty("gameId", String.valueOf(gameId));
        ReportManager.getUserBehaviorReportAgent().endEventWithProperties(context, "GAME_DETAIL_EXPRO", properties);
    }

    /**
     * Sends both the developer's userId and the gameId under the page-id-prefixed tab name.
     */
    public static void reportGameDeveloperListClick(Context context, long userId, long gameId) {
        ReportManager.getUserBehaviorReportAgent().startNamedEventWithProperties(((IExposureableUI) context).getPageId() + "_GAME_DETAIL_TAB",
                "GAME_DEVELOPER_LIST_CLICK",
                new ReportManager.PropertiesBuilder()
                        .putLong("gameId", gameId)
                        .putLong("userId", userId)
                        .build());
    }

    /**
     * A null context sends nothing, but any non-null context must implement IExposureableUI, or
     * the cast for the page id throws.
     */
    public static void reportGameInfoExposure(Context context, long gameId) {
        if (context != null) {
            Properties properties = new Properties();
            properties.setProperty("gameId", String.valueOf(gameId));
            ReportManager.getUserBehaviorReportAgent().startEventWithProperties(context, ((IExposureableUI) context).getPageId() + "_GAME_INFO_EXPRO",
                    properties);
        }
    }

    public static void reportGameInfoExposureEnd(Context context, long gameId) {
        Properties properties = new Properties();
        properties.setProperty("gameId", String.valueOf(gameId));
        // There is no null check here, unlike the start call: a null context throws when
        // getPageId is called. The event name has to match the one built in
        // reportGameInfoExposure.
        ReportManager.getUserBehaviorReportAgent().endEventWithProperties(context, ((IExposureableUI) context).getPageId() + "_GAME_INFO_EXPRO",
                properties);
    }

    /**
     * The event name is the page id plus "_GAME_HEAD_LINE_EXPO", so "P1" gives
     * "P1_GAME_HEAD_LINE_EXPO"; there is no null or type check.
     */
    public static void reportGameHeadLineExposure(Context context, long gameId) {
        Properties properties = new Properties();
        properties.setProperty("gameId", String.valueOf(gameId));
        ReportManager.getUserBehaviorReportAgent().startEventWithProperties(context, ((IExposureableUI) context).getPageId() + "_GAME_HEAD_LINE_EXPO",
                properties);
    }

    /**
     * Rebuilds the same page-id-prefixed name as reportGameHeadLineExposure so the end pairs with
     * that start.
     */
    public static void reportGameHeadLineExposureEnd(Context context, long gameId) {
        Properties properties = new Properties();
        properties.setProperty("gameId", String.valueOf(gameId));
        ReportManager.getUserBehaviorReportAgent().endEventWithProperties(context, ((IExposureableUI) context).getPageId() + "_GAME_HEAD_LINE_EXPO",
                properties);
    }

    /**
     * Contexts that aren't a CommonControlActivity are skipped without any report.
     */
    public static void reportFollowGameClick(Context context, long gameId) {
        if (context instanceof CommonControlActivity) {
            ReportManager.getUserBehaviorReportAgent().startExposureWithProperties((IExposureableUI) (CommonControlActivity) context, "FOLLOW_GAME_CLICK",
                    new ReportManager.PropertiesBuilder()
                            .putLong("gameId", gameId)
                            .build());
        }
    }

    /**
     * Same guard as reportFollowGameClick; only the event name differs.
     */
    public static void reportUnfollowGameClick(Context context, long gameId) {
        if (context instanceof CommonControlActivity) {
            ReportManager.getUserBehaviorReportAgent().startExposureWithProperties((IExposureableUI) (CommonControlActivity) context, "UNFOLLOW_GAME_CLICK",
                    new ReportManager.PropertiesBuilder()
                            .putLong("gameId", gameId)
                            .build());
        }
    }

    /**
     * Another guarded click that carries just the gameId.
     */
    public static void reportGameDetailPrivilegeClick(Context context, long gameId) {
        if (context instanceof CommonControlActivity) {
            ReportManager.getUserBehaviorReportAgent().startExposureWithProperties((IExposureableUI) (CommonControlActivity) context, "GAME_DETAIL_PRIVILEGE_CLICK",
                    new ReportManager.PropertiesBuilder()
                            .putLong("gameId", gameId)
                            .build());
        }
    }

    /**
     * This helper and the next two, for the tabs, share the same guard and payload and differ only
     * in the event name.
     */
    public static void reportTabDevDynamicClick(Context context, long gameId) {
        if (context instanceof CommonControlActivity) {
            ReportManager.getUserBehaviorReportAgent().startExposureWithProperties((IExposureableUI) (CommonControlActivity) context, "TAB_DEV_DYNAMIC_CLICK",
                    new ReportManager.PropertiesBuilder()
                            .putLong("gameId", gameId)
                            .build());
        }
    }

    public static void reportTabHeadLineClick(Context context, long gameId) {
        if (context instanceof CommonControlActivity) {
            ReportManager.getUserBehaviorReportAgent().startExposureWithProperties((IExposureableUI) (CommonControlActivity) context, "TAB_HEAD_LINE_CLICK",
                    new ReportManager.PropertiesBuilder()
                            .putLong("gameId", gameId)
                            .build());
        }
    }

    public static void reportTabGameDetailClick(Context context, long gameId) {
        if (context instanceof CommonControlActivity) {
            ReportManager.getUserBehaviorReportAgent().startExposureWithProperties((IExposureableUI) (CommonControlActivity) context, "TAB_GAME_DETAIL_CLICK",
                    new ReportManager.PropertiesBuilder()
                            .putLong("gameId", gameId)
                            .build());
        }
    }

    /**
     * Reports leaving the detail page; skipped for contexts that aren't a CommonControlActivity.
     */
    public static void reportGameDetailBackClick(Context context, long gameId) {
        if (context instanceof CommonControlActivity) {
            ReportManager.getUserBehaviorReportAgent().startExposureWithProperties((IExposureableUI) (CommonControlActivity) context, "GAME_DETAIL_BACK_CLICK",
                    new ReportManager.PropertiesBuilder()
                            .putLong("gameId", gameId)
                            .build());
        }
    }

    // type 1 reports a topic id, type 2 a game id; totalSize is reported in KB
    public static void reportPublishVideo(Context context, long topicOrGameId, int type, long totalSize) {
        // The reported type number is the reverse of the caller's: caller type 1 sends type 2 with
        // a topicId, and caller type 2 sends type 1 with a gameId. Any other value sends nothing.
        // Integer division drops the remainder, so 5,000,000 bytes is reported as 4882.
        if (type == 1) {
            ReportManager.getUserBehaviorReportAgent().startExposureWithProperties((IExposureableUI) (CommonControlActivity) context, "PUBLISH_VIDEO",
                    new ReportManager.PropertiesBuilder()
                            .putLong("topicId", topicOrGameId)
                            .putInt("type", 2)
                            .putLong("totalSize", totalSize / 1024)
                            .build());
        } else if (type == 2) {
            // As in the branch above, the context is cast to CommonControlActivity without a
            // check, so any other context class throws ClassCastException.
            ReportManager.getUserBehaviorReportAgent().startExposureWithProperties((IExposureableUI) (CommonControlActivity) context, "PUBLISH_VIDEO",
                    new ReportManager.PropertiesBuilder()
                            .putLong("gameId", topicOrGameId)
                            .putInt("type", 1)
                            .putLong("totalSize", totalSize / 1024)
                            .build());
        }
    }

}
