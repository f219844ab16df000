/*
 * Plain text block of the rich text document, holding the string and the caret offset within it,
 * and Parcelable so it can be written to and rebuilt from a Parcel. TextViewHolder uses a cursor
 * of -1 to mark a block that is not being edited.
 */
package com.tencent.mtgp.richtext.text;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.mtgp.richtext.base.AbsRichText;

/**
 * 文本
 */
public class Text extends AbsRichText {
    public int cursorPosition = 0;
    public String text = "";

    public Text() { }

    /**
     * Places the cursor after the last character; a null content leaves it at 0.
     */
    public Text(String content) {
        this.text = content;
        if (this.text != null) {
            cursorPosition = this.text.length();
        }
    }

    /**
     * Turns a negative cursor, such as the -1 set when editing stops, into the end of the text:
     * for "hello" with cursor -1 it becomes 5. Non-negative values are kept even when they lie
     * past the end.
     */
    public void clampCursor() {
        if (this.cursorPosition < 0) {
            if (text == null) {
                cursorPosition = 0;
            } else {
                cursorPosition = text.length();
            }
        }
    }

    @Override
    public final int getType() {
        return 0;
    }

    @Override
    public String getText() {
        return this.text == null ? "" : this.text.toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match the Parcel constructor below: cursor first, then text.
        dest.writeInt(this.cursorPosition);
        dest.writeString(this.text == null ? null : this.text.toString());
    }

    protected Text(Parcel in) {
        this.cursorPosition = in.readInt();
        this.text = in.readString();
    }

    public static final Parcelable.Creator<Text> CREATOR = new Parcelable.Creator<Text>() {
        @Override
        public Text createFromParcel(Parcel source) {
            return new Text(source);
        }

        @Override
        public Text[] newArray(int size) {
            return new Text[size];
        }
    };
}
