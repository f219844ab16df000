/*
 * Holds a show subject's id, name, time, cover picture and owner id as a Parcelable, built from a
 * TShowSubject by Factory.fromSubject. The Parcel constructor reads fields in the same order that
 * writeToParcel writes them. The cover goes through Picture's own parceling.
 */
package com.lanvevan.appfeeds.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.mtgp.proto.tgpmobile_proto.TShowSubject;

public class ShowSubject implements Parcelable {

    public long id;
    public String name;
    public long timestamp;
    public Picture cover;
    /** 专题发起者的用户id */
    public long ownerUserId;

    public ShowSubject() {
    }

    protected ShowSubject(Parcel in) {
        this.id = in.readLong();
        this.name = in.readString();
        this.timestamp = in.readLong();
        // A cover written as null by writeParcelable is read back as null.
        this.cover = in.readParcelable(Picture.class.getClassLoader());
        this.ownerUserId = in.readLong();
    }

    public static final Creator<ShowSubject> CREATOR = new Creator<ShowSubject>() {
        @Override
        public ShowSubject createFromParcel(Parcel source) {
            return new ShowSubject(source);
        }

        @Override
        public ShowSubject[] newArray(int size) {
            return new ShowSubject[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeString(this.name);
        dest.writeLong(this.timestamp);
        dest.writeParcelable(this.cover, flags);
        dest.writeLong(this.ownerUserId);
    }

    public static class Factory {
        public static ShowSubject fromSubject(TShowSubject subject) {
            // Null in, null out. cover is null when the proto has no cover, because
            // Picture.Factory.fromPicItem returns null for null.
            if (subject == null) {
                return null;
            }
            ShowSubject showSubject = new ShowSubject();
            showSubject.id = subject.subjectId;
            showSubject.name = subject.title;
            showSubject.timestamp = subject.showTime;
            showSubject.cover = Picture.Factory.fromPicItem(subject.cover);
            showSubject.ownerUserId = subject.ownerUserId;
            return showSubject;
        }
    }
}
