/*
 * Contract for a sticker layer. The size, bounds and draw methods match Drawable's signatures, so
 * a Drawable subclass meets them by inheritance.
 */
package com.tencent.mtgp.media.sticker.drawable;

import android.graphics.Canvas;
import android.graphics.Rect;

/**
 * 贴纸图层：可设置最小尺寸，在编辑状态下绘制边框
 */
public interface FeatherDrawable {

    void setMinSize(float width, float height);

    float getMinWidth();

    float getMinHeight();

    void setEditMode(boolean editMode);

    int getIntrinsicWidth();

    int getIntrinsicHeight();

    void setBounds(Rect bounds);

    void draw(Canvas canvas);
}
