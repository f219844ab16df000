package com.tencent.game.detail.gamedsc.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One image entry: the url plus a float display ratio, parcelable for passing between screens.
 */
public class GamePicItem implements Parcelable {
    public String url;//图片url
    public float ratio;//图片比例

    public static final Creator<GamePicItem> CREATOR = new Creator() {
        public GamePicItem createItem(Parcel parcel) {
            return new GamePicItem(parcel);
        }

        public GamePicItem[] createArray(int size) {
            return new GamePicItem[size];
        }

        public Object createFromParcel(Parcel parcel) {
            return createItem(parcel);
        }

        public Object[] newArray(int size) {
            return createArray(size);
        }
    };

    protected GamePicItem(Parcel in) {
        this.url = in.readString();
        this.ratio = in.readFloat();
    }

    /**
     * Must write in the same order that the Parcel constructor reads.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.url);
        dest.writeFloat(this.ratio);
    }

    public GamePicItem() {
    }

    public int describeContents() {
        return 0;
    }
}
