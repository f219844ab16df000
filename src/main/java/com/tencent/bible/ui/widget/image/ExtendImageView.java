/*
 * Clips image drawing to a circle or rounded rectangle inside the padding when the rounding config
 * asks for it, and otherwise draws as a plain ImageView. The clip path is rebuilt in every onDraw
 * from the current size, so size and config changes take effect on the next frame. The image
 * processor is only stored here.
 */
package com.tencent.bible.ui.widget.image;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.tencent.bible.ui.widget.image.processor.ImageProcessor;

/**
 * ImageView with rounded or circular clipping, a foreground by resource id and an image processor
 * that loaders apply to the images they set.
 */
public class ExtendImageView extends ImageView {

    private RoundingConfig roundingConfig;
    private ImageProcessor imageProcessor;
    /**
     * Reused across draws so that no Path or RectF is allocated every frame.
     */
    private final Path clipPath = new Path();
    private final RectF clipRect = new RectF();

    public ExtendImageView(Context context) {
        super(context);
    }

    public ExtendImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExtendImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setRoundingConfig(RoundingConfig roundingConfig) {
        this.roundingConfig = roundingConfig;
        invalidate();
    }


    public RoundingConfig getRoundingConfig() {
        return roundingConfig;
    }

    public void setImageProcessor(ImageProcessor imageProcessor) {
        this.imageProcessor = imageProcessor;
    }

    public ImageProcessor getImageProcessor() {
        return imageProcessor;
    }

    /**
     * @param resId 前景图资源，0表示去掉前景
     */
    public void setForeground(int resId) {
        // Resolves the resource and hands it to the Drawable overload; a resId of 0 clears the
        // foreground.
        setForeground(resId != 0 ? getResources().getDrawable(resId) : null);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        RoundingConfig config = roundingConfig;
        // Falls back to plain drawing without a rounded config, or while the view has no size yet.
        if (config == null || !config.isRounded() || getWidth() == 0 || getHeight() == 0) {
            super.onDraw(canvas);
            return;
        }
        clipPath.reset();
        clipRect.set(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(),
                getHeight() - getPaddingBottom());
        if (config.isCircle()) {
            // In a 100x60 content area the radius is 30 and the circle is centred, so the wider
            // side is cropped.
            float radius = Math.min(clipRect.width(), clipRect.height()) / 2f;
            clipPath.addCircle(clipRect.centerX(), clipRect.centerY(), radius, Path.Direction.CW);
        } else {
            clipPath.addRoundRect(clipRect, config.getCornerRadii(), Path.Direction.CW);
        }
        // save and restoreToCount limit the clip to this one image draw.
        int saveCount = canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(saveCount);
    }
}
