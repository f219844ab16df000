/*
 * Opens a feed's detail screen. When the extra carries a jump URL, topic id, comment id, video
 * position, panel flag and algorithm id are appended as query parameters. That URI is then opened
 * with the topic in a bundle. Otherwise the feed detail is opened through Schemas.DevFeedDetail
 * with the same values. Feeds without base and extra are ignored.
 */
package com.lanvevan.appfeeds.util;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.bible.utils.log.DLog;
import com.tencent.bible.utils.log.XLog;
import com.tencent.mtgp.schema.Jumper;
import com.tencent.mtgp.schema.Schemas;
import com.lanvevan.appfeeds.model.Feed;
import com.lanvevan.appfeeds.model.TopicBase;
import com.lanvevan.appfeeds.model.TopicExtra;

public class FeedsJumper {

    static final String logTag = FeedsJumper.class.getSimpleName();

    public static void jump(Context context, Feed feed, long commentId, boolean isPlay) {
        if (Feed.Validator.hasTopicBaseAndExtra(feed)) {
            TopicBase base = feed.topic.base;
            TopicExtra extra = feed.topic.extra;

            String jumpUrl = extra.jumpUrl;
            DLog.debug(logTag, "org jumpUrl:" + jumpUrl);
            // Stays -1 when the topic has no video; otherwise it carries the video's current play
            // position.
            long videoPosition = -1;
            if (base.video != null) {
                XLog.log(new Object[]{"video pos = ", base.video.playState.position});
                videoPosition = feed.topic.base.video.playState.position;
            }
            if (!TextUtils.isEmpty(jumpUrl)) {
                StringBuilder sb = new StringBuilder(jumpUrl);
                if (!jumpUrl.contains("?")) {
                    sb.append("?");
                } else {
                    sb.append("&");
                }

                // Values are appended as plain text without URL encoding, and isPlay becomes
                // "true" or "false".
                sb.append("topic_id").append("=").append(base.topicId)
                        .append("&").append("comment_id").append("=").append(commentId)
                        .append("&").append("video_position").append("=").append(videoPosition)
                        .append("&").append("NEED_SHOW_PANEL").append("=").append(isPlay)
                        .append("&").append("algorithmId").append("=").append(extra.algorithmId);
                Uri uri = Uri.parse(sb.toString());
                Bundle extras = new Bundle();
                extras.putParcelable("TOPIC", feed.topic);
                DLog.debug(logTag, "final jump uri:" + uri);
                Jumper.open(context, uri, extras);
            } else {
                Schemas.DevFeedDetail.openDevFeedDetail(context, base.topicId, commentId, videoPosition, isPlay, feed.topic);
            }
        }
    }
}
