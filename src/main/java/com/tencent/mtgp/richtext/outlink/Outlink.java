/*
 * Holds a link item of the rich text: url, title, type, subType, description, preview image url
 * and size, and a layout width. All of these are parcelled in one fixed order. getText shows the
 * title, or the url when the title is empty. isVideo treats the type values 1 and 2 as video.
 */
package com.tencent.mtgp.richtext.outlink;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.tencent.mtgp.richtext.base.NonText;

public class Outlink extends NonText {

    public static final Parcelable.Creator<Outlink> CREATOR = new Parcelable.Creator<Outlink>() {
        @Override
        public Outlink createFromParcel(Parcel parcel) {
            return new Outlink(parcel);
        }

        @Override
        public Outlink[] newArray(int i) {
            return new Outlink[i];
        }
    };

    public int subType;
    public int type = 0;
    public String description;
    public String imageUrl;
    public int imageHeight;
    public int imageWidth;
    public String url;
    public String title = "";
    /**
     * Row width in pixels that OutlinkViewHolder uses for the item and its inner views.
     */
    public int width;

    protected Outlink(Parcel in) {
        url = in.readString();
        title = in.readString();
        subType = in.readInt();
        type = in.readInt();
        description = in.readString();
        imageUrl = in.readString();
        imageHeight = in.readInt();
        imageWidth = in.readInt();
        width = in.readInt();
    }

    public Outlink(String title, String url) {
        this(title, url, 0);
    }

    /**
     * Description and image url start as empty strings instead of null.
     */
    public Outlink(String title, String url, int type) {
        super();
        this.description = "";
        this.imageUrl = "";
        this.url = url;
        this.title = title;
        this.type = type;
    }

    /**
     * Returns the link type field, unlike getType, which always returns the item tag 2.
     */
    public int getType2() {
        return this.type;
    }

    public String getUrl() {
        return url == null ? "" : url;
    }

    @Override
    public String getText() {
        return getDisplayName();
    }

    /**
     * The title wins when it is non-empty; e.g. an empty title with url x gives x, and an empty
     * title with an empty url gives an empty string.
     */
    public String getDisplayName() {
        return TextUtils.isEmpty(this.title) ? (TextUtils.isEmpty(this.url) ? ""
                : this.url) : this.title;
    }

    public boolean isVideo() {
        return type == 1 || type == 2;
    }

    @Override
    public final int getType() {
        return 2;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Uses the same order the parcel constructor reads; changing one side requires changing the
     * other.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(url);
        parcel.writeString(title);
        parcel.writeInt(subType);
        parcel.writeInt(type);
        parcel.writeString(description);
        parcel.writeString(imageUrl);
        parcel.writeInt(imageHeight);
        parcel.writeInt(imageWidth);
        parcel.writeInt(width);
    }
}
