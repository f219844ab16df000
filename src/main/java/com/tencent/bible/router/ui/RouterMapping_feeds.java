/*
 * Maps three feed routes to activity classes through Routers.map, each with its own ExtraTypes.
 * The two detail routes list their long-typed names, and dev_feed_detail also lists a
 * boolean-typed name.
 */
package com.tencent.bible.router.ui;

import com.tencent.bible.router.ExtraTypes;
import com.lanvevan.appfeeds.feeddetail.FeedDetailActivity;
import com.lanvevan.appfeeds.feeddetail.commentdetail.CommentDetailActivity;
import com.lanvevan.appfeeds.util.VideoPlayerActivity;

public final class RouterMapping_feeds {
    public static final void map() {
        ExtraTypes extra0 = new ExtraTypes();
        extra0.setTransfer(null);
        Routers.map("VideoPlayer", VideoPlayerActivity.class, null, extra0);

        ExtraTypes extra1 = new ExtraTypes();
        extra1.setTransfer(null);
        // The four names split out here go to setLongExtra. NEED_SHOW_PANEL alone goes to
        // setBooleanExtra, so dev_feed_detail declares names of two kinds.
        extra1.setLongExtra("topic_id,comment_id,video_position,algorithmId".split(","));
        extra1.setBooleanExtra("NEED_SHOW_PANEL".split(","));
        Routers.map("dev_feed_detail", FeedDetailActivity.class, null, extra1);

        ExtraTypes extra2 = new ExtraTypes();
        extra2.setTransfer(null);
        extra2.setLongExtra("comment_id".split(","));
        Routers.map("feed_comment_detail", CommentDetailActivity.class, null, extra2);
    }
}
