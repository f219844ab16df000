/*
 * Image span that also stores the index of the smiley it draws, and passes the drawable and
 * offsets on to FineImageSpan unchanged.
 */
package com.lanvevan.qqface;

import android.graphics.drawable.Drawable;

class FaceImageSpan extends FineImageSpan{

    //表情的下标
    private int smileyIndex;

    public FaceImageSpan(int smileyIndex, Drawable drawable, int offsetY) {
        super(drawable, offsetY);

        this.smileyIndex=smileyIndex;
    }

    /**
     * Same as the other constructor, but also passes a vertical offset to FineImageSpan.
     */
    public FaceImageSpan(int smileyIndex,Drawable drawable, int offsetY,int offsetVertical) {
        super(drawable, offsetY,offsetVertical);

        this.smileyIndex=smileyIndex;
    }

}
