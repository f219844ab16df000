/*
 * Parcelable hashtag holding a name and a URL string, written as name then URL so the Parcel
 * constructor can read them back in the same order.
 */
package com.tencent.mtgp.topic.topicdetail.data;

import android.os.Parcel;
import android.os.Parcelable;

public class TopicHashTag implements Parcelable {
    public String tagName;
    public String tagUrl;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.tagName);
        dest.writeString(this.tagUrl);
    }

    public TopicHashTag() {
    }

    /**
     * Reads in exactly the order writeToParcel wrote; swapping the two reads would silently
     * exchange name and URL, since both are plain strings.
     */
    protected TopicHashTag(Parcel in) {
        this.tagName = in.readString();
        this.tagUrl = in.readString();
    }

    public static final Parcelable.Creator<TopicHashTag> CREATOR = new Parcelable.Creator<TopicHashTag>() {
        @Override
        public TopicHashTag createFromParcel(Parcel source) {
            return new TopicHashTag(source);
        }

        @Override
        public TopicHashTag[] newArray(int size) {
            return new TopicHashTag[size];
        }
    };
}
