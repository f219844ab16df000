/*
 * Holds a smiley span in rich text: index, code, text and an image size, with the start and end
 * positions from RichTextElement. It writes the span to an Android Parcel and reads it back.
 * CREATOR reads fields in exactly the order writeToParcel writes them, starting with the type, so
 * any new field must go at the same place in both.
 */
package com.tencent.mtgp.app.base.widget.richcelltextview.element;

import android.os.Parcel;
import android.os.Parcelable;

@SuppressWarnings("unused")
public class SmileyElement extends RichTextElement {

    public int smileyIndex;

    public String smileyCode;

    public String smileyText;

    /**
     * Width and height start at -1 until a caller sets them, and they are parcelled as they are.
     */
    public int imageWidth = -1;

    public int imageHeight = -1;

    public SmileyElement(int type) {
        super(type);
    }
    /**
     * Uses type 2 by default.
     */
    public SmileyElement() {
        this(2);
    }

    public String toString() {
        return "SmileyElement [smileyCode=" + smileyCode + ", smileyIndex=" + smileyIndex
                + ", startPosition=" + startPosition + ", endPosition=" + endPosition + "]";
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(type);
        out.writeInt(startPosition);
        out.writeInt(endPosition);
        out.writeInt(smileyIndex);
        out.writeString(smileyCode);
        out.writeString(smileyText);
        out.writeInt(imageWidth);
        out.writeInt(imageHeight);
    }

    public static final Parcelable.Creator<SmileyElement> CREATOR
            = new Parcelable.Creator<SmileyElement>() {
        public SmileyElement createFromParcel(Parcel in) {
            // The type is read first because it goes to the constructor instead of being assigned
            // afterwards.
            int typetmp = in.readInt();
            SmileyElement element = new SmileyElement(typetmp);
            element.startPosition = in.readInt();
            element.endPosition = in.readInt();
            element.smileyIndex = in.readInt();
            element.smileyCode = in.readString();
            element.smileyText = in.readString();
            element.imageWidth = in.readInt();
            element.imageHeight = in.readInt();
            return element;
        }

        public SmileyElement[] newArray(int size) {
            return null;
        }
    };
}
