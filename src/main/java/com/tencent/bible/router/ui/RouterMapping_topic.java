/*
 * Maps five topic routes to activity classes through Routers.map, each with its own ExtraTypes
 * whose transfer is null. Four of them declare extra names split from comma-separated strings,
 * while video_topic_repaste declares none.
 */
package com.tencent.bible.router.ui;

import com.tencent.bible.router.ExtraTypes;
import com.tencent.mtgp.topic.topicdetail.VideoTopicDetailActivity;
import com.tencent.mtgp.topic.topicdetail.commentDetail.TopicCommentActivity;
import com.tencent.mtgp.topic.videotopic.TopicHomeActivity;
import com.tencent.mtgp.topic.videotopic.repaste.VideoTopicRepasteActivity;
import com.tencent.mtgp.topic.videotopic.topiclist.VideoTopicListActivity;

public final class RouterMapping_topic {
    public static final void map() {
        ExtraTypes extra0 = new ExtraTypes();
        extra0.setTransfer(null);
        extra0.setLongExtra("topic_id".split(","));
        Routers.map("video_topic", TopicHomeActivity.class, null, extra0);

        ExtraTypes extra1 = new ExtraTypes();
        extra1.setTransfer(null);
        Routers.map("video_topic_repaste", VideoTopicRepasteActivity.class, null, extra1);

        ExtraTypes extra2 = new ExtraTypes();
        extra2.setTransfer(null);
        // videotopiclist uses gameId in camel case, unlike game_id in the forum and game modules.
        extra2.setLongExtra("gameId".split(","));
        Routers.map("videotopiclist", VideoTopicListActivity.class, null, extra2);

        ExtraTypes extra3 = new ExtraTypes();
        extra3.setTransfer(null);
        extra3.setLongExtra("topic_id,comment_id".split(","));
        // As with dev_feed_detail in the feeds module, NEED_SHOW_PANEL is the boolean-typed name
        // here, with topic_id and comment_id as the long-typed ones.
        extra3.setBooleanExtra("NEED_SHOW_PANEL".split(","));
        Routers.map("video_topic_detail", VideoTopicDetailActivity.class, null, extra3);

        ExtraTypes extra4 = new ExtraTypes();
        extra4.setTransfer(null);
        // comment_pos goes to setIntExtra and comment_id goes to setLongExtra, so this one route
        // declares names of two kinds.
        extra4.setIntExtra("comment_pos".split(","));
        extra4.setLongExtra("comment_id".split(","));
        Routers.map("topic_comment_detail", TopicCommentActivity.class, null, extra4);
    }
}
