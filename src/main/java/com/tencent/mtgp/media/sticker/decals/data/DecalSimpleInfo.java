/*
 * Holds one sticker inside a package: its own id, its package id, name, description, key, width,
 * height, keyword, picture URL and type. It is stored through the column annotations, with both
 * dId and dpId marked as id columns. It moves between components as a Parcelable, and the write
 * and read order must match field for field.
 */
package com.tencent.mtgp.media.sticker.decals.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.bible.db.annotation.Column;
import com.tencent.bible.db.annotation.Id;
import com.tencent.bible.db.annotation.Table;

@Table(version = 2)
public class DecalSimpleInfo implements Parcelable {
    @Id(name = DID, strategy = 1)
    public String dId;
    @Id(name = DPID, strategy = 1)
    public String dpId;
    @Column
    public String name;
    @Column
    public String desc;
    @Column
    public String encryptyKey;
    @Column
    public int width;
    @Column
    public int height;
    @Column
    public String keyword;
    @Column
    public String picUrl;
    @Column
    public int decaltype;

    /**
     * Sets only dId from the given key; dpId and every other field stay null or 0.
     */
    public DecalSimpleInfo(String thumbKey) {
        dId = thumbKey;
    }

    public DecalSimpleInfo() {
        super();
    }

    public static final String DID = "dId";
    public static final String DPID = "dpId";

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order is dId, dpId, then the other fields as declared. The Parcel constructor reads them
     * back in the same order, so any change must be made in both.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(dId);
        dest.writeString(dpId);
        dest.writeString(name);
        dest.writeString(desc);
        dest.writeString(encryptyKey);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeString(keyword);
        dest.writeString(picUrl);
        dest.writeInt(decaltype);
    }

    protected DecalSimpleInfo(Parcel in) {
        this.dId = in.readString();
        this.dpId = in.readString();
        this.name = in.readString();
        this.desc = in.readString();
        this.encryptyKey = in.readString();
        this.width = in.readInt();
        this.height = in.readInt();
        this.keyword = in.readString();
        this.picUrl = in.readString();
        this.decaltype = in.readInt();
    }

    public static final Parcelable.Creator<DecalSimpleInfo> CREATOR = new Parcelable.Creator<DecalSimpleInfo>() {
        @Override
        public DecalSimpleInfo createFromParcel(Parcel source) {
            return new DecalSimpleInfo(source);
        }

        @Override
        public DecalSimpleInfo[] newArray(int size) {
            return new DecalSimpleInfo[size];
        }
    };
}
