/*
 * One stored page of comments for a topic, persisted through the table annotations and passed
 * between components as a Parcel. mTopicId and type are both marked @Id, and startIndex gives the
 * offset of the first comment in the page. writeToParcel and the Parcel constructor handle the
 * same four fields in the same order.
 */
package com.lanvevan.appfeeds.feeddetail.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.bible.db.annotation.Column;
import com.tencent.bible.db.annotation.Id;
import com.tencent.bible.db.annotation.Table;

import java.util.List;

/**
 * 评论分页
 */
@Table(version = 8)
public class PageData implements Parcelable{

    /**
     * 主贴id
     */
    @Id(strategy = 1)
    public long mTopicId;

    /**
     * 该页所属的type
     */
    @Id(strategy = 1)
    public int type;

    /**
     * 评论起始位置
     */
    @Column
    public long startIndex;

    /**
     * 评论数据
     */
    @Column
    public List<CommentData> comments;

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * comments goes out as a typed list of CommentData, so each comment's replies travel with it.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(mTopicId);
        dest.writeInt(type);
        dest.writeLong(startIndex);
        dest.writeTypedList(comments);
    }

    public static final Creator<PageData> CREATOR = new Creator<PageData>() {
        @Override
        public PageData createFromParcel(Parcel in) {
            return new PageData(in);
        }

        @Override
        public PageData[] newArray(int size) {
            return new PageData[size];
        }
    };

    /**
     * Must stay in step with writeToParcel: topic id, type, start index, then comments.
     */
    protected PageData(Parcel in) {
        mTopicId = in.readLong();
        type = in.readInt();
        startIndex = in.readLong();
        comments = in.createTypedArrayList(CommentData.CREATOR);
    }

    public PageData() {
    }


}
