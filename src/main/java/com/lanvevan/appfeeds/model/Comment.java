/*
 * Holds one topic comment as a Parcelable value and builds it from the TTopicCommentInfo proto.
 * Factory.fromInfo copies the scalar fields and hands the author to TopicUserInfo.Factory and the
 * picture to Picture.Factory, while fromInfoArray applies fromInfo across an array. writeToParcel
 * and the Parcel constructor must use the same field order so that a Comment survives being passed
 * in a Parcel.
 */
package com.lanvevan.appfeeds.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.mtgp.proto.tgpmobile_proto.TTopicCommentInfo;

import java.util.ArrayList;

public class Comment implements Parcelable {

    public long commentId;

    public long createTime;
    public String content;
    public Picture picture;
    public TopicUserInfo user;

    public Comment() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them: commentId, createTime, content,
     * user, picture. Reordering either side corrupts every field after the change.
     */
    protected Comment(Parcel in) {
        this.commentId = in.readLong();
        this.createTime = in.readLong();
        this.content = in.readString();
        this.user = in.readParcelable(TopicUserInfo.class.getClassLoader());
        this.picture = in.readParcelable(Picture.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.commentId);
        dest.writeLong(this.createTime);
        dest.writeString(this.content);
        dest.writeParcelable(this.user, flags);
        dest.writeParcelable(this.picture, flags);
    }

    public static final Parcelable.Creator<Comment> CREATOR = new Parcelable.Creator<Comment>() {
        @Override
        public Comment createFromParcel(Parcel source) {
            return new Comment(source);
        }

        @Override
        public Comment[] newArray(int size) {
            return new Comment[size];
        }
    };

    public static class Factory {
        /**
         * Returns null for a null proto. Otherwise it always returns a new Comment, and user and
         * picture are whatever the nested factories give back.
         */
        public static Comment fromInfo(TTopicCommentInfo info) {
            if (info == null) {
                return null;
            }

            Comment comment = new Comment();
            comment.commentId = info.commentId;
            comment.createTime = info.topicId;
            comment.content = info.content;
            comment.user = TopicUserInfo.Factory.fromCommentInfo(info.author);
            comment.picture = Picture.Factory.fromPicItem(info.picture);
            return comment;
        }

        /**
         * A null array gives null, not an empty list. Null entries are dropped, so an array of
         * three with one null yields a list of two in the original order.
         */
        public static ArrayList<Comment> fromInfoArray(TTopicCommentInfo[] infosArray) {
            if (infosArray == null) {
                return null;
            }

            ArrayList<Comment> list = new ArrayList<>();
            for (TTopicCommentInfo info : infosArray) {
                Comment comment = fromInfo(info);
                if (comment != null) {
                    list.add(comment);
                }
            }
            return list;
        }
    }
}
