/*
 * A database-mapped record of one post in a photo-show topic, keyed by the feed id and holding the
 * topic id and the whole Feed model. parse builds one from a protocol topic item. It returns null
 * unless the converted feed has topic, base and extra parts. Every accessor walks feed.topic.base
 * or feed.topic.extra and guards each link against null. Getters then fall back to false, 0, -1,
 * an empty string or null, and setters do nothing at all.
 */
package com.tencent.mtgp.show.photoshow;

import com.tencent.bible.db.annotation.Column;
import com.tencent.bible.db.annotation.Id;
import com.tencent.bible.db.annotation.Table;
import com.tencent.mtgp.proto.tgpmobile_proto.TTopicItem;
import com.lanvevan.appfeeds.model.Feed;
import com.lanvevan.appfeeds.model.ImageShow;
import com.lanvevan.appfeeds.model.ShowSubject;
import com.lanvevan.appfeeds.model.TopicExtra;
import com.lanvevan.appfeeds.model.TopicUserInfo;

@Table(version = 1)
public class ShowFeedsInfo {

    @Id(strategy = 1)
    public long feedId;

    /**
     * parse never assigns this, so it stays 0 until the caller sets it after parsing.
     */
    @Column
    public long showTopicId;

    public static ShowFeedsInfo parse(TTopicItem topicItem) {
        ShowFeedsInfo result = null;

        // The item is kept only if topic, base and extra are all present, even though only base is
        // read here. Items without extra therefore come back as null instead of carrying missing
        // counters.
        Feed feed = Feed.Factory.fromTopicItem(topicItem);
        if ((feed != null) && (feed.topic != null) && (feed.topic.base != null) && (feed.topic.extra != null)) {
            result = new ShowFeedsInfo();
            // The topic's own id becomes the feed id, which the item view compares against
            // incoming praise events.
            result.feedId = feed.topic.base.topicId;
            result.feed = feed;
        }

        return result;
    }

    //一条写真秀的帖子内容，包括帖子数据和内容
    @Column
    public Feed feed;

    public boolean isFollow() {
        boolean result = false;

        if ((feed != null) && (feed.topic != null) && (feed.topic.extra != null)) {
            result = feed.topic.extra.isFollow;
        }

        return result;
    }

    /**
     * 关注与不关注状态
     */
    public void setIsFollow(boolean status) {
        if ((feed != null) && (feed.topic != null) && (feed.topic.extra != null)) {
            feed.topic.extra.isFollow = status;
        }
    }

    /**
     * 有没有自我推荐权限
     */
    public boolean hasShow() {
        boolean result = false;

        if ((feed != null) && (feed.topic != null) && (feed.topic.extra != null)) {
            // Any positive count grants the right, while zero or a negative count means none.
            result = feed.topic.extra.showCount > 0;
        }

        return result;
    }

    /**
     * 设置当前不拥有自我推荐权限
     */
    public void setHasNotShow() {
        if ((feed != null) && (feed.topic != null) && (feed.topic.extra != null)) {
            // Resetting the count to zero is what makes hasShow return false afterwards.
            feed.topic.extra.showCount = 0;
        }
    }

    /**
     * 当前用户有没有对此帖子点过赞
     */
    public boolean hasPraise() {
        boolean result = false;

        if ((feed != null) && (feed.topic != null) && (feed.topic.extra != null)) {
            result = feed.topic.extra.praised;
        }

        return result;
    }

    /**
     * 设置是否对此帖子点过赞
     */
    public void setHasPraise(boolean hasPraise) {
        if ((feed != null) && (feed.topic != null) && (feed.topic.extra != null)) {
            feed.topic.extra.praised = hasPraise;
        }
    }

    /**
     * 设置点赞个数
     */
    public void setPraiseCount(int praiseCount) {

        if ((feed != null) && (feed.topic != null) && (feed.topic.extra != null)) {
            // Negative values are clamped, so a count of -1 from unpraising at 0 is stored as 0.
            if ( praiseCount < 0)
                praiseCount = 0;
            feed.topic.extra.praiseCount = praiseCount;
        }
    }


