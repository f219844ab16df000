/*
 * Draws a solid colour rectangle over its bounds, then an optional foreground Drawable on top. It
 * acts as the foreground's Callback, relaying its invalidate and schedule requests upward, and
 * keeps the foreground's bounds, state, alpha and colour filter in step with its own.
 * Statefulness, intrinsic size and the result of state changes come from the foreground.
 */
package com.tencent.bible.ui.widget.drawable;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/**
 * 纯色背景上叠一张图（前景图）的Drawable；前景图可以是随状态变化的selector
 */
public class BackgroundDrawable extends Drawable implements Drawable.Callback {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Drawable innerDrawable;

    public BackgroundDrawable(int color) {
        paint.setColor(color);
    }

    public void setForegroundDrawable(Drawable drawable) {
        if (innerDrawable != null) {
            // Detaches the old foreground so its invalidations no longer reach this drawable.
            innerDrawable.setCallback(null);
        }
        innerDrawable = drawable;
        if (drawable != null) {
            drawable.setCallback(this);
            // Copies the current bounds and state, because onBoundsChange and onStateChange only
            // push later changes.
            drawable.setBounds(getBounds());
            drawable.setState(getState());
        }
        invalidateSelf();
    }

    public Drawable getInnerDrawable() {
        return innerDrawable;
    }

    /**
     * @return 前景图是BitmapDrawable时的位图，否则为null
     */
    public Bitmap getBitmap() {
        return innerDrawable instanceof BitmapDrawable ? ((BitmapDrawable) innerDrawable).getBitmap() : null;
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawRect(getBounds(), paint);
        if (innerDrawable != null) {
            innerDrawable.draw(canvas);
        }
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        if (innerDrawable != null) {
            innerDrawable.setBounds(bounds);
        }
    }

    @Override
    public boolean isStateful() {
        // Returns false with no foreground, since the solid colour does not vary by state.
        return innerDrawable != null && innerDrawable.isStateful();
    }

    @Override
    protected boolean onStateChange(int[] state) {
        // Returns true only if the foreground actually changed, which tells the caller a redraw is
        // needed.
        return innerDrawable != null && innerDrawable.setState(state);
    }

    @Override
    public int getIntrinsicWidth() {
        // -1 means no intrinsic size, so without a foreground the drawable simply fills whatever
        // bounds it is given.
        return innerDrawable != null ? innerDrawable.getIntrinsicWidth() : -1;
    }

    @Override
    public int getIntrinsicHeight() {
        return innerDrawable != null ? innerDrawable.getIntrinsicHeight() : -1;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        if (innerDrawable != null) {
            innerDrawable.setAlpha(alpha);
        }
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        if (innerDrawable != null) {
            innerDrawable.setColorFilter(colorFilter);
        }
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // Judged only from the paint alpha; a translucent foreground drawn over an opaque colour
        // leaves the result opaque.
        return paint.getAlpha() == 255 ? PixelFormat.OPAQUE : PixelFormat.TRANSLUCENT;
    }

    @Override
    public void invalidateDrawable(Drawable who) {
        invalidateSelf();
    }

    @Override
    public void scheduleDrawable(Drawable who, Runnable what, long when) {
        scheduleSelf(what, when);
    }

    @Override
    public void unscheduleDrawable(Drawable who, Runnable what) {
        unscheduleSelf(what);
    }
}
