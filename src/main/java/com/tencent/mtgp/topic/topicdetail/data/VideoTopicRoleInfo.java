/*
 * Permission flags of the current user on a topic, parceled as four bytes in declaration order.
 * TopicActionHelper reads canBan to offer a ban action and canDelete to offer deleting other
 * users' comments.
 */
package com.tencent.mtgp.topic.topicdetail.data;

import android.os.Parcel;
import android.os.Parcelable;

public class VideoTopicRoleInfo implements Parcelable {
    public boolean isOwner;
    public boolean isAdmin;
    public boolean canBan; // can ban users commenting on the topic
    public boolean canDelete; // can delete comments under the topic

    @Override
    public int describeContents() {return 0;}

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (this.isOwner ? 1 : 0));
        dest.writeByte((byte) (this.isAdmin ? 1 : 0));
        dest.writeByte((byte) (this.canBan ? 1 : 0));
        dest.writeByte((byte) (this.canDelete ? 1 : 0));

    }

    public VideoTopicRoleInfo() {
    }

    /**
     * Reads the bytes in the exact order writeToParcel wrote them, and any nonzero byte counts as
     * true.
     */
    protected VideoTopicRoleInfo(Parcel in) {
        this.isOwner = in.readByte() != 0;
        this.isAdmin = in.readByte() != 0;
        this.canBan = in.readByte() != 0;
        this.canDelete = in.readByte() != 0;
    }

    public static final Creator<VideoTopicRoleInfo> CREATOR = new Creator<VideoTopicRoleInfo>() {
        @Override
        public VideoTopicRoleInfo createFromParcel(Parcel source) {return new VideoTopicRoleInfo(source);}

        @Override
        public VideoTopicRoleInfo[] newArray(int size) {return new VideoTopicRoleInfo[size];}
    };
}
