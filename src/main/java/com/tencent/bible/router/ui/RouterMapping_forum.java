/*
 * Hands five forum routes to Routers.map. Each is paired with an activity class and a separate
 * ExtraTypes whose transfer is null and whose long-typed extra names come from a comma-separated
 * string.
 */
package com.tencent.bible.router.ui;

import com.tencent.bible.router.ExtraTypes;
import com.tencent.mtgp.forum.ForumHomeActivity;
import com.tencent.mtgp.forum.ForumRepostActivity;
import com.tencent.mtgp.forum.publish.edit.PublishEditActivity;
import com.tencent.mtgp.forum.publish.publishreply.PublishReplyActivityV2;
import com.tencent.mtgp.forum.publish.topic.PublishForumTopicActivity;

public final class RouterMapping_forum {
    public static final void map() {
        ExtraTypes extra0 = new ExtraTypes();
        extra0.setTransfer(null);
        // forum/replyTopic and forum/editTopic both name topicId, but each route still builds its
        // own ExtraTypes rather than sharing one.
        extra0.setLongExtra("topicId".split(","));
        Routers.map("forum/replyTopic", PublishReplyActivityV2.class, null, extra0);

        ExtraTypes extra1 = new ExtraTypes();
        extra1.setTransfer(null);
        extra1.setLongExtra("forum_id".split(","));
        Routers.map("forum/post", PublishForumTopicActivity.class, null, extra1);

        ExtraTypes extra2 = new ExtraTypes();
        extra2.setTransfer(null);
        extra2.setLongExtra("topicId".split(","));
        Routers.map("forum/editTopic", PublishEditActivity.class, null, extra2);

        ExtraTypes extra3 = new ExtraTypes();
        extra3.setTransfer(null);
        extra3.setLongExtra("game_id".split(","));
        Routers.map("forum/repost", ForumRepostActivity.class, null, extra3);

        ExtraTypes extra4 = new ExtraTypes();
        extra4.setTransfer(null);
        // The string splits into {forum_id, game_id}, which gives forum/home two long-typed names
        // where forum/repost has only game_id.
        extra4.setLongExtra("forum_id,game_id".split(","));
        Routers.map("forum/home", ForumHomeActivity.class, null, extra4);
    }
}
