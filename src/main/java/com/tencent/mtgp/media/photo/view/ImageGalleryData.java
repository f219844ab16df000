/*
 * Bundles a list of Picture items with an int position so both can travel through a Parcel. The
 * position is written before the list and read back in that order, with Picture.CREATOR rebuilding
 * each item.
 */
package com.tencent.mtgp.media.photo.view;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * 图片网格展示需要的数据
 */
public class ImageGalleryData implements Parcelable {
    public int position;
    public ArrayList<Picture> pictures = new ArrayList<>();

    public ImageGalleryData(int position, ArrayList<Picture> pictures) {
        this.position = position;
        // Keeps the caller's list itself, not a copy, so later changes to that list show up here.
        this.pictures = pictures;
    }

    protected ImageGalleryData(Parcel in) {
        position = in.readInt();
        // A null list written by writeTypedList reads back as null here, not as an empty list.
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
