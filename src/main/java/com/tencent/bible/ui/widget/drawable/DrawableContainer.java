package com.tencent.bible.ui.widget.drawable;

import android.graphics.drawable.Drawable;

/**
 * 在几张Drawable之间切换显示的Drawable，由子类决定当前显示哪一张
 */
public abstract class DrawableContainer extends Drawable {

    /**
     * @return 当前显示的Drawable
     */
    public abstract Drawable getCurrentDrawable();
}
