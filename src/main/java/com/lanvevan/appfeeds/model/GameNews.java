/*
 * Carries one game news item as a Parcelable: title, a summary that may hold HTML, thumbnail,
 * source, publish time, view count and page address. The fields are written and read in one fixed
 * order.
 */
package com.lanvevan.appfeeds.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 游戏资讯
 */
public class GameNews implements Parcelable {

    /** 标题 */
    public String title;
    /** 摘要，可能带html */
    public String summary;
    /** 缩略图地址 */
    public String imageUrl;
    /** 来源 */
    public String source;
    /** 发布时间，单位秒 */
    public long publishTime;
    /** 阅读数 */
    public int viewCount;
    /** 资讯页地址 */
    public String url;

    public GameNews() {
    }

    /**
     * Reads in the same order as writeToParcel writes.
     */
    protected GameNews(Parcel in) {
        title = in.readString();
        summary = in.readString();
        imageUrl = in.readString();
        source = in.readString();
        publishTime = in.readLong();
        viewCount = in.readInt();
        url = in.readString();
    }

    public static final Creator<GameNews> CREATOR = new Creator<GameNews>() {
        @Override
        public GameNews createFromParcel(Parcel in) {
            return new GameNews(in);
        }

        @Override
        public GameNews[] newArray(int size) {
            return new GameNews[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order below is the parcel layout that the Parcel constructor reads back. publishTime
        // is written as a long and viewCount as an int, so their positions and types must stay
        // matched on both sides.
        dest.writeString(title);
        dest.writeString(summary);
        dest.writeString(imageUrl);
        dest.writeString(source);
        dest.writeLong(publishTime);
        dest.writeInt(viewCount);
        dest.writeString(url);
    }
}
