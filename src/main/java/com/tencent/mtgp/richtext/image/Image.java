/*
 * Holds an image item of the rich text: a remote url with an optional suffix, a local path, an
 * in-memory drawable, and width, height and scale values. Everything except the drawable is
 * written to and read from a parcel. getText appends the suffix to the url, and that combined
 * string is the address ImageViewHolder loads.
 */
package com.tencent.mtgp.richtext.image;

import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.mtgp.richtext.base.NonText;

public class Image extends NonText {

    /**
     * Rebuilds an Image through the protected parcel constructor, so the read order there must
     * match writeToParcel field for field.
     */
    public static final Parcelable.Creator<Image> CREATOR = new Parcelable.Creator<Image>() {
        @Override
        public Image createFromParcel(Parcel parcel) {
            return new Image(parcel);
        }

        @Override
        public Image[] newArray(int i) {
            return new Image[i];
        }
    };
    public int height;
    public int width;
    public int scale;
    private Drawable drawable;
    private String localPath;
    private String url;
    private String suffix = "";

    protected Image(Parcel in) {
        url = in.readString();
        width = in.readInt();
        height = in.readInt();
        scale = in.readInt();
        localPath = in.readString();
        suffix = in.readString();
    }

    public Image(String url) {
        this.url = url;
    }


    public Drawable getDrawable() {
        return drawable;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Clears the drawable so it no longer pairs with the replaced url.
     */
    public void setUrl(String url) {
        this.url = url;
        this.drawable = null;
    }

    /**
     * A null suffix is ignored, so this setter cannot make the suffix null.
     */
    public void setSuffix(String suffix) {
        if (suffix != null) {
            this.suffix = suffix;
        }
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    /**
     * Returns the item tag 1, distinct from the 2 that Outlink returns; final so subclasses keep
     * the tag.
     */
    @Override
    public final int getType() {
        return 1;
    }

    @Override
    public String getText() {
        return getUrl() + suffix;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes fields in exactly the order the parcel constructor reads them; the drawable is not
     * written, so a restored Image has no drawable.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(url);
        parcel.writeInt(width);
        parcel.writeInt(height);
        parcel.writeInt(scale);
        parcel.writeString(localPath);
        parcel.writeString(suffix);
    }
}
