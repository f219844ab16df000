/*
 * Holds one user's comment on a game (author, rating, time and text) and lets it pass between
 * Android components as a Parcelable.
 */
package com.tencent.game.detail.gamedsc.data;

import android.os.Parcel;
import android.os.Parcelable;

public class GameCommentItem implements Parcelable {
    public String avatarUrl;     //图像
    public long userId;          //用户id
    public float score;          //评分分数
    public String nickname;            //用户昵称
    public long publishTime;     //发表时间
    public String content;       //评论内容

    /**
     * Rebuilds items through the protected Parcel constructor; newArray only allocates an empty
     * array of the requested size.
     */
    public static final Creator<GameCommentItem> CREATOR = new Creator<GameCommentItem>() {
        @Override
        public GameCommentItem createFromParcel(Parcel parcel) {
            return new GameCommentItem(parcel);
        }

        @Override
        public GameCommentItem[] newArray(int size) {
            return new GameCommentItem[size];
        }
    };

    public GameCommentItem() {
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Fields are written in a fixed order (string, long, float, string, long, string) that the
     * Parcel constructor reads back the same way. Changing or adding a field means updating both
     * methods at the same position, or every later field is read wrong.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.avatarUrl);
        dest.writeLong(this.userId);
        dest.writeFloat(this.score);
        dest.writeString(this.nickname);
        dest.writeLong(this.publishTime);
        dest.writeString(this.content);
    }

    protected GameCommentItem(Parcel in) {
        this.avatarUrl = in.readString();
        this.userId = in.readLong();
        this.score = in.readFloat();
        this.nickname = in.readString();
        this.publishTime = in.readLong();
        this.content = in.readString();
    }
}
