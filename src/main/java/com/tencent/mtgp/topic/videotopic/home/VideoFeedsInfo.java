package com.tencent.mtgp.topic.videotopic.home;

import com.tencent.bible.db.annotation.Column;
import com.tencent.bible.db.annotation.Id;
import com.tencent.bible.db.annotation.Table;
import com.tencent.mtgp.proto.tgpmobile_proto.TForumFeed;
import com.lanvevan.appfeeds.model.Feed;

/**
 * 视频话题下的一条投稿（缓存表中的一行）；kind 为 0 表示最新列表，1 表示最热列表
 */
@Table(version = 1)
public class VideoFeedsInfo {
    @Id(strategy = Id.STRATEGY_AUTO_INCREMENT)
    private long id;
    @Column
    public long feedId;
    @Column
    public long topicId;
    @Column
    public int kind;
    @Column
    public Feed feed;

    /**
     * Returns null when the proto does not yield a feed with a forumItem; callers set topicId and
     * kind themselves.
     */
    public static VideoFeedsInfo parse(TForumFeed pbFeed) {
        Feed feed = Feed.Factory.fromForumFeed(pbFeed);
        VideoFeedsInfo feedsInfo = null;
        if (feed != null && feed.forumItem != null) {
            feedsInfo = new VideoFeedsInfo();
            feedsInfo.feedId = feed.forumItem.id;
            feedsInfo.feed = feed;
        }
        return feedsInfo;
    }
}
