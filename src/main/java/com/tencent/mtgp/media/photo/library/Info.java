/*
 * Holds four rectangles, a center point, rotation, scale and an ImageView scale type as one value
 * that can be passed through a Parcel. The public constructor copies every rectangle and the point
 * into this object's own instances. The Parcel constructor replaces those instances with the ones
 * read back, in the order writeToParcel wrote them.
 */
package com.tencent.mtgp.media.photo.library;

import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;
import android.widget.ImageView;

public class Info implements Parcelable {
    /**
     * Each geometry field starts as its own empty instance so the public constructor can copy into
     * it with set(); later changes to the caller's objects therefore do not reach this Info.
     */
    RectF baseRect = new RectF();
    RectF displayRect = new RectF();
    RectF cropRect = new RectF();
    RectF viewRect = new RectF();
    PointF center = new PointF();
    float rotation;
    ImageView.ScaleType scaleType;
    float scale;

    public Info(RectF baseRect, RectF displayRect, RectF cropRect, RectF viewRect, PointF center, float rotation,
            float scale, ImageView.ScaleType scaleType) {
        this.baseRect.set(baseRect);
        this.displayRect.set(displayRect);
        this.cropRect.set(cropRect);
        this.rotation = rotation;
        this.scaleType = scaleType;
        this.scale = scale;
        this.viewRect.set(viewRect);
        this.center.set(center);
    }

    // -----------------------------------------------------------------------------------------------------------------
    // Parcelable
    // -----------------------------------------------------------------------------------------------------------------

    protected Info(Parcel in) {
        // Reads must mirror writeToParcel exactly: four RectF, then the PointF, rotation, scale
        // and the scale type code. Any other order would assign values to the wrong fields without
        // an error.
        baseRect = in.readParcelable(RectF.class.getClassLoader());
        displayRect = in.readParcelable(RectF.class.getClassLoader());
        cropRect = in.readParcelable(RectF.class.getClassLoader());
        viewRect = in.readParcelable(RectF.class.getClassLoader());
        center = in.readParcelable(PointF.class.getClassLoader());
        rotation = in.readFloat();
        scale = in.readFloat();
        int tmpScaleType = in.readInt();
        // -1 marks a null scale type; any other value is used as an index into
        // ImageView.ScaleType.values(), so writer and reader must agree on the enum's constant
        // order.
        scaleType = tmpScaleType == -1 ? null : ImageView.ScaleType.values()[tmpScaleType];
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(baseRect, flags);
        dest.writeParcelable(displayRect, flags);
        dest.writeParcelable(cropRect, flags);
        dest.writeParcelable(viewRect, flags);
        dest.writeParcelable(center, flags);
        dest.writeFloat(rotation);
        dest.writeFloat(scale);
        // Writes the ordinal, not the name, with -1 standing for null; the Parcel constructor
        // decodes it the same way.
        dest.writeInt(scaleType == null ? -1 : scaleType.ordinal());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Required by the Parcelable contract: Android reads this static field to rebuild Info objects
     * and arrays of them from a Parcel.
     */
    public static final Creator<Info> CREATOR = new Creator<Info>() {
        @Override
        public Info createFromParcel(Parcel in) {
            return new Info(in);
        }

        @Override
        public Info[] newArray(int size) {
            return new Info[size];
        }
    };
}
