/*
 * Sends publish-related user behaviour events through ReportManager's user behaviour agent. There
 * are four reports: a page event tagged with its source, a topic-post failure event carrying a
 * reason, a reply failure event carrying the topic id and a reason, and a comment-over-limit
 * event.
 */
package com.tencent.mtgp.forum.publish;

import android.content.Context;

import com.tencent.mtgp.statistics.report.ReportManager;

/**
 * @Description ｜ 发帖有关的上报类
 */
public class PublishReportHelper
{
    //---------------------------发帖页上报----------------------
    public static void reportForumPage(String source)
    {
        ReportManager.getUserBehaviorReportAgent().startNamedEvent("PUBLISH_FORUM_PAGE",source);
    }

    //发布帖子失败上报
    public static void reportForumFailed(String reason)
    {
        // Uses the same PUBLISH_FORUM_PAGE name as reportForumPage, with the failure name and a
        // one-entry reason property map.
        ReportManager.getUserBehaviorReportAgent().startNamedEventWithProperties("PUBLISH_FORUM_PAGE","PUBLISH_FORUM_FAILED",
                new ReportManager.PropertiesBuilder()
                        .put("reason",reason)
                        .build());
    }

    //评论失败
    public static void reportReplyFailed(long forumTopicId,String reason){
        // Reply failures go under PUBLISH_REPLY_PAGE, and their properties hold the numeric topic
        // id as a long next to the reason text.
        ReportManager.getUserBehaviorReportAgent().startNamedEventWithProperties("PUBLISH_REPLY_PAGE","PUBLISH_REPLY_FAILED",
                new ReportManager.PropertiesBuilder()
                        .putLong("topic_id",forumTopicId)
                        .put("reason",reason)
                        .build());
    }

    //评论字符超出限制上报
    public static void reportCommentWordOver(Context context){
        // The event is only sent when the context is a PublishReplyActivity; any other context,
        // including null, drops it with no report.
        if (context instanceof PublishReplyActivity)
        {
            ReportManager.getUserBehaviorReportAgent()
                    .a( (PublishReplyActivity) context, "COMMENT_WORD_OVER");
        }
    }

}
