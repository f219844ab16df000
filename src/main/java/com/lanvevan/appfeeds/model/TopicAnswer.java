/*
 * Holds one topic answer with its texts, id, pictures and videos as a Parcelable, built from
 * TTopicAnswerInfo by Factory.fromAnswerInfo. Picture and video lists are converted by their own
 * factories and parceled as typed lists. The Parcel constructor must read fields in the order that
 * writeToParcel writes them.
 */
package com.lanvevan.appfeeds.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.mtgp.proto.tgpmobile_proto.TTopicAnswerInfo;

import java.util.ArrayList;

public class TopicAnswer implements Parcelable {

    public String content;
    public long id;
    public ArrayList<Picture> pictures;
    public String text;
    public ArrayList<TopicVideo> videos;

    public TopicAnswer() {
    }

    protected TopicAnswer(Parcel in) {
        this.content = in.readString();
        this.id = in.readLong();
        // A list written as null comes back as null here.
        this.pictures = in.createTypedArrayList(Picture.CREATOR);
        this.text = in.readString();
        this.videos = in.createTypedArrayList(TopicVideo.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.content);
        dest.writeLong(this.id);
        dest.writeTypedList(this.pictures);
        dest.writeString(this.text);
        dest.writeTypedList(this.videos);
    }

    public static final Creator<TopicAnswer> CREATOR = new Creator<TopicAnswer>() {
        @Override
        public TopicAnswer createFromParcel(Parcel source) {
            return new TopicAnswer(source);
        }

        @Override
        public TopicAnswer[] newArray(int size) {
            return new TopicAnswer[size];
        }
    };

    public static class Factory {
        public static TopicAnswer fromAnswerInfo(TTopicAnswerInfo info) {
            // Null in, null out. pictures is null when the proto has no picture array, because
            // Picture.Factory.createList returns null for null.
            if (info == null) {
                return null;
            }
            TopicAnswer answer = new TopicAnswer();
            answer.content = info.text;
            answer.id = info.answerId;
            answer.pictures = Picture.Factory.createList(info.pictures);
            answer.text = info.description;
            answer.videos = TopicVideo.Factory.fromInfoArray(info.videos);
            return answer;
        }
    }

}
