/*
 * The editor's text row, adding prepareEditing to the superclass edit text; the constructors only
 * forward to it.
 */
package com.tencent.mtgp.richtext;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The editor's text row (layout default_edittext).
 */
public class FriendlyEditText extends com.tencent.bible.richtext.FriendlyEditText {

    public FriendlyEditText(Context context) {
        super(context);
    }

    public FriendlyEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public FriendlyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Drops the watchers of the item bound before, so that setting the new text does not write
     * into that item.
     */
    public void prepareEditing() {
        // Call this before binding new text to a reused row.
        clearTextWatchers();
    }
}
