/*
 * Holds one forum post for the feed list as a Parcelable. It is filled either from a
 * TForumNormalFeed list entry or from a TForumTopicDetailInfo detail response. Both factory
 * methods pass the summary or body through ContentTextFilterUtil before storing it. Both build
 * pictures through ForumPicture.Factory and the author through TopicUserInfo.Factory.
 * writeToParcel and the Parcel constructor share one field order, which must be kept in step when
 * fields are added.
 */
package com.lanvevan.appfeeds.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.mtgp.proto.tgpmobile_proto.TForumFeedUser;
import com.tencent.mtgp.proto.tgpmobile_proto.TForumNormalFeed;
import com.tencent.mtgp.proto.tgpmobile_proto.TForumTopicDetailInfo;
import com.lanvevan.appfeeds.util.ContentTextFilterUtil;

import java.util.ArrayList;

public class ForumItem implements Parcelable {

    public long id;
    public String title;
    public String content;
    public ArrayList<ForumPicture> pictures;
    public String link;
    public int replyCount;
    public int viewCount;
    public long createTime;
    public long updateTime;
    public long authorId;
    public TopicUserInfo user;
    public String topicTitle;
    public int status;

    /**
     * Parceled as an int: 1 for true, 0 for false.
     */
    public boolean isTop;
    /** 点赞数 */
    public int praiseCount;
    /** 标记位：1 精华，2 官方回复，4 官方采纳，0x20 锁定 */
    public long flags;
    /** 转发者昵称，本地转发后记录 */
    public String repostNickName;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeString(this.title);
        dest.writeString(this.content);
        dest.writeTypedList(pictures);
        dest.writeString(this.link);
        dest.writeInt(this.replyCount);
        dest.writeInt(this.viewCount);
        dest.writeLong(this.createTime);
        dest.writeLong(this.updateTime);
        dest.writeLong(this.authorId);
        dest.writeParcelable(this.user, flags);
        dest.writeString(this.topicTitle);
        dest.writeInt(this.status);
        dest.writeInt(this.isTop ? 1 : 0);
        dest.writeInt(this.praiseCount);
        dest.writeLong(this.flags);
        dest.writeString(this.repostNickName);
    }

    public ForumItem() {
    }

    /**
     * Reads in writeToParcel's order. createTypedArrayList restores a null pictures list as null,
     * and isTop is true only when the stored int is exactly 1.
     */
    protected ForumItem(Parcel in) {
        this.id = in.readLong();
        this.title = in.readString();
        this.content = in.readString();
        this.pictures = in.createTypedArrayList(ForumPicture.CREATOR);
        this.link = in.readString();
        this.replyCount = in.readInt();
        this.viewCount = in.readInt();
        this.createTime = in.readLong();
        this.updateTime = in.readLong();
        this.authorId = in.readLong();
        this.user = in.readParcelable(TopicUserInfo.class.getClassLoader());
        this.topicTitle = in.readString();
        this.status = in.readInt();
        this.isTop = in.readInt() == 1;
        this.praiseCount = in.readInt();
        this.flags = in.readLong();
        this.repostNickName = in.readString();
    }

    public static final Parcelable.Creator<ForumItem> CREATOR = new Parcelable.Creator<ForumItem>() {
        @Override
        public ForumItem createFromParcel(Parcel source) {
            return new ForumItem(source);
        }

        @Override
        public ForumItem[] newArray(int size) {
            return new ForumItem[size];
        }
    };

    public abstract static class Factory {
        /**
         * Always returns a new item. feed and feed.pictures must be non-null, because fields are
         * read straight from feed and createList reads the array length.
         */
        public static ForumItem fromNormalFeed(TForumNormalFeed feed, TForumFeedUser user) {
            ForumItem item = new ForumItem();
            item.id = feed.feedId;
            item.title = feed.title;
            item.content = ContentTextFilterUtil.filterText(feed.summary);
            item.pictures = ForumPicture.Factory.createList(feed.pictures);
            item.link = feed.location;
            item.replyCount = feed.type;
            item.viewCount = feed.status;
            item.createTime = feed.createTime;
            item.updateTime = feed.updateTime;
            item.authorId = feed.viewCount;
            item.status = feed.rank;
            item.isTop = feed.pinned;
            item.praiseCount = feed.praiseCount;
            item.flags = feed.flags;
            item.user = TopicUserInfo.Factory.fromFeedUser(user);
            item.topicTitle = feed.tag;
            return item;
        }

        /**
         * Leaves link null and isTop false, because the detail proto is not read for them.
         * topicTitle is set only when both forwardInfo and its topicInfo are present. info and
         * info.pictures must be non-null.
         */
        public static ForumItem fromTopicDetail(TForumTopicDetailInfo info) {
            ForumItem item = new ForumItem();
            item.id = info.topicId;
            item.title = info.title;
            item.content = ContentTextFilterUtil.filterText(info.body);
            item.pictures = ForumPicture.Factory.createList(info.pictures);
            item.replyCount = info.replyCount;
            item.viewCount = info.viewCount;
            item.createTime = info.createTime;
            item.updateTime = info.lastUpdateTime;
            item.authorId = info.forumId;
            item.status = info.type;
            item.praiseCount = info.praiseCount;
            item.flags = info.flags;
            item.user = TopicUserInfo.Factory.fromFeedUser(info.author);
            if (info.forwardInfo != null && info.forwardInfo.topicInfo != null) {
                item.topicTitle = info.forwardInfo.topicInfo.title;
            }
            return item;
        }
    }
}
