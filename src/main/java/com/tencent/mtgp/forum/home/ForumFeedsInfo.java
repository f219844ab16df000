/*
 * Database row for one cached forum feed, used for both pinned and normal lists and told apart by
 * kind. parse builds a row from a protocol feed but fills only feedId and feed. Callers set
 * forumId and kind before saving, since the cache queries filter on both.
 */
package com.tencent.mtgp.forum.home;

import com.tencent.bible.db.annotation.Column;
import com.tencent.bible.db.annotation.Id;
import com.tencent.bible.db.annotation.Table;
import com.tencent.mtgp.proto.tgpmobile_proto.TForumFeed;
import com.lanvevan.appfeeds.model.Feed;

/**
 * 帖子列表(置顶帖列表和普通帖子列表都使用此数据结构)
 */

@Table(version = 3)
public class ForumFeedsInfo {
    public static final int FEED_KIND_NORMAL                = 0;//普通帖子
    public static final int FEED_KIND_TOP                   = 1;//置顶帖
    @Id(strategy = 3)
    private long id;
    @Column
    public long feedId;
    @Column
    public long forumId;
    @Column
    public int kind = FEED_KIND_NORMAL;//帖子类型:置顶帖,普通帖子
    @Column
    public Feed feed;

    /**
     * Returns null when the converted feed or its forumItem is null, and callers skip such
     * entries.
     */
    public static ForumFeedsInfo parse(TForumFeed pbFeed) {
        Feed feed = Feed.Factory.fromForumFeed(pbFeed);
        ForumFeedsInfo feedsInfo = null;
        if (feed != null && feed.forumItem != null) {
            feedsInfo = new ForumFeedsInfo();
            feedsInfo.feedId = feed.forumItem.id;
            feedsInfo.feed = feed;
        }
        return feedsInfo;
    }
}
