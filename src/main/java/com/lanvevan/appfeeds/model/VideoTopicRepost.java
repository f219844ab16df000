/*
 * Holds the video subject that a video post was reposted from. The object is built from a
 * TVideoSubjectRepost message by Factory.fromRepost and parcelled between Android components. The
 * Parcel constructor and writeToParcel move the six fields in the same order.
 */
package com.lanvevan.appfeeds.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.mtgp.proto.tgpmobile_proto.TVideoSubjectRepost;

/**
 * 视频帖子转自视频专题时，被转的专题信息
 */
public class VideoTopicRepost implements Parcelable {

    /** 视频专题id */
    public long id;
    /** 视频专题标题 */
    public String title;
    /** 转帖内容 */
    public String content;
    /** 打开视频专题的schema */
    public String schema;
    /** 视频专题发布者id */
    public long senderId;
    /** 视频专题发布者昵称 */
    public String nickName;

    public VideoTopicRepost() {
    }

    /**
     * Reads in the same order as writeToParcel writes.
     */
    protected VideoTopicRepost(Parcel in) {
        id = in.readLong();
        title = in.readString();
        content = in.readString();
        schema = in.readString();
        senderId = in.readLong();
        nickName = in.readString();
    }

    public static final Creator<VideoTopicRepost> CREATOR = new Creator<VideoTopicRepost>() {
        @Override
        public VideoTopicRepost createFromParcel(Parcel in) {
            return new VideoTopicRepost(in);
        }

        @Override
        public VideoTopicRepost[] newArray(int size) {
            return new VideoTopicRepost[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Two longs (id and senderId) and four strings form the parcel layout in this order. The
        // constructor must read them in the identical sequence.
        dest.writeLong(id);
        dest.writeString(title);
        dest.writeString(content);
        dest.writeString(schema);
        dest.writeLong(senderId);
        dest.writeString(nickName);
    }

    public static final class Factory {
        /**
         * Returns null for a null repost.
         */
        public static VideoTopicRepost fromRepost(TVideoSubjectRepost repost) {
            if (repost == null) return null;
            // Each call builds a fresh object. The strings are assigned by reference, so a null in
            // the message stays null here.
            VideoTopicRepost res = new VideoTopicRepost();
            res.id = repost.id;
            res.title = repost.title;
            // The message's summary is stored as content, because this class has no summary field.
            res.content = repost.summary;
            res.schema = repost.schema;
            res.senderId = repost.senderId;
            res.nickName = repost.nickName;
            return res;
        }
    }
}
