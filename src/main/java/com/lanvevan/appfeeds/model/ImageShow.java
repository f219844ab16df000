/*
 * Bundles a show's cover picture, its subject, and its gallery pictures and videos into one
 * Parcelable. Factory.fromShow builds each part with the matching factory of Picture, ShowSubject
 * or TopicVideo. The Parcel constructor reads back exactly the order that writeToParcel writes.
 */
package com.lanvevan.appfeeds.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import com.tencent.mtgp.proto.tgpmobile_proto.TShow;

public class ImageShow implements Parcelable {

    public Picture picture;
    public ShowSubject subject;
    /** 图集图片 */
    public ArrayList<Picture> pictures;
    /** 视频 */
    public ArrayList<TopicVideo> videos;

    public ImageShow() {
    }

    protected ImageShow(Parcel in) {
        this.picture = in.readParcelable(Picture.class.getClassLoader());
        this.subject = in.readParcelable(ShowSubject.class.getClassLoader());
        // A list written as null by writeTypedList comes back as null here, not as an empty list.
        this.pictures = in.createTypedArrayList(Picture.CREATOR);
        this.videos = in.createTypedArrayList(TopicVideo.CREATOR);
    }

    public static final Creator<ImageShow> CREATOR = new Creator<ImageShow>() {
        @Override
        public ImageShow createFromParcel(Parcel source) {
            return new ImageShow(source);
        }

        @Override
        public ImageShow[] newArray(int size) {
            return new ImageShow[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.picture, flags);
        dest.writeParcelable(this.subject, flags);
        dest.writeTypedList(this.pictures);
        dest.writeTypedList(this.videos);
    }

    public static class Factory {
        public static ImageShow fromShow(TShow show) {
            // Returns null only for a null show. pictures is null when show.pics is null, because
            // Picture.Factory.createList returns null for a null array.
            if (show == null) {
                return null;
            }
            ImageShow imageShow = new ImageShow();
            imageShow.picture = Picture.Factory.fromPicItem(show.picItem);
            imageShow.subject = ShowSubject.Factory.fromSubject(show.subject);
            imageShow.pictures = Picture.Factory.createList(show.pics);
            imageShow.videos = TopicVideo.Factory.fromInfoArray(show.videos);
            return imageShow;
        }
    }
}
