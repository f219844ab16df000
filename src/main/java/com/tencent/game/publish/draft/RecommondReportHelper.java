/*
 * Sends user-behaviour events for the home page publish menu. Each method starts a named event
 * under HOME_RECOMMEND with its own event name, through the ReportManager report agent. The
 * methods hold no state, so they can be called in any order.
 */
package com.tencent.game.publish.draft;

import com.tencent.mtgp.statistics.report.ReportManager;

public class RecommondReportHelper {

    /**
     * 首页-点击发布
     */
    public static void reportHomePublishClick() {
        ReportManager.getUserBehaviorReportAgent().startNamedEvent("HOME_RECOMMEND", "HOME_PUBLISH_CLICK");

    }

    /**
     * 首页-发布-点击问答
     */
    public static void reportPublishQuestionClick() {
        ReportManager.getUserBehaviorReportAgent().startNamedEvent("HOME_RECOMMEND", "PUBLISH_QUESTION_CLICK");
    }

    /**
     * 首页-发布-点击图文
     */
    public static void reportPublishPictureClick() {
        ReportManager.getUserBehaviorReportAgent().startNamedEvent("HOME_RECOMMEND", "PUBLISH_PICTURE_CLICK");
    }

    /**
     * 首页-发布-点击文章
     */
    public static void reportPublishArticleClick() {
        ReportManager.getUserBehaviorReportAgent().startNamedEvent("HOME_RECOMMEND", "PUBLISH_ARTICLE_CLICK");
    }

}
