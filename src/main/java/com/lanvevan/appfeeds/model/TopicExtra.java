/*
 * Collects a post's side data: the linked game, counts, the viewer's praise, favorite and follow
 * state, share and jump addresses, and recommendation details. Factory.fromProto copies this data
 * from a TTopicExtraInfo protobuf message, and the Parcelable members pass it between Android
 * components. The nested game and praiseHottestUser objects are built by their own factories and
 * parcelled with writeParcelable, so a null in either survives the round trip. hasRead has no
 * counterpart in the message; it is only carried by parcelling.
 */
package com.lanvevan.appfeeds.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.mtgp.proto.tgpmobile_proto.TTopicExtraInfo;

/**
 * 帖子的附加信息：关联游戏、点赞评论阅读数、当前用户的点赞收藏状态、跳转和分享地址
 */
public class TopicExtra implements Parcelable {

    /** 关联的游戏 */
    public TopicGame game;
    /** 点赞数 */
    public int praiseCount;
    /** 评论数 */
    public int commentCount;
    /** 阅读数 */
    public int readCount;
    /** 当前用户是否点过赞 */
    public boolean praised;
    /** 是否置顶 */
    public boolean isTop;
    /** 是否已收藏 */
    public boolean isFavorite;
    /** 当前用户是否已读，本地记录 */
    public boolean hasRead;
    /** 分享地址 */
    public String shareUrl;
    /** 详情页跳转地址 */
    public String jumpUrl;
    /** 推荐算法id */
    public int algorithmId;
    /** 推荐理由 */
    public String recommendReason;
    /** 标题前的标签 */
    public String titleLabels;
    /** 是否已关注 */
    public boolean isFollow;
    /** 自我推荐次数 */
    public int showCount;
    /** 关注人数 */
    public int followCount;
    /** 参与的用户数 */
    public int attendUserCount;
    /** 所属专题id */
    public long subjectId;
    /** 晒图数 */
    public int imageCount;
    /** 回答数 */
    public int answerCount;
    /** 点赞的用户中最热血的用户 */
    public TopicUserInfo praiseHottestUser;

    public TopicExtra() {
    }

    /**
     * Reads in the same order as writeToParcel writes.
     */
    protected TopicExtra(Parcel in) {
        // readParcelable needs the nested class's own class loader to rebuild the object. A null
        // game written by writeParcelable comes back as null.
        game = in.readParcelable(TopicGame.class.getClassLoader());
        praiseCount = in.readInt();
        commentCount = in.readInt();
        readCount = in.readInt();
        // Each boolean travels as one byte, 1 for true and 0 for false, and any nonzero byte reads
        // back as true.
        praised = in.readByte() != 0;
        isTop = in.readByte() != 0;
        isFavorite = in.readByte() != 0;
        hasRead = in.readByte() != 0;
        shareUrl = in.readString();
        jumpUrl = in.readString();
        algorithmId = in.readInt();
        recommendReason = in.readString();
        titleLabels = in.readString();
        isFollow = in.readByte() != 0;
        showCount = in.readInt();
        followCount = in.readInt();
        attendUserCount = in.readInt();
        subjectId = in.readLong();
        imageCount = in.readInt();
        answerCount = in.readInt();
        // This must stay the last read, because praiseHottestUser is the last write in
        // writeToParcel.
        praiseHottestUser = in.readParcelable(TopicUserInfo.class.getClassLoader());
    }

    public static final Creator<TopicExtra> CREATOR = new Creator<TopicExtra>() {
        @Override
        public TopicExtra createFromParcel(Parcel in) {
            return new TopicExtra(in);
        }

        @Override
        public TopicExtra[] newArray(int size) {
            return new TopicExtra[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(game, flags);
        dest.writeInt(praiseCount);
        dest.writeInt(commentCount);
        dest.writeInt(readCount);
        // These four consecutive boolean bytes, and isFollow further down, must keep the same
        // positions as in the constructor. Any new field has to be inserted at the same place on
        // both sides.
        dest.writeByte((byte) (praised ? 1 : 0));
        dest.writeByte((byte) (isTop ? 1 : 0));
        dest.writeByte((byte) (isFavorite ? 1 : 0));
        dest.writeByte((byte) (hasRead ? 1 : 0));
        dest.writeString(shareUrl);
        dest.writeString(jumpUrl);
        dest.writeInt(algorithmId);
        dest.writeString(recommendReason);
        dest.writeString(titleLabels);
        dest.writeByte((byte) (isFollow ? 1 : 0));
        dest.writeInt(showCount);
        dest.writeInt(followCount);
        dest.writeInt(attendUserCount);
        dest.writeLong(subjectId);
        dest.writeInt(imageCount);
        dest.writeInt(answerCount);
        dest.writeParcelable(praiseHottestUser, flags);
    }

    @Override
    public String toString() {
        // Only four fields are printed. The game, the addresses and the other counts are left out.
        return "TopicExtra{" +
                "praiseCount=" + praiseCount +
                ", commentCount=" + commentCount +
                ", praised=" + praised +
                ", isTop=" + isTop +
                '}';
    }

    public static class Factory {
        /**
         * Returns null for a null info; hasRead is local and starts as false.
         */
        public static TopicExtra fromProto(TTopicExtraInfo info) {
            if (info == null) return null;
            TopicExtra extra = new TopicExtra();
            // The nested game conversion is delegated to TopicGame.Factory, and its result is
            // stored exactly as returned.
            extra.game = TopicGame.Factory.fromProto(info.game);
            // The message's count field becomes praiseCount and its replyCount becomes
            // commentCount, because the two models name them differently.
            extra.praiseCount = info.count;
            extra.commentCount = info.replyCount;
            extra.readCount = info.readCount;
            extra.praised = info.isPraised;
            extra.isTop = info.isTop;
            extra.isFavorite = info.isFavorite;
            extra.shareUrl = info.shareUrl;
            extra.jumpUrl = info.jumpUrl;
            extra.algorithmId = info.algorithmId;
            extra.recommendReason = info.recommendReason;
            extra.titleLabels = info.titleLabels;
            extra.isFollow = info.isFollow;
            extra.showCount = info.showCount;
            extra.followCount = info.followCount;
            extra.attendUserCount = info.attendUserCount;
            extra.subjectId = info.subjectId;
            extra.imageCount = info.imageCount;
            extra.answerCount = info.answerCount;
            // The message's user field maps to praiseHottestUser through TopicUserInfo.Factory.
            extra.praiseHottestUser = TopicUserInfo.Factory.fromProto(info.user);
            return extra;
        }
    }
}
