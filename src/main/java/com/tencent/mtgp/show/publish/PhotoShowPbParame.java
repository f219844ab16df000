/*
 * Carries the show id, game name and algorithm id through the photo-show publish flow, from the
 * picker to the sticker screen to the publish form, as a Parcelable intent extra that CREATOR
 * rebuilds on the receiving side.
 */
package com.tencent.mtgp.show.publish;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Description : 进入发布页面到发布过程中, 需要传递的参数, 实现android Parcel协议
 */
public class PhotoShowPbParame implements Parcelable {
    public long showId;
    public String gameName;
    public long algorithmId;

    /**
     *
     * @return 数据流类别
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * 写入数据到序列化对象中
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written as long, string, long, and the Parcel constructor must read them in
        // that same order, since a Parcel holds no field names.
        dest.writeLong(showId);
        dest.writeString(gameName);
        dest.writeLong(algorithmId);
    }
    public PhotoShowPbParame(){

    }
    protected PhotoShowPbParame(Parcel in) {
        showId = in.readLong();
        gameName = in.readString();
        algorithmId = in.readLong();
    }
    public static final Creator<PhotoShowPbParame> CREATOR = new Creator<PhotoShowPbParame>() {
        @Override
        public PhotoShowPbParame[] newArray(int size) {
            return new PhotoShowPbParame[size];
        }

        @Override
        public PhotoShowPbParame createFromParcel(Parcel in) {
            return new PhotoShowPbParame(in);
        }
    };
}
