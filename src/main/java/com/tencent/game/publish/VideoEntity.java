/*
 * Parcelable holder for one item of the video grid, either an add placeholder or a picked video
 * with its path, thumbnail, dimensions and size. Fields are written to and read from a Parcel in
 * one fixed order.
 */
package com.tencent.game.publish;

import android.os.Parcel;
import android.os.Parcelable;

public class VideoEntity implements Parcelable {

    /**
     * Holds PublishVideoAdapter.TYPE_VIDEO (0, the default) or TYPE_ADD (1).
     */
    public int itemType;
    public String path;
    public String thumbnail;
    public int width;
    public int height;
    public long size;

    public VideoEntity() {
    }

    public VideoEntity(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match createFromParcel exactly; reordering either side shifts every
        // later field.
        dest.writeString(thumbnail);
        dest.writeString(path);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeInt(itemType);
        dest.writeLong(size);
    }

    public static final Parcelable.Creator<VideoEntity> CREATOR = new Parcelable.Creator<VideoEntity>() {

        @Override
        public VideoEntity createFromParcel(Parcel source){
            VideoEntity videoEntity = new VideoEntity();
            videoEntity.thumbnail = source.readString();
            videoEntity.path = source.readString();
            videoEntity.width = source.readInt();
            videoEntity.height = source.readInt();
            videoEntity.itemType = source.readInt();
            videoEntity.size = source.readLong();
            return videoEntity;
        }

        @Override
        public VideoEntity[] newArray(int size){
            return new VideoEntity[size];
        }

    };

}
