/*
 * Holds a user's id, name and avatar address, stored as a database table keyed by uid and passed
 * between components as a Parcelable.
 */
package com.tencent.mtgp.module.personal.people;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.bible.db.annotation.Column;
import com.tencent.bible.db.annotation.Id;
import com.tencent.bible.db.annotation.Table;
import com.tencent.mtgp.proto.tgpmobile_proto.TBriefUserInfo;

/**
 * Desc: 简单的用户信息数据类
 */

@Table(version = 1)
public class BriefUserInfo implements Parcelable {
    @Id(strategy = 1)
    public long uid;
    @Column
    public String userName;
    @Column
    public String face;

    /**
     * A null proto leaves the defaults: uid 0 and null strings.
     */
    public BriefUserInfo(TBriefUserInfo info) {
        if (info != null) {
            this.uid = info.userId;
            this.userName = info.nickname;
            this.face = info.avatarUrl;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order uid, userName, face must match the read order in the Parcel constructor;
        // changing one without the other misreads the fields.
        dest.writeLong(this.uid);
        dest.writeString(this.userName);
        dest.writeString(this.face);
    }

    public BriefUserInfo() {
    }

    protected BriefUserInfo(Parcel in) {
        this.uid = in.readLong();
        this.userName = in.readString();
        this.face = in.readString();
    }

    /**
     * Rebuilds instances from a parcel through the protected Parcel constructor, as Android
     * requires of every Parcelable.
     */
    public static final Creator<BriefUserInfo> CREATOR = new Creator<BriefUserInfo>() {
        public BriefUserInfo createFromParcel(Parcel source) {
            return new BriefUserInfo(source);
        }

        public BriefUserInfo[] newArray(int size) {
            return new BriefUserInfo[size];
        }
    };
}
