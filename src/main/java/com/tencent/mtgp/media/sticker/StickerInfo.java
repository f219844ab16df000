/*
 * Holds the compositing data for one sticker: its bitmap, its unrotated rect relative to the shown
 * image, and its rotation in degrees. It is Parcelable so it can be passed between components.
 */
package com.tencent.mtgp.media.sticker;

import android.graphics.Bitmap;
import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * 一个贴纸的合成信息：贴纸图、在图片显示坐标中的位置和旋转角度
 */
public class StickerInfo implements Parcelable {

    public Bitmap bitmap;
    public RectF rect = new RectF();
    public float rotation;

    public StickerInfo() {
    }

    protected StickerInfo(Parcel in) {
        // Fields must be read in the same order writeToParcel writes them: bitmap, rect, then
        // rotation.
        bitmap = in.readParcelable(Bitmap.class.getClassLoader());
        rect = in.readParcelable(RectF.class.getClassLoader());
        rotation = in.readFloat();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(bitmap, flags);
        dest.writeParcelable(rect, flags);
        dest.writeFloat(rotation);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<StickerInfo> CREATOR = new Creator<StickerInfo>() {
        @Override
        public StickerInfo createFromParcel(Parcel in) {
            return new StickerInfo(in);
        }

        @Override
        public StickerInfo[] newArray(int size) {
            return new StickerInfo[size];
        }
    };
}
