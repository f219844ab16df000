/*
 * Bundles one page of answer results (a single top answer, two answer lists, a start and end time,
 * the page size and a total count) as a Parcelable so it can move between Android components.
 * writeToParcel and the Parcel constructor must handle the fields in the same order. CREATOR
 * rebuilds instances through that constructor.
 */
package com.tencent.mtgp.quora.answer.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.mtgp.quora.question.data.AnswerData;

import java.util.List;

public class AnswerPageData implements Parcelable {
    public AnswerData topAnswer;
    public List<AnswerData> answers;
    public List<AnswerData> otherAnswers;
    public long startTime;
    public long endTime;
    public int pageSize;
    public int totalCount;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The field order here must match the reads in the Parcel constructor exactly; adding or
        // moving a field on only one side shifts every later read.
        dest.writeParcelable(this.topAnswer, flags);
        dest.writeTypedList(this.answers);
        dest.writeTypedList(this.otherAnswers);
        dest.writeLong(this.startTime);
        dest.writeLong(this.endTime);
        dest.writeInt(this.pageSize);
        dest.writeInt(this.totalCount);
    }

    public AnswerPageData() {
    }

    protected AnswerPageData(Parcel in) {
        this.topAnswer = in.readParcelable(AnswerData.class.getClassLoader());
        // createTypedArrayList returns null when a null list was written, so answers and
        // otherAnswers can come back null after unparcelling.
        this.answers = in.createTypedArrayList(AnswerData.CREATOR);
        this.otherAnswers = in.createTypedArrayList(AnswerData.CREATOR);
        this.startTime = in.readLong();
        this.endTime = in.readLong();
        this.pageSize = in.readInt();
        this.totalCount = in.readInt();
    }

    public static final Creator<AnswerPageData> CREATOR = new Creator<AnswerPageData>() {
        @Override
        public AnswerPageData createFromParcel(Parcel source) {
            return new AnswerPageData(source);
        }

        @Override
        public AnswerPageData[] newArray(int size) {
            return new AnswerPageData[size];
        }
    };
}
