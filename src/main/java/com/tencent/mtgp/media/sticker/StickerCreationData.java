package com.tencent.mtgp.media.sticker;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 一张图片的贴纸合成数据。path为原图，imagePath为结果图（不需要合成时即原图）；
 * 贴纸坐标以图片显示宽度referenceWidth为准，scale为显示尺寸与合成画布的比例
 */
public class StickerCreationData implements Parcelable {

    public String path;
    public String imagePath;
    public boolean needCreate;
    public List<StickerInfo> stickerInfos = new ArrayList<StickerInfo>();
    public float scale = 1f;
    public int referenceWidth;
    public int maxWidth;
    public int maxHeight;
    public int width;
    public int height;
    /** 合成中的画布位图，只在合成服务内使用，不跨进程传递 */
    public Bitmap bitmap;

    public StickerCreationData() {
    }

    protected StickerCreationData(Parcel in) {
        path = in.readString();
        imagePath = in.readString();
        needCreate = in.readByte() != 0;
        stickerInfos = in.createTypedArrayList(StickerInfo.CREATOR);
        scale = in.readFloat();
        referenceWidth = in.readInt();
        maxWidth = in.readInt();
        maxHeight = in.readInt();
        width = in.readInt();
        height = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeString(imagePath);
        dest.writeByte((byte) (needCreate ? 1 : 0));
        dest.writeTypedList(stickerInfos);
        dest.writeFloat(scale);
        dest.writeInt(referenceWidth);
        dest.writeInt(maxWidth);
        dest.writeInt(maxHeight);
        dest.writeInt(width);
        dest.writeInt(height);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<StickerCreationData> CREATOR = new Creator<StickerCreationData>() {
        @Override
        public StickerCreationData createFromParcel(Parcel in) {
            return new StickerCreationData(in);
        }

        @Override
        public StickerCreationData[] newArray(int size) {
            return new StickerCreationData[size];
        }
    };
}
