/*
 * Holds one user shown in a comment and passes it between Android components as a Parcelable.
 * writeToParcel and the Parcel constructor move the six fields in one fixed order. Identity rests
 * on uid alone, so lists can find the same user even when it was built from different data.
 */
package com.lanvevan.appfeeds.feeddetail.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 评论中的用户信息：评论者、被回复者、被@的用户、点赞的用户
 */
public class CommentUserInfo implements Parcelable {

    /** 用户id */
    public long uid;
    /** 昵称 */
    public String nickName;
    /** 头像url */
    public String avatarUrl;
    /** 等级 */
    public int level;
    /** 身份，1、2 作者，3 核心用户 */
    public int userType;
    /** 身份说明 */
    public String authTitle;

    public CommentUserInfo() {
    }

    /**
     * Reads in the same order as writeToParcel writes.
     */
    protected CommentUserInfo(Parcel in) {
        uid = in.readLong();
        nickName = in.readString();
        avatarUrl = in.readString();
        level = in.readInt();
        userType = in.readInt();
        authTitle = in.readString();
    }

    public static final Creator<CommentUserInfo> CREATOR = new Creator<CommentUserInfo>() {
        @Override
        public CommentUserInfo createFromParcel(Parcel in) {
            return new CommentUserInfo(in);
        }

        @Override
        public CommentUserInfo[] newArray(int size) {
            return new CommentUserInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The field order here is the parcel layout; a new field must be added at the same
        // position in the Parcel constructor, or every later field is read from the wrong bytes.
        dest.writeLong(uid);
        dest.writeString(nickName);
        dest.writeString(avatarUrl);
        dest.writeInt(level);
        dest.writeInt(userType);
        dest.writeString(authTitle);
    }

    /**
     * The same user is the same uid, so a user listed twice (e.g. liked and reposted) is found by
     * contains().
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof CommentUserInfo)) return false;
        return uid == ((CommentUserInfo) o).uid;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit uid into 32 bits so it matches equals. For example, uid 0x100000002 XOR
        // 1 gives 0x100000003, which truncates to 3.
        return (int) (uid ^ (uid >>> 32));
    }
}
