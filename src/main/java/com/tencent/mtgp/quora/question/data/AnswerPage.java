/*
 * Holds one page of answers to a question, keyed by questionId, together with the index the page
 * starts at. It is stored through the same db annotations and parcelled by writing the two longs,
 * then the answer list.
 */
package com.tencent.mtgp.quora.question.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.bible.db.annotation.Column;
import com.tencent.bible.db.annotation.Id;
import com.tencent.bible.db.annotation.Table;

import java.util.List;

@Table(version = 3)
public class AnswerPage implements Parcelable {

    @Id(strategy = 1)
    public long questionId;
    @Column
    public long startIndex;
    @Column
    public List<AnswerData> answerList;

    public AnswerPage() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.questionId);
        dest.writeLong(this.startIndex);
        dest.writeTypedList(this.answerList);
    }

    protected AnswerPage(Parcel in) {
        this.questionId = in.readLong();
        this.startIndex = in.readLong();
        // createTypedArrayList builds an ArrayList, or returns null when a null list was written.
        this.answerList = in.createTypedArrayList(AnswerData.CREATOR);
    }

    public static final Parcelable.Creator<AnswerPage> CREATOR
            = new Parcelable.Creator<AnswerPage>() {
        @Override
        public AnswerPage createFromParcel(Parcel in) {
            return new AnswerPage(in);
        }

        @Override
        public AnswerPage[] newArray(int size) {
            return new AnswerPage[size];
        }
    };
}
