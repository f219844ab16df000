/*
 * Holds one row of the follow or fan list, stored in a database table through the annotations and
 * sent in a Parcel. One constructor builds it from follow data and one from fan data; the fan
 * constructor leaves latestfeed null. writeToParcel and the Parcel constructor handle the same
 * five fields in the same order.
 */
package com.tencent.mtgp.module.personal.people;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.bible.db.annotation.Column;
import com.tencent.bible.db.annotation.Id;
import com.tencent.bible.db.annotation.Table;
import com.tencent.mtgp.proto.tgpmobile_proto.FanUserInfo;
import com.tencent.mtgp.proto.tgpmobile_proto.FollowUserInfo;

@Table(version = 1)
public class PesonFollowUserInfo implements Parcelable {

    /**
     * Table key; neither proto constructor sets it.
     */
    @Id(strategy = 3)
    public int id;

    @Column
    public BriefUserInfo userinfo;
    @Column
    public int authtype;
    @Column
    public String authtitle;
    @Column
    public String latestfeed;

    public PesonFollowUserInfo() {
    }

    /**
     * A null argument leaves every field at its default: null references and an authtype of 0.
     */
    public PesonFollowUserInfo(FollowUserInfo info) {
        if (info != null) {
            this.userinfo = new BriefUserInfo(info.user);
            this.authtype = info.authType;
            this.authtitle = info.authTitle;
            this.latestfeed = info.latestFeed;
        }
    }

    /**
     * latestFeed is not copied, so fan rows keep latestfeed null.
     */
    public PesonFollowUserInfo(FanUserInfo info) {
        if (info != null) {
            this.userinfo = new BriefUserInfo(info.user);
            this.authtype = info.authType;
            this.authtitle = info.authTitle;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here must match the reads in the Parcel constructor: id, userinfo, authtype,
        // authtitle, latestfeed.
        dest.writeInt(this.id);
        dest.writeParcelable(this.userinfo, flags);
        dest.writeInt(this.authtype);
        dest.writeString(this.authtitle);
        dest.writeString(this.latestfeed);
    }

    protected PesonFollowUserInfo(Parcel in) {
        this.id = in.readInt();
        // BriefUserInfo's class loader is used to restore the nested Parcelable.
        this.userinfo = in.readParcelable(BriefUserInfo.class.getClassLoader());
        this.authtype = in.readInt();
        this.authtitle = in.readString();
        this.latestfeed = in.readString();
    }

    public static final Parcelable.Creator<PesonFollowUserInfo> CREATOR = new Creator<PesonFollowUserInfo>() {
        @Override
        public PesonFollowUserInfo createFromParcel(Parcel source) {
            return new PesonFollowUserInfo(source);
        }

        @Override
        public PesonFollowUserInfo[] newArray(int size) {
            return new PesonFollowUserInfo[size];
        }
    };
}
