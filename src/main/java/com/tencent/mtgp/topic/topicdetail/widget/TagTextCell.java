/*
 * Text cell for a tag that can carry a jump URL and an optional text size of its own, which is
 * applied only while the cell draws.
 */
package com.tencent.mtgp.topic.topicdetail.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.lanvevan.celltextview.ColorTextCell;

public class TagTextCell extends ColorTextCell {
    private String tagJumpUrl;
    /**
     * Size handed to Paint.setTextSize. A value of 0 or less keeps the paint's current size.
     */
    private int mSize;

    public TagTextCell(int color, String text) {
        super(color, text);
    }

    public TagTextCell(int color, String text, String tagJumpUrl) {
        super(color, text);
        this.tagJumpUrl = tagJumpUrl;
    }

    public void setTagTextSize(int size) {
        this.mSize = size;
    }

    public String getTagJumpUrl() {
        return tagJumpUrl;
    }

    @Override
    public void draw(Canvas canvas, Paint paint, int startHeight, Rect viewable, int offsetX, int offsetY) {
        if (paint == null) {
            super.draw(canvas, paint, startHeight, viewable, offsetX, offsetY);
        } else {
            // Saves the paint's size and restores it after drawing, so later cells drawn with the
            // same paint keep their size.
            float textSize = paint.getTextSize();
            if (mSize > 0) {
                paint.setTextSize(mSize);
            }
            super.draw(canvas, paint, startHeight, viewable, offsetX, offsetY);
            paint.setTextSize(textSize);
        }
    }
}
