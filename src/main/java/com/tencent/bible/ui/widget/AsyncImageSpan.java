/*
 * Draws a Drawable in place of a run of text, sized by the drawable's bounds and resting on the
 * bottom of the line.
 */
package com.tencent.bible.ui.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ReplacementSpan;

public class AsyncImageSpan extends ReplacementSpan
{
    protected final int alignment;
    private Drawable drawable;
    private Drawable.Callback callback;

    public AsyncImageSpan()
    {
        alignment = 0;
    }

    /**
     * The callback is kept and, if a drawable is present, forwarded to it so its invalidations
     * reach the hosting view.
     */
    public void setCallback(Drawable.Callback callback)
    {
        this.callback = callback;
        if (getDrawable() != null)
            getDrawable().setCallback(callback);
    }

    /**
     * Width is bounds.right and the image sits wholly above the baseline: bounds (0,0,40,30) give
     * width 40 and an ascent and top of -30.
     */
    public int getSize(Paint paint, CharSequence text, int start, int end, android.graphics.Paint.FontMetricsInt fm)
    {
        Drawable d = getDrawable();
        Rect rect = d.getBounds();
        if (fm != null)
        {
            fm.ascent = -rect.bottom;
            fm.descent = 0;
            fm.top = fm.ascent;
            fm.bottom = 0;
        }
        return rect.right;
    }

    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint)
    {
        Drawable b = getDrawable();
        canvas.save();
        // Shifts the image so the bottom of its bounds meets the line's bottom.
        int transY = bottom - b.getBounds().bottom;
        canvas.translate(x, transY);
        b.draw(canvas);
        canvas.restore();
    }

    public Drawable getDrawable()
    {
        return drawable;
    }
}
