/*
 * Clears the pixels of the current canvas layer inside a rounded rectangle the size of the view,
 * with 16 dp corners; the rectangle is rebuilt in onLayout and drawn in onDraw, so a layout pass
 * must come first.
 */
package com.tencent.mtgp.home.recomgame.guide;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.bible.utils.UITools;

public class EarseView extends View {

    /**
     * With the CLEAR transfer mode this paint erases destination pixels inside the shape it draws
     * instead of painting a color.
     */
    Paint clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float cornerRadius = UITools.dpToPxDefault(16.0F);
    private RectF bounds;

    public EarseView(Context context) {
        this(context, null);
    }

    public EarseView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EarseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        clearPaint.setColor(0);
        //You can use Transparent color or any color
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Rebuilt on every layout so the cleared shape follows size changes; bounds stays null
        // until this first runs.
        bounds = new RectF(0,0, getWidth(), getHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The 16 dp radius is used for both x and y, giving circular corners.
        canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, clearPaint);
    }
}
