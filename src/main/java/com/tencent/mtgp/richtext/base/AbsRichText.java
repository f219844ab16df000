package com.tencent.mtgp.richtext.base;

import android.os.Parcelable;

public abstract class AbsRichText implements Parcelable {

    /**
     * Type code that selects the view type and the conversion branch.
     */
    public abstract int getType();

    public abstract String getText();

    public boolean isEditable() {
        return true;
    }

    /**
     * An item without content (e.g. a text whose string is null) is not put into the editor.
     */
    public boolean isValid() {
        return getText() != null;
    }

}
