/*
 * Bitmap sticker that meets FeatherDrawable through BitmapDrawable's size, bounds and drawing.
 * While in edit mode it adds a dashed white border around its bounds.
 */
package com.tencent.mtgp.media.sticker.drawable;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;

/**
 * 位图贴纸，编辑状态下在四周绘制虚线框
 */
public class StickerDrawable extends BitmapDrawable implements FeatherDrawable {

    private float minWidth;
    private float minHeight;
    /**
     * Starts in edit mode. BaseStickerView.drawSticker sets the mode to match the sticker's
     * selection on every draw.
     */
    private boolean editMode = true;
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public StickerDrawable(Resources res, Bitmap bitmap) {
        super(res, bitmap);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStrokeWidth(2 * res.getDisplayMetrics().density);
        // Dashes are 10px on and 6px off. The stroke is 2dp wide.
        borderPaint.setPathEffect(new DashPathEffect(new float[]{10, 6}, 0));
    }

    @Override
    public void setMinSize(float width, float height) {
        minWidth = width;
        minHeight = height;
    }

    @Override
    public float getMinWidth() {
        return minWidth;
    }

    @Override
    public float getMinHeight() {
        return minHeight;
    }

    @Override
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    @Override
    public void draw(Canvas canvas) {
        // A missing or recycled bitmap draws nothing, not even the border.
        if (getBitmap() == null || getBitmap().isRecycled()) {
            return;
        }
        super.draw(canvas);
        if (editMode) {
            Rect bounds = getBounds();
            // The border is drawn exactly on the bounds, so half of the stroke falls outside the
            // bitmap.
            canvas.drawRect(bounds, borderPaint);
        }
    }
}
