/*
 * Sends publishing-related user-behaviour events through the shared report agent from
 * ReportManager. Each helper fixes the event key and, where needed, packs its arguments into a
 * Properties object built with ReportManager.PropertiesBuilder. The page name from the caller ties
 * each event to a screen. The video info event is the exception: it is keyed by a Context instead.
 */
package com.tencent.mtgp.richtext;

import android.content.Context;

import com.tencent.mtgp.statistics.report.ReportManager;

import java.util.Properties;

/**
 * 发帖、发回复、发文章有关的上报
 */
public class PublishReportHelper {

    /**
     * 点击发布
     */
    public static void reportPublish(String pageName, Properties properties) {
        // The caller's properties are passed straight through with the fixed key PUBLISH_CLICK
        // under the given page.
        ReportManager.getUserBehaviorReportAgent().startNamedEventWithProperties(pageName, "PUBLISH_CLICK", properties);
    }

    /**
     * 发布失败，properties 带失败原因
     */
    public static void reportFailure(String pageName, Properties properties) {
        ReportManager.getUserBehaviorReportAgent().startNamedEventWithProperties(pageName, "PUBLISH_FAILED", properties);
    }

    /**
     * 工具栏按钮点击（图片、外链、视频）
     */
    public static void reportClick(String pageName, String eventKey) {
        // Unlike the other helpers, the event key comes from the caller, so this one method serves
        // every toolbar button.
        ReportManager.getUserBehaviorReportAgent().startNamedEvent(pageName, eventKey);
    }

    /**
     * 选择了关联游戏
     */
    public static void reportGameSelected(String pageName, long gameId, String gameName) {
        ReportManager.getUserBehaviorReportAgent().startNamedEventWithProperties(pageName, "PUBLISH_GAME_SELECTED",
                ReportManager.PropertiesBuilder.create()
                        .putLong("game_id", gameId)
                        .put("game_name", gameName)
                        .build());
    }

    /**
     * 发布时带的本地视频：有无、个数、总大小（KB）
     */
    public static void reportVideoInfo(Context context, boolean hasVideo, int count, long sizeKb) {
        // Size is expected in kilobytes and is written as given, with no conversion here.
        ReportManager.getUserBehaviorReportAgent().startEventWithProperties(context, "PUBLISH_VIDEO_INFO",
                ReportManager.PropertiesBuilder.create()
                        .putBoolean("has_video", hasVideo)
                        .putInt("count", count)
                        .putLong("size", sizeKb)
                        .build());
    }
}
