/*
 * One stored page of replies under a single comment, persisted through the table annotations with
 * mCommentId marked @Id, and passed between components as a Parcel. The replies themselves are
 * CommentData items, so each can carry its own nested data.
 */
package com.lanvevan.appfeeds.feeddetail.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.bible.db.annotation.Column;
import com.tencent.bible.db.annotation.Id;
import com.tencent.bible.db.annotation.Table;

import java.util.List;

/**
 * 回复分页
 */
@Table(version = 4)
public class SubPageData implements Parcelable{

    /**
     * 评论id
     */
    @Id(strategy = 1)
    public long mCommentId;

    /**
     * 评论起始位置
     */
    @Column
    public long startIndex;

    /**
     * 回复总数
     */
    @Column
    public int replyNumber;

    /**
     * 回复数据
     */
    @Column
    public List<CommentData> comments;


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the comment id, the start index, then the reply list; the Parcel constructor reads
     * them back in this order.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeLong(mCommentId);
        parcel.writeLong(startIndex);
        parcel.writeTypedList(comments);
    }

    public static final Creator<SubPageData> CREATOR = new Creator<SubPageData>() {
        @Override
        public SubPageData createFromParcel(Parcel in) {
            return new SubPageData(in);
        }

        @Override
        public SubPageData[] newArray(int size) {
            return new SubPageData[size];
        }
    };

    public SubPageData() {
    }

    /**
     * Must stay in step with writeToParcel: mCommentId, then startIndex, then the comment list.
     */
    protected SubPageData(Parcel in) {
        mCommentId = in.readLong();
        startIndex = in.readLong();
        comments = in.createTypedArrayList(CommentData.CREATOR);
    }
}
