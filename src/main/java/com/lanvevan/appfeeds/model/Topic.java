/*
 * Combines a topic's base data, extra data and a list of comments, and is built from TTopicInfo by
 * Factory.fromTopicInfo. That factory refuses a topic missing its base or extra, so every topic it
 * produces has both. equals and hashCode rest only on base.topicId, and Feed's own equals and
 * hashCode rely on them.
 */
package com.lanvevan.appfeeds.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.mtgp.proto.tgpmobile_proto.TTopicInfo;

import java.util.ArrayList;

public class Topic implements Parcelable {

    static final String TAG = Topic.class.getSimpleName();

    public TopicBase base;
    public TopicExtra extra;
    public ArrayList<Comment> comments;

    public Topic() {
    }

    protected Topic(Parcel in) {
        base = in.readParcelable(TopicBase.class.getClassLoader());
        extra = in.readParcelable(TopicExtra.class.getClassLoader());
        comments = in.createTypedArrayList(Comment.CREATOR);
    }

    @Override
    public boolean equals(Object o) {
        if (o == null || !(o instanceof Topic)) {
            return false;
        }
        // Only topic ids are compared. Two topics with topicId 42 are equal even if their extra or
        // comments differ.
        if (this.base != null && ((Topic) o).base != null) {
            return this.base.topicId == ((Topic) o).base.topicId;
        }
        return false;
    }

    @Override
    public int hashCode() {
        if (this.base != null) {
            // Hashes the decimal string of topicId, so equal ids always give equal hashes,
            // matching equals.
            return String.valueOf(this.base.topicId).hashCode();
        }
        return super.hashCode();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.base, flags);
        dest.writeParcelable(this.extra, flags);
        dest.writeTypedList(comments);
    }

    public static final Creator<Topic> CREATOR = new Creator<Topic>() {
        @Override
        public Topic createFromParcel(Parcel source) {
            return new Topic(source);
        }

        @Override
        public Topic[] newArray(int size) {
            return new Topic[size];
        }
    };

    public static class Factory {
        public static Topic fromTopicInfo(TTopicInfo info) {
            if (info == null) {
                return null;
            }

            Topic topic = new Topic();
            topic.base = TopicBase.Factory.fromProto(info.baseInfo);
            if (topic.base == null) {
                return null;
            }

            topic.extra = TopicExtra.Factory.fromProto(info.extraInfo);
            if (topic.extra == null) {
                return null;
            }

            // comments is null, not empty, when the proto carries no comment array.
            topic.comments = Comment.Factory.fromInfoArray(info.comments);
            return topic;
        }
    }
}
