/*
 * Bundles a topic id, comment text and a local image path as a Parcelable. writeToParcel and the
 * Parcel constructor move the three fields in the same order. There is no no-argument constructor,
 * so every instance gets all three values up front or is rebuilt from a parcel.
 */
package com.lanvevan.appfeeds.feeddetail.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 带图片的评论，图片上传完成后再发表，随上传任务一起保存
 */
public class PublishCommentData implements Parcelable {

    /** 评论的话题id */
    public long topicId;
    /** 评论内容 */
    public String content;
    /** 本地图片路径 */
    public String imagePath;

    public PublishCommentData(long topicId, String content, String imagePath) {
        this.topicId = topicId;
        this.content = content;
        this.imagePath = imagePath;
    }

    /**
     * Reads topicId, content and imagePath in exactly the order writeToParcel writes them. The
     * long comes first, so reordering would shift every later read.
     */
    protected PublishCommentData(Parcel in) {
        topicId = in.readLong();
        content = in.readString();
        imagePath = in.readString();
    }

    public static final Creator<PublishCommentData> CREATOR = new Creator<PublishCommentData>() {
        @Override
        public PublishCommentData createFromParcel(Parcel in) {
            return new PublishCommentData(in);
        }

        @Override
        public PublishCommentData[] newArray(int size) {
            return new PublishCommentData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(topicId);
        dest.writeString(content);
        dest.writeString(imagePath);
    }
}
