/*
 * Describes one image by a main URL, three size variants, its dimensions and a thumbnail suffix,
 * and converts to and from Parcels. The Factory fills it from either a TPicItem or a TBBSPicture,
 * and only the TPicItem path sets urlSuffix. isGif and toString read the fields without changing
 * them.
 */
package com.lanvevan.appfeeds.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.mtgp.proto.tgpmobile_proto.TBBSPicture;
import com.tencent.mtgp.proto.tgpmobile_proto.TPicItem;

import java.util.ArrayList;

public class Picture implements Parcelable {

    public String url;
    public String smallUrl;
    public String middleUrl;
    public String largeUrl;
    public int width;
    public int height;
    /**
     * 加在url后取缩略图的后缀
     */
    public String urlSuffix;

    public Picture() {
    }

    /**
     * The order must mirror writeToParcel: four URLs, width, height, then urlSuffix.
     */
    protected Picture(Parcel in) {
        this.url = in.readString();
        this.smallUrl = in.readString();
        this.middleUrl = in.readString();
        this.largeUrl = in.readString();
        this.width = in.readInt();
        this.height = in.readInt();
        this.urlSuffix = in.readString();
    }

    public static final Creator<Picture> CREATOR = new Creator<Picture>() {
        @Override
        public Picture createFromParcel(Parcel source) {
            return new Picture(source);
        }

        @Override
        public Picture[] newArray(int size) {
            return new Picture[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.url);
        dest.writeString(this.smallUrl);
        dest.writeString(this.middleUrl);
        dest.writeString(this.largeUrl);
        dest.writeInt(this.width);
        dest.writeInt(this.height);
        dest.writeString(this.urlSuffix);
    }

    public String getUrl() {
        return url;
    }

    /**
     * 按地址后缀判断是否动图
     */
    public boolean isGif() {
        // Lower-cases before matching, so "a.GIF" counts. A URL with anything after the extension,
        // such as "a.gif?x=1", does not count, and a null url gives false.
        return url != null && url.toLowerCase().endsWith(".gif");
    }

    @Override
    public String toString() {
        // urlSuffix is not included in the output.
        return "Picture{" +
                "url='" + url + '\'' +
                ", small='" + smallUrl + '\'' +
                ", middle='" + middleUrl + '\'' +
                ", large='" + largeUrl + '\'' +
                ", width=" + width +
                ", height=" + height +
                '}';
    }

    public static class Factory {
        public static Picture fromPicItem(TPicItem info) {
            // Null in, null out. Otherwise every field, including urlSuffix, is copied from the
            // proto.
            if (info == null) {
                return null;
            }
            Picture picture = new Picture();
            picture.url = info.url;
            picture.smallUrl = info.thumbUrl;
            picture.middleUrl = info.picId;
            picture.largeUrl = info.desc;
            picture.width = info.width;
            picture.height = info.height;
            picture.urlSuffix = info.suffix;
            return picture;
        }

        public static ArrayList<Picture> createList(TPicItem[] infosArray) {
            // A null array gives null rather than an empty list, and null entries are skipped. A
            // caller must check the result before iterating.
            if (infosArray == null) {
                return null;
            }
            ArrayList<Picture> picArray = new ArrayList<>();
            for (TPicItem info : infosArray) {
                Picture pic = fromPicItem(info);
                if (pic != null) {
                    picArray.add(pic);
                }
            }
            return picArray;
        }

        public static Picture fromBBSPicture(TBBSPicture src) {
            // src must be non-null. urlSuffix is left null on this path.
            Picture picture = new Picture();
            picture.url = src.url;
            picture.smallUrl = src.thumbUrl;
            picture.middleUrl = src.middleUrl;
            picture.largeUrl = src.bigUrl;
            picture.width = src.width;
            picture.height = src.height;
            return picture;
        }
    }

}
