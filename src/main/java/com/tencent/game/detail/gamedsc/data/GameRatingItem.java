/*
 * Holds a count of ratings for one rate value, parcelable so it can be passed between Android
 * components.
 */
package com.tencent.game.detail.gamedsc.data;

import android.os.Parcel;
import android.os.Parcelable;

public class GameRatingItem implements Parcelable {
    public int rate;//评分值
    public int count;//评分人数

    public static final Creator<GameRatingItem> CREATOR = new Creator<GameRatingItem>() {
        @Override
        public GameRatingItem createFromParcel(Parcel parcel) {
            return new GameRatingItem(parcel);
        }

        @Override
        public GameRatingItem[] newArray(int size) {
            return new GameRatingItem[size];
        }
    };

    public GameRatingItem() {
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Two ints are written as rate and then count; the Parcel constructor must read them in that
     * same order.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.rate);
        dest.writeInt(this.count);
    }

    protected GameRatingItem(Parcel in) {
        this.rate = in.readInt();
        this.count = in.readInt();
    }
}
