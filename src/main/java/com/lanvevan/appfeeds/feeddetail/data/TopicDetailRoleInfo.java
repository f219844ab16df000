/*
 * Five role and relation flags (owner, admin, member, blocked, followed) that travel as a Parcel,
 * one byte per flag.
 */
package com.lanvevan.appfeeds.feeddetail.data;

import android.os.Parcel;
import android.os.Parcelable;

public class TopicDetailRoleInfo implements Parcelable {
    public boolean isOwner;
    public boolean isAdmin;
    public boolean isMember;
    public boolean isBlocked;
    public boolean isFollowed;

    public TopicDetailRoleInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Each flag becomes one byte, 1 for true and 0 for false; the Parcel constructor reads them in
     * this same order, so a new flag must go into both methods at the same position.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte(this.isOwner ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isAdmin ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isMember ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isBlocked ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isFollowed ? (byte) 1 : (byte) 0);
    }

    /**
     * Any non-zero byte reads as true, matching the 1 or 0 written by writeToParcel.
     */
    protected TopicDetailRoleInfo(Parcel in) {
        this.isOwner = in.readByte() != 0;
        this.isAdmin = in.readByte() != 0;
        this.isMember = in.readByte() != 0;
        this.isBlocked = in.readByte() != 0;
        this.isFollowed = in.readByte() != 0;
    }

    public static final Creator<TopicDetailRoleInfo> CREATOR = new Creator<TopicDetailRoleInfo>() {
        @Override
        public TopicDetailRoleInfo createFromParcel(Parcel source) {
            return new TopicDetailRoleInfo(source);
        }

        @Override
        public TopicDetailRoleInfo[] newArray(int size) {
            return new TopicDetailRoleInfo[size];
        }
    };
}
