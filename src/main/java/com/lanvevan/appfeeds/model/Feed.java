/*
 * Wraps one list item that is a game topic, a forum post or a game news entry, tagged by feedType.
 * It is both Parcelable and annotated for the table store. The Factory turns protos into Feeds:
 * topic items go through Topic.Factory, forum feeds go through ForumItem.Factory, and favorites
 * entries are routed to one of these by their status. Validator checks only the topic branch,
 * getViewType picks a list row layout, and equals and hashCode key on the topic when there is one.
 * localExtra is a per-instance scratch map that is neither parceled nor marked as a column.
 */
package com.lanvevan.appfeeds.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.bible.db.annotation.Column;
import com.tencent.bible.db.annotation.Id;
import com.tencent.bible.db.annotation.Table;
import com.tencent.bible.falcon.util.ProtoUtil;
import com.tencent.mtgp.app.base.BaseViewTypeAdapter;
import com.tencent.mtgp.proto.tgpmobile_proto.TFavoritesItem;
import com.tencent.mtgp.proto.tgpmobile_proto.TForumFeed;
import com.tencent.mtgp.proto.tgpmobile_proto.TForumNormalFeed;
import com.tencent.mtgp.proto.tgpmobile_proto.TTopicInfo;
import com.tencent.mtgp.proto.tgpmobile_proto.TTopicItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Table(version = 23)
public class Feed implements Parcelable, BaseViewTypeAdapter.ViewTypeData {
    private static final String TAG = Feed.class.getSimpleName();

    public static final int FEED_TYPE_GAME_TOPIC = 0;
    public static final int FEED_TYPE_FORUM = 1;
    public static final int FEED_TYPE_GAME_HEADLINE = 3;

    @Id(strategy = 3)
    private long id;

    @Column
    public int feedType;
    @Column
    public Topic topic;
    @Column
    public ForumItem forumItem;
    @Column
    public GameNews gameNews;

    /**
     * Lives only in memory on this instance. A Feed rebuilt from a Parcel starts with an empty
     * map, because the initializer runs in that constructor too.
     */
    public Map<String, Object> localExtra = new HashMap<>();

    public static class Validator {
        /**
         * Every check requires a non-null topic, so a feed holding only a forumItem or gameNews
         * fails all four.
         */
        public static boolean isValid(Feed feed) {
            return feed != null && feed.topic != null;
        }

        public static boolean hasTopicBase(Feed feed) {
            return isValid(feed) && feed.topic.base != null;
        }

        public static boolean hasTopicExtra(Feed feed) {
            return isValid(feed) && feed.topic.extra != null;
        }

        public static boolean hasTopicBaseAndExtra(Feed feed) {
            return isValid(feed) && feed.topic.base != null && feed.topic.extra != null;
        }
    }

    public Feed() {
    }

    /**
     * Field order must match writeToParcel exactly: id, feedType, topic, forumItem, gameNews.
     */
    protected Feed(Parcel in) {
        // Sub-objects written as null come back as null. localExtra is not read and keeps the
        // empty map from its initializer.
        this.id = in.readLong();
        this.feedType = in.readInt();
        this.topic = in.readParcelable(Topic.class.getClassLoader());
        this.forumItem = in.readParcelable(ForumItem.class.getClassLoader());
        this.gameNews = in.readParcelable(GameNews.class.getClassLoader());
    }

    /**
     * 列表中的视图类型：资讯1；帖子按类型，图文0、外链1、视频2；其它0
     */
    @Override
    public int getViewType() {
        // gameNews takes priority over the topic. A feed with news and an OUTLINK topic returns 1.
        // Without news, a VIDEO_VID topic returns 2, and a topic with a null base returns 0.
        if (gameNews != null) {
            return 1;
        }
        if (topic != null && topic.base != null) {
            switch (topic.base.type) {
                case TopicBase.TopicType.OUTLINK:
                    return 1;
                case TopicBase.TopicType.VIDEO_VIDEO:
                case TopicBase.TopicType.VIDEO_VID:
                    return 2;
                default:
                    break;
            }
        }
        return 0;
    }

    public void putLocalExtra(String key, Object value) {
        localExtra.put(key, value);
    }

