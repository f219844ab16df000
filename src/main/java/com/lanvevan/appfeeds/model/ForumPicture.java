/*
 * Pairs a forum picture's list metadata with a nested Picture that holds its URLs and size, both
 * built from the same TBBSPicture. Factory.createList maps a proto array one-for-one.
 * fromBBSPicture fills the fields and hands the nested Picture to Picture.Factory. Parceling
 * writes and reads the fields in one shared order.
 */
package com.lanvevan.appfeeds.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.mtgp.proto.tgpmobile_proto.TBBSPicture;

import java.util.ArrayList;

public class ForumPicture implements Parcelable {

    public int type = 0; // TBBSPicture.format
    public int index; // TBBSPicture.quality
    public String thumbnailUrl; // TBBSPicture.title
    public String originalUrl; // TBBSPicture.description
    public Picture picture;

    public int flags; // TBBSPicture.fileSize
    public long size; // TBBSPicture.flag

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.type);
        dest.writeInt(this.index);
        dest.writeString(this.thumbnailUrl);
        dest.writeString(this.originalUrl);
        dest.writeParcelable(this.picture, flags);
        dest.writeInt(this.flags);
        dest.writeLong(this.size);
    }

    public ForumPicture() {
    }

    protected ForumPicture(Parcel in) {
        this.type = in.readInt();
        this.index = in.readInt();
        this.thumbnailUrl = in.readString();
        this.originalUrl = in.readString();
        this.picture = in.readParcelable(Picture.class.getClassLoader());
        this.flags = in.readInt();
        this.size = in.readLong();
    }

    public static final Parcelable.Creator<ForumPicture> CREATOR = new Parcelable.Creator<ForumPicture>() {
        @Override
        public ForumPicture createFromParcel(Parcel source) {
            return new ForumPicture(source);
        }

        @Override
        public ForumPicture[] newArray(int size) {
            return new ForumPicture[size];
        }
    };

    public static class Factory {
        /**
         * items must be non-null, because its length is read. The result keeps the proto order and
         * has one entry per element, so three protos give three pictures.
         */
        public static ArrayList<ForumPicture> createList(TBBSPicture[] items) {
            ArrayList<ForumPicture> pictures = new ArrayList<>();
            for (int i = 0; i < items.length; i++) {
                pictures.add(Factory.fromBBSPicture(items[i]));
            }
            return pictures;
        }

        public static ForumPicture fromBBSPicture(TBBSPicture item) {
            // item must be non-null, because every field is read from it directly.
            ForumPicture picture = new ForumPicture();
            picture.type = item.format;
            picture.index = item.quality;
            picture.thumbnailUrl = item.title;
            picture.originalUrl = item.description;
            picture.picture = Picture.Factory.fromBBSPicture(item);
            picture.flags = item.fileSize;
            picture.size = item.flag;
            return picture;
        }
    }
}
