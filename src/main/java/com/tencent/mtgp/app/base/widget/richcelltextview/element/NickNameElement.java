/*
 * Holds a nickname span in rich text: a uin and nickname plus the start and end positions from
 * RichTextElement. It moves the span through an Android Parcel, and writeToParcel and CREATOR must
 * keep the same field order: type, start, end, uin, nickname.
 */
package com.tencent.mtgp.app.base.widget.richcelltextview.element;

import android.os.Parcel;
import android.os.Parcelable;

@SuppressWarnings("unused")
public class NickNameElement extends RichTextElement {

    public long uin;

    public String nickName;

    /**
     * Uses type 1 by default.
     */
    public NickNameElement() {
        this(1);
    }

    public NickNameElement(int type) {
        super(type);
    }

    public String toString() {
        return "NickNameElement [uin=" + uin + ", nickName=" + nickName + ", startPosition="
                + startPosition + ", endPosition=" + endPosition + "]";
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(type);
        out.writeInt(startPosition);
        out.writeInt(endPosition);
        out.writeLong(uin);
        out.writeString(nickName);
    }

    public static final Parcelable.Creator<NickNameElement> CREATOR
            = new Parcelable.Creator<NickNameElement>() {
        public NickNameElement createFromParcel(Parcel in) {
            NickNameElement element = new NickNameElement();
            // Reads follow the write order exactly; the type read first replaces the constructor's
            // default of 1.
            element.type = in.readInt();
            element.startPosition = in.readInt();
            element.endPosition = in.readInt();
            element.uin = in.readLong();
            element.nickName = in.readString();
            return element;
        }

        public NickNameElement[] newArray(int size) {
            return null;
        }
    };
}
