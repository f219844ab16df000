/*
 * Holds a URL span in rich text, and only the url string goes through the Parcel.
 */
package com.tencent.mtgp.app.base.widget.richcelltextview.element;

import android.os.Parcel;
import android.os.Parcelable;

public class UrlElement extends RichTextElement {

    public String url;

    public UrlElement() {
        super(5);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.url);
    }

    public static final Parcelable.Creator<UrlElement> CREATOR = new Creator<UrlElement>() {
        @Override
        public UrlElement createFromParcel(Parcel source) {
            return new UrlElement(source);
        }

        @Override
        public UrlElement[] newArray(int size) {
            return new UrlElement[size];
        }
    };

    protected UrlElement(Parcel in) {
        // Calling this() fixes the type at 5; start, end and priority are not read from the parcel
        // and keep their field defaults.
        this();
        this.url = in.readString();
    }
}