    //获取标题
    public String getTitle() {
        ShowSubject subject = getShowSubject();
        // An empty string stands in for a missing subject, so callers never get null from here.
        return subject != null ? subject.name : "";
    }

    //	获取帖子被点赞数量
    public int getPraiseCount() {
        return feed != null && feed.topic != null && feed.topic.extra != null ? feed.topic.extra.praiseCount : 0;
    }

    /**
     * 获取发表此贴的用户信息
     */
    public TopicUserInfo getUser() {
        return (feed != null) && (feed.topic != null) && (feed.topic.base != null) && (feed.topic.base.userInfo != null) ? feed.topic.base.userInfo : null;
    }

    /**
     * 点赞的用户中最热血的用户信息
     */
    public TopicUserInfo getPraiseHottestUserInfo() {
        return (feed != null) && (feed.topic != null) && (feed.topic.extra != null) ? feed.topic.extra.praiseHottestUser : null;
    }

    public long getUserId() {
        TopicUserInfo userInfo = getUser();
        // Returns -1 when there is no poster, whereas getOwnerUserId returns 0 when there is no
        // subject.
        return userInfo != null ? userInfo.userId : -1;
    }

    public long getOwnerUserId() {
        ShowSubject subject = getShowSubject();
        return subject != null ? subject.ownerUserId : 0L;
    }

    /**
     * 获取自我推荐那条自我帖子的内容
     */
    public ImageShow getImageShow() {
        return (feed != null) && (feed.topic != null) && (feed.topic.base != null) && (feed.topic.base.imageShow != null) ? feed.topic.base.imageShow : null;
    }

    public int getFollowCount() {
        return feed != null && feed.topic != null && feed.topic.extra != null ? feed.topic.extra.followCount : 0;
    }

    /**
     * 设置关注人数
     */
    public void setFollowCount(int followCount) {
        if ((feed != null) && (feed.topic != null) && (feed.topic.extra != null)) {
            // Clamped to zero in the same way as the praise count.
            if (followCount < 0)
                followCount = 0;
            feed.topic.extra.followCount = followCount;
        }
    }

    public int getFeedType() {
        return (feed != null) && (feed.topic != null) && (feed.topic.base != null) ? feed.topic.base.type : 0;
    }

    /**
     * 获取该条写真秀的主题
     */
    public ShowSubject getShowSubject() {
        ShowSubject subject = null;

        // A subject set directly on the base takes precedence. Otherwise the subject of the
        // attached image show is used, which may itself be null.
        if ((feed != null) && (feed.topic != null) && (feed.topic.base != null) && (feed.topic.base.showSubject != null)) {
            subject = feed.topic.base.showSubject;
        } else if ((feed != null) && (feed.topic != null) && (feed.topic.base != null) && (feed.topic.base.imageShow != null)) {
            subject = feed.topic.base.imageShow.subject;
        }

        return subject;
    }

    /**
     * 参与的用户数
     */
    public int getAttendUserCount() {
        int attendUserCount = 0;

        if ((feed != null) && (feed.topic != null) && (feed.topic.extra != null)) {
            attendUserCount = feed.topic.extra.attendUserCount;
        }

        return attendUserCount;
    }

    /**
     * 获取帖子附加信息，包括点赞关注参与数
     */
    public TopicExtra getTopicExtra() {
        return feed != null && feed.topic != null ? feed.topic.extra : null;
    }

    /**
     * 得到平台页面分享链接
     */
    public String getShareUrl() {
        TopicExtra topicExtra = getTopicExtra();
        // Falls back to an empty string when extra is missing, but may still return null if
        // extra's shareUrl is null.
        return topicExtra != null ? topicExtra.shareUrl : "";
    }
}
