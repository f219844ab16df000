/*
 * Carries a starting position and a list of pictures between components as a Parcelable.
 * writeToParcel writes the position and then the list, and the Parcel constructor must read them
 * back in that same order.
 */
package com.tencent.bible.photo.view;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * 图片预览需要的数据：当前位置和图片列表
 */
public class ImageGalleryData implements Parcelable {
    public int position;
    public ArrayList<Picture> pictures = new ArrayList<Picture>();

    public ImageGalleryData(int position, ArrayList<Picture> pictures) {
        this.position = position;
        this.pictures = pictures;
    }

    protected ImageGalleryData(Parcel in) {
        position = in.readInt();
        // Picture.CREATOR rebuilds each element. The list read here replaces the field's default
        // empty list.
        pictures = in.createTypedArrayList(Picture.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(position);
        dest.writeTypedList(pictures);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ImageGalleryData> CREATOR = new Creator<ImageGalleryData>() {
        @Override
        public ImageGalleryData createFromParcel(Parcel in) {
            return new ImageGalleryData(in);
        }

        @Override
        public ImageGalleryData[] newArray(int size) {
            return new ImageGalleryData[size];
        }
    };
}
