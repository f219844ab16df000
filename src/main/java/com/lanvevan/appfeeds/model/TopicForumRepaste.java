/*
 * Holds a reposted forum post, built from a forum repost message by Factory.fromProto and passed
 * between components as a Parcelable. The Parcel constructor and writeToParcel share one field
 * order, including the typed picture list. Factory converts each message picture into a
 * ForumPicture, marking whether it is the first one.
 */
package com.lanvevan.appfeeds.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.mtgp.proto.tgpmobile_proto.TForumTopicPicture;
import com.tencent.mtgp.proto.tgpmobile_proto.TTopicForumRepost;

import java.util.ArrayList;

public class TopicForumRepaste implements Parcelable {
    /**
     * 转发过来的帖子的id
     */
    public long topicId;
    /**
     * 转发说明
     */
    public String text;
    /**
     * 转发说明下面的Author
     */
    public String author;
    public String reposterName;
    /**
     * 被转发帖子的发布时间
     */
    public long publishTime;
    /**
     * 被转发贴子的标题
     */
    public String sourceTitle;
    /**
     * 被转发帖子中包含的图片
     */
    public ArrayList<ForumPicture> pictures;
    /**
     * 被转发贴子的文案
     */
    public String sourceText;

    public TopicForumRepaste() {}

    /**
     * Must read in the same order writeToParcel writes. The picture list is rebuilt through
     * ForumPicture.CREATOR, matching writeTypedList on the write side.
     */
    protected TopicForumRepaste(Parcel in) {
        topicId = in.readLong();
        text = in.readString();
        author = in.readString();
        reposterName = in.readString();
        publishTime = in.readLong();
        sourceTitle = in.readString();
        pictures = in.createTypedArrayList(ForumPicture.CREATOR);
        sourceText = in.readString();
    }

    public static final Creator<TopicForumRepaste> CREATOR = new Creator<TopicForumRepaste>() {
        @Override
        public TopicForumRepaste createFromParcel(Parcel in) {
            return new TopicForumRepaste(in);
        }

        @Override
        public TopicForumRepaste[] newArray(int size) {
            return new TopicForumRepaste[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeLong(topicId);
        parcel.writeString(text);
        parcel.writeString(author);
        parcel.writeString(reposterName);
        parcel.writeLong(publishTime);
        parcel.writeString(sourceTitle);
        parcel.writeTypedList(pictures);
        parcel.writeString(sourceText);
    }

    public static class Factory {
        /**
         * Returns null only for a null message. Otherwise the result always has a non-null picture
         * list, which is empty when the message has no pictures.
         */
        public static TopicForumRepaste fromProto(TTopicForumRepost item) {
            if (item == null) return null;
            TopicForumRepaste forumRepaste = new TopicForumRepaste();
            forumRepaste.topicId = item.topicId;
            forumRepaste.text = item.title;
            forumRepaste.author = item.summary;
            forumRepaste.reposterName = item.author;
            forumRepaste.publishTime = item.forumId;
            forumRepaste.sourceTitle = item.url;
            // Message order is kept; each entry wraps the converted Picture together with a 0/1
            // type flag.
            ArrayList<ForumPicture> pictures = new ArrayList<>();
            for (int i = 0;i < item.pictures.length;i ++){
                TForumTopicPicture forumTopicPicture = item.pictures[i];
                final Picture picture = Picture.Factory.fromPicItem(forumTopicPicture.picture);
                ForumPicture forumPicture = new ForumPicture();
                forumPicture.picture = picture;
                // Only index 0 becomes type 0 and every other index becomes 1. For example,
                // indices 0, 1, 2 give types 0, 1, 1.
                forumPicture.type = forumTopicPicture.index == 0 ? 0 : 1;
                pictures.add(forumPicture);
            }
            forumRepaste.pictures = pictures;
            forumRepaste.sourceText = item.body;
            return forumRepaste;
        }
    }

}
