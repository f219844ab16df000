/*
 * Holds one image url and its width-to-height ratio, parcelable so media lists can be passed
 * between Android components.
 */
package com.tencent.game.detail.gamedsc.data;

import android.os.Parcel;
import android.os.Parcelable;

public class GamePicItem implements Parcelable {
    public String url;//图片url
    public float ratio;//图片比例

    public static final Creator<GamePicItem> CREATOR = new Creator<GamePicItem>() {
        @Override
        public GamePicItem createFromParcel(Parcel parcel) {
            return new GamePicItem(parcel);
        }

        @Override
        public GamePicItem[] newArray(int size) {
            return new GamePicItem[size];
        }
    };

    /**
     * Reads url and then ratio, the same order writeToParcel writes them; the two methods must
     * stay in step.
     */
    protected GamePicItem(Parcel in) {
        this.url = in.readString();
        this.ratio = in.readFloat();
    }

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
