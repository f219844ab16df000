/*
 * Topic detail model that carries storage annotations and is also Parcelable for passing between
 * components. writeToParcel and the Parcel constructor must walk the fields in one shared order,
 * which differs from the declaration order. Adding a field therefore means inserting its write and
 * its read at the same position in both. Nested ForumItem, VideoTopicRoleInfo and ShareInfo go
 * through their own Parcelable code, and the two lists go through their CREATORs.
 */
package com.tencent.mtgp.topic.topicdetail.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.bible.db.annotation.Column;
import com.tencent.bible.db.annotation.Id;
import com.tencent.bible.db.annotation.Table;
import com.lanvevan.appfeeds.feeddetail.data.CommentUserInfo;
import com.lanvevan.appfeeds.model.ForumItem;

import java.util.List;

@Table(version = 7)
public class VideoTopicInfo implements Parcelable {
    @Id(strategy = 1)public long topicId;
    @Column public long gameId;
    @Column public ForumItem forumItem;
    @Column public VideoTopicRoleInfo roleInfo;
    @Column public ShareInfo shareInfo;
    @Column public List<TopicHashTag> tagList;
    @Column public List<CommentUserInfo> userInfos;
    @Column public boolean usersHasLike;
    @Column public boolean usersHasRepost;
    @Column public String jumpUrl;

    @Column public boolean hasLiked;
    @Column public boolean isAdmin;
    @Column public int isTop;
    @Column public boolean isFavorite;

    public VideoTopicInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null Parcel makes this write nothing instead of throwing.
        if(dest != null) {
            dest.writeLong(this.topicId);
            dest.writeParcelable(this.forumItem, flags);
            // Booleans travel as one byte each, 1 or 0, while isTop is an int and keeps its full
            // value.
            dest.writeByte((byte) (this.hasLiked ? 1 : 0));
            dest.writeByte((byte) (this.isAdmin ? 1 : 0));
            dest.writeInt(this.isTop);
            dest.writeLong(this.gameId);
            dest.writeParcelable(this.roleInfo, flags);
            // writeTypedList on a null list writes a -1 length, which createTypedArrayList turns
            // back into null, so an absent list stays null rather than becoming empty.
            dest.writeTypedList(userInfos);
            dest.writeByte((byte) (this.usersHasLike ? 1 : 0));
            dest.writeByte((byte) (this.usersHasRepost ? 1 : 0));
            dest.writeTypedList(tagList);
            dest.writeByte((byte) (this.isFavorite ? 1 : 0));
            dest.writeParcelable(this.shareInfo, flags);
            dest.writeString(this.jumpUrl);
        }
    }

    protected VideoTopicInfo(Parcel in) {
        // With a null Parcel every field keeps its Java default: zero ids, false flags and null
        // objects.
        if(in != null) {
            this.topicId = in.readLong();
            this.forumItem = in.readParcelable(ForumItem.class.getClassLoader());
            this.hasLiked = in.readByte() != 0;
            this.isAdmin = in.readByte() != 0;
            this.isTop = in.readInt();
            this.gameId = in.readLong();
            this.roleInfo = in.readParcelable(VideoTopicRoleInfo.class.getClassLoader());
            this.userInfos = in.createTypedArrayList(CommentUserInfo.CREATOR);
            this.usersHasLike = in.readByte() != 0;
            this.usersHasRepost = in.readByte() != 0;
            this.tagList = in.createTypedArrayList(TopicHashTag.CREATOR);
            this.isFavorite = in.readByte() != 0;
            this.shareInfo = in.readParcelable(ShareInfo.class.getClassLoader());
            this.jumpUrl = in.readString();
        }
    }

    public static final Creator<VideoTopicInfo> CREATOR = new Creator<VideoTopicInfo>() {
        @Override
        public VideoTopicInfo createFromParcel(Parcel source) {return new VideoTopicInfo(source);}

        @Override
        public VideoTopicInfo[] newArray(int size) {return new VideoTopicInfo[size];}
    };
}
