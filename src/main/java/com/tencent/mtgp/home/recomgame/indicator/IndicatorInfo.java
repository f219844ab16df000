/*
 * Parcelable data for one indicator entry: its type, where 1 marks the add-game entry built by
 * createAddItem and 0 a regular game, the icon URL, and the selection flag that GameIndicView
 * sets.
 */
package com.tencent.mtgp.home.recomgame.indicator;

import android.os.Parcel;
import android.os.Parcelable;

public class IndicatorInfo implements Parcelable {
    public int type = 0;
    public boolean selected = false;

    public String imageUrl;

    public IndicatorInfo() {

    }

    public IndicatorInfo(String url) {
        imageUrl = url;
    }

    public static IndicatorInfo createAddItem() {
        IndicatorInfo info = new IndicatorInfo();
        info.type = 1;
        return info;
    }

    /**
     * Reads in the same order writeToParcel writes: type, URL, then the selected flag as one byte;
     * the two methods must change together.
     */
    protected IndicatorInfo(Parcel in) {
        type = in.readInt();
        imageUrl = in.readString();
        // Any nonzero byte reads as true; writeToParcel only ever writes 0 or 1.
        selected = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeString(imageUrl);
        dest.writeByte(selected ? (byte) 1 : (byte) 0);
    }

    /**
     * parseParcel and newIndicatorArray add nothing beyond the constructor and array allocation
     * they wrap.
     */
    public static final Creator<IndicatorInfo> CREATOR = new Creator<IndicatorInfo>() {
        public IndicatorInfo parseParcel(Parcel in) {
            return new IndicatorInfo(in);
        }

        @Override
        public IndicatorInfo createFromParcel(Parcel source) {
            return parseParcel(source);
        }

        public IndicatorInfo[] newIndicatorArray(int size){
            return new IndicatorInfo[size];
        }

        @Override
        public IndicatorInfo[] newArray(int size) {
            return newIndicatorArray(size);
        }
    };
}
