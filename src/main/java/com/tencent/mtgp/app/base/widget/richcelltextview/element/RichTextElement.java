package com.tencent.mtgp.app.base.widget.richcelltextview.element;

import android.os.Parcelable;

/**
 * Base for parsed spans in rich text; elements sort by startPosition through compareTo.
 */
public abstract class RichTextElement implements Parcelable, Comparable {
    protected int type;

    public int startPosition;

    public int endPosition;

    /**
     * Not written by the subclasses' writeToParcel, so it does not survive a parcel round trip.
     */
    public int priority;
public RichTextElement(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    @Override
    public int compareTo(Object o) {
        // Throws ClassCastException if o is not a RichTextElement.
        return compareStartPosition((RichTextElement) o);
    }

    /**
     * Compares startPositions of the two element.
     *
     * @param element
     *            the element to e compared to this
     * @return value less than 0 : this.startPosition < o.startPosition<p/>
     *         0 : this.startPosition == o.startPosition<p/>
     *         value is great than 0 : this.startPosition >
     *         o.startPosition
     */
    public int compareStartPosition(RichTextElement element) {
        if (element == null)
            return 1;
        // Plain subtraction can overflow for positions of opposite sign far apart, but stays
        // correct for ordinary non-negative text offsets.
        return startPosition - element.startPosition;
    }
}