    public Object getLocalExtra(String key) {
        return localExtra.get(key);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeInt(this.feedType);
        dest.writeParcelable(this.topic, flags);
        dest.writeParcelable(this.forumItem, flags);
        dest.writeParcelable(this.gameNews, flags);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        // Uses getClass rather than instanceof, so a subclass instance never equals a plain Feed.
        if (o == null || getClass() != o.getClass())
            return false;

        Feed feed = (Feed) o;

        // when both feeds carry a topic, the topics decide; otherwise compare
        // by identity
        if (this.topic != null && feed.topic != null) {
            return this.topic.equals(feed.topic);
        }

        // When either topic is missing, this falls back to Object identity, which the this == o
        // check has already covered. Such feeds are therefore equal only to themselves.
        return super.equals(o);
    }

    @Override
    public int hashCode() {
        // Mirrors equals: feeds that carry a topic hash by that topic, so two feeds whose topics
        // have the same id land in the same bucket.
        return topic != null ? topic.hashCode() : super.hashCode();
    }

    public static final Parcelable.Creator<Feed> CREATOR = new Parcelable.Creator<Feed>() {
        @Override
        public Feed createFromParcel(Parcel source) {
            return new Feed(source);
        }

        @Override
        public Feed[] newArray(int size) {
            return new Feed[size];
        }
    };

    public abstract static class Factory {
        public static Feed fromTopicItem(TTopicItem item) {
            if (item == null)
                return null;

            Feed feed;
            // Only itemType 3 is converted. Its data bytes are parsed as TTopicInfo, and the feed
            // is dropped when Topic.Factory rejects the topic for a missing base or extra.
            if (item.itemType == 3) {
                feed = new Feed();
                feed.feedType = FEED_TYPE_GAME_TOPIC;
                TTopicInfo topicInfo = ProtoUtil.parse(TTopicInfo.class, item.data);
                feed.topic = Topic.Factory.fromTopicInfo(topicInfo);

                if (feed.topic == null)
                    feed = null;
            } else {
                // unsupported item type
                feed = null;
            }

            return feed;
        }

        /**
         * Converts every item with fromTopicItem; items that give null are skipped.
         */
        public static List<Feed> createFeeds(TTopicItem[] items) {
            // Never returns null: a null array gives an empty list.
            List<Feed> feeds = new ArrayList<>();
            if (items != null) {
                for (TTopicItem item : items) {
                    Feed feed = fromTopicItem(item);
                    if (feed != null) {
                        feeds.add(feed);
                    }
                }
            }
            return feeds;
        }

        public static Feed fromForumFeed(TForumFeed feed) {
            return fromForumFeedWithType(feed, FEED_TYPE_FORUM);
        }

        public static Feed fromForumFeedWithType(TForumFeed feed, int feedType) {
            if (feed == null)
                return null;

            Feed feedInstance;

            // Only proto feedType 1 and 2 are converted, and both are parsed from content as
            // TForumNormalFeed. The stored feedType is the caller's argument, not the proto's
            // value. The feed is discarded if no forum item is built.
            if (feed.feedType == 1
                    || feed.feedType == 2) {
                feedInstance = new Feed();
                TForumNormalFeed normalFeed = ProtoUtil
                        .parse(TForumNormalFeed.class, feed.content);
                feedInstance.forumItem = ForumItem.Factory.fromNormalFeed(normalFeed,
                        feed.user);
                if (feedInstance.forumItem != null) {
                    feedInstance.feedType = feedType;
                } else {
                    feedInstance = null;
                }

            } else {
                // unsupported feed type
                feedInstance = null;
            }

            return feedInstance;
        }

        /***
         * 从收藏列表项转成Feed
         */
        public static Feed fromFavoritesItem(TFavoritesItem item) {
            // The status decides how extra is parsed. Status 1 is parsed as a topic item. Statuses
            // 2 and 4 become forum feeds typed FEED_TYPE_FORUM, and status 3 becomes a forum feed
            // typed FEED_TYPE_GAME_HEADLINE. Any other status, or a null item, returns null.
            Feed feed = null;
            if (item != null) {
                if (item.status == 1) {
                    feed = Factory.fromTopicItem(ProtoUtil.parse(TTopicItem.class,
                            item.extra));
                } else if (item.status == 2) {
                    feed = Factory.fromForumFeedWithType(
                            ProtoUtil.parse(TForumFeed.class, item.extra),
                            Feed.FEED_TYPE_FORUM);
                } else if (item.status == 3) {
                    feed = Factory.fromForumFeedWithType(
                            ProtoUtil.parse(TForumFeed.class, item.extra),
                            Feed.FEED_TYPE_GAME_HEADLINE);
                } else if (item.status == 4) {
                    feed = Factory.fromForumFeedWithType(
                            ProtoUtil.parse(TForumFeed.class, item.extra),
                            Feed.FEED_TYPE_FORUM);
                }
            }
            return feed;
        }

    }
}
