package com.tencent.mtgp.app.base.widget.richcelltextview.element;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 普通文字片段，类型为4
 */
public class ContentElement extends RichTextElement {

    public String content;

    public ContentElement() {
        super(4);
    }

    public String toString() {
        return "ContentElement [content=" + content + ", startPosition="
                + startPosition + ", endPosition=" + endPosition + "]";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(startPosition);
        out.writeInt(endPosition);
        out.writeString(content);
    }

    public static final Parcelable.Creator<ContentElement> CREATOR = new Parcelable.Creator<ContentElement>() {
        @Override
        public ContentElement createFromParcel(Parcel in) {
            ContentElement element = new ContentElement();
            element.startPosition = in.readInt();
            element.endPosition = in.readInt();
            element.content = in.readString();
            return element;
        }

        @Override
        public ContentElement[] newArray(int size) {
            return new ContentElement[size];
        }
    };
}
