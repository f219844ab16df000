/*
 * Holds one comment, or one reply to a comment, on a topic and moves it between components as a
 * Parcel. The Parcel constructor reads fields in exactly the order writeToParcel writes them, so
 * adding, removing or reordering a field means changing both methods together. Replies are nested
 * CommentData lists rebuilt with the same CREATOR, so a comment and its whole reply tree travel in
 * one parcel.
 */
package com.lanvevan.appfeeds.feeddetail.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 评论数据
 */
public class CommentData implements Parcelable{

    /**
     * 评论id
     */
    public long commentId;

    /**
     * 评论对应的话题id
     */
    public long topicId;

    /**
     * 是否点赞过
     */
    public boolean isPraised;
    /**
     * 创建时间
     */
    public long createTime;

    /**
     * 评论内容
     */
    public String content;

    /**
     * 评论者的用户id
     */
    public String nickName;

    /**
     * 评论者的用户头像
     */
    public String avatarUrl;

    /**
     * 点赞数
     */
    public int praiseCount;

    /**
     * 回复数
     */
    public int replyCount;

    /**
     * 楼数
     */
    public int floor;

    /**
     * 是否被置顶
     */
    public boolean isTop;
    /**
     * 是否展开
     */
    public boolean isExpanded = false;


    /**
     * 评论状态
     */
    public int state;

    /**
     * 所有被@用户的昵称，
     */
    public List<CommentUserInfo> mentionedUsers;

    /**
     * 评论回复列表
     */
    public List<CommentData> replies;


    /**
     * 评论者信息
     */
    public CommentUserInfo author;

    /**
     * 被回复者信息
     */
    public CommentUserInfo replyTo;

    /**
     * 是否是评论的回复，回复的commentId是所属评论的id
     */
    public boolean isReply;

    /**
     * 回复id
     */
    public long replyId;

    /**
     * 点赞的用户
     */
    public List<CommentUserInfo> praiseUsers;

    /**
     * 是否还有未显示的回复
     */
    public boolean hasMoreReplies;

    /**
     * 评论图片
     */
    public String picUrl;
    /**
     * Pixel size and a type code for the picture at picUrl; they are only carried along here, with
     * no range enforced.
     */
    public int picWidth;
    public int picHeight;
    public int picType;

    /**
     * Empty constructor for callers that fill the public fields directly; isExpanded starts false
     * and every other field keeps its Java default.
     */
    public CommentData() {
    }


    /**
     * Reads the fields back in writeToParcel's order; a mismatch would shift every later value.
     * Booleans come back from single bytes, where any non-zero byte means true.
     */
    protected CommentData(Parcel in) {
        commentId = in.readLong();
        topicId = in.readLong();
        isPraised = in.readByte() != 0;
        createTime = in.readLong();
        content = in.readString();
        nickName = in.readString();
        avatarUrl = in.readString();
        praiseCount = in.readInt();
        replyCount = in.readInt();
        floor = in.readInt();
        isTop = in.readByte() != 0;
        isExpanded = in.readByte() != 0;
        state = in.readInt();
        // A list written as null by writeTypedList comes back as null here, so list fields may be
        // null after a round trip.
        mentionedUsers = in.createTypedArrayList(CommentUserInfo.CREATOR);
        // Uses this class's own CREATOR, so each reply is rebuilt together with its own replies.
        replies = in.createTypedArrayList(CREATOR);
        // CommentUserInfo's class loader is passed so the nested Parcelable class can be found; a
        // null written by writeParcelable reads back as null.
        author = in.readParcelable(CommentUserInfo.class.getClassLoader());
        replyTo = in.readParcelable(CommentUserInfo.class.getClassLoader());
        isReply = in.readByte() != 0;
        replyId = in.readLong();
        praiseUsers = in.createTypedArrayList(CommentUserInfo.CREATOR);
        hasMoreReplies = in.readByte() != 0;
        picUrl = in.readString();
        picWidth = in.readInt();
        picHeight = in.readInt();
        picType = in.readInt();
    }

    /**
     * Used by Parcel and by the nested replies list to rebuild instances from the stream.
     */
    public static final Creator<CommentData> CREATOR = new Creator<CommentData>() {
        @Override
        public CommentData createFromParcel(Parcel in) {
            return new CommentData(in);
        }

        @Override
        public CommentData[] newArray(int size) {
            return new CommentData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes every field, including view state such as isExpanded, in the order the Parcel
     * constructor reads them; booleans become one byte each, 1 or 0.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(commentId);
        dest.writeLong(topicId);
        dest.writeByte((byte) (isPraised ? 1 : 0));
        dest.writeLong(createTime);
        dest.writeString(content);
        dest.writeString(nickName);
        dest.writeString(avatarUrl);
        dest.writeInt(praiseCount);
        dest.writeInt(replyCount);
        dest.writeInt(floor);
        dest.writeByte((byte) (isTop ? 1 : 0));
        dest.writeByte((byte) (isExpanded ? 1 : 0));
        dest.writeInt(state);
        dest.writeTypedList(mentionedUsers);
        dest.writeTypedList(replies);
        dest.writeParcelable(author, flags);
        dest.writeParcelable(replyTo, flags);
        dest.writeByte((byte) (isReply ? 1 : 0));
        dest.writeLong(replyId);
        dest.writeTypedList(praiseUsers);
        dest.writeByte((byte) (hasMoreReplies ? 1 : 0));
        dest.writeString(picUrl);
        dest.writeInt(picWidth);
        dest.writeInt(picHeight);
        dest.writeInt(picType);
    }
}
